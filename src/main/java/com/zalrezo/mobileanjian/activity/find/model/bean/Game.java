/*
 * A game entry: id, cover image URL, name, description, release time, size text, a
 * download-allowed flag, download path, download count, package name and a recommendation flag,
 * with getters, setters and Parcelable support. The parcel holds a fixed sequence of a long, five
 * strings, an int, a string, an int and a string, which the Parcel constructor reads back in the
 * same order.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏
 */
public class Game implements Parcelable {
    private long GameID;//GameID 游戏ID
    private String ImgUrl;//ImgUrl 游戏简图
    private String GameName;//GameName 游戏名称
    private String GameDesc;//GameDesc 游戏简要介绍
    private String RelaseTime;//RelaseTime 发布时间
    /**
     * Size is text as supplied, not a byte count; nothing here converts or parses it.
     */
    private String GameSize;//GameSize 游戏大小
    /**
     * Kept as an int flag and passed through unchanged; no value is interpreted in this class.
     */
    private int CanDownload;//CanDownload 能否下载
    private String DownPath;//DownPath 下载路径
    private int DownCount;//下载次数
    private String GamePackage;//游戏包名
    /**
     * Held as a long, unlike the int CanDownload flag, and exposed through a long-typed getter and
     * setter.
     */
    private long IsShow;//是否展示推荐

    public long getIsShow() {
        return IsShow;
    }

    public void setIsShow(long isShow) {
        IsShow = isShow;
    }

    public long getGameID() {
        return GameID;
    }

    public void setGameID(long gameID) {
        GameID = gameID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameDesc() {
        return GameDesc;
    }

    public void setGameDesc(String gameDesc) {
        GameDesc = gameDesc;
    }

    public String getRelaseTime() {
        return RelaseTime;
    }

    public void setRelaseTime(String relaseTime) {
        RelaseTime = relaseTime;
    }

    public String getGameSize() {
        return GameSize;
    }

    public void setGameSize(String gameSize) {
        GameSize = gameSize;
    }

    public int getCanDownload() {
        return CanDownload;
    }

    public void setCanDownload(int canDownload) {
        CanDownload = canDownload;
    }

    public String getDownPath() {
        return DownPath;
    }

    public void setDownPath(String downPath) {
        DownPath = downPath;
    }

    public int getDownCount() {
        return DownCount;
    }

    public void setDownCount(int downCount) {
        DownCount = downCount;
    }

    public String getGamePackage() {
        return GamePackage;
    }

    public void setGamePackage(String gamePackage) {
        GamePackage = gamePackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the parcel must be written here and read in the Parcel constructor at the
     * same position, since Parcel reads values back sequentially with no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.GameID);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.GameName);
        dest.writeString(this.GameDesc);
        dest.writeString(this.RelaseTime);
        dest.writeString(this.GameSize);
        dest.writeInt(this.CanDownload);
        dest.writeString(this.DownPath);
        dest.writeInt(this.DownCount);
        dest.writeString(this.GamePackage);
    }

    public Game() {
    }

    /**
     * Protected so a subclass can chain to it; mirrors the write order field by field.
     */
    protected Game(Parcel in) {
        this.GameID = in.readLong();
        this.ImgUrl = in.readString();
        this.GameName = in.readString();
        this.GameDesc = in.readString();
        this.RelaseTime = in.readString();
        this.GameSize = in.readString();
        this.CanDownload = in.readInt();
        this.DownPath = in.readString();
        this.DownCount = in.readInt();
        this.GamePackage = in.readString();
    }

    /**
     * Rebuilds a Game through the protected constructor; newArray lets the platform allocate typed
     * arrays of the right size.
     */
    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
}
