/*
 * Holds one script record as both an ORMLite row in table ajjl_ScriptList and an Android
 * Parcelable, so the same object can be loaded from or saved to the local database and passed
 * through a Parcel. Fields are read and written through plain accessors, and getScriptType derives
 * a "0" or "1" flag from two of them. The order in which writeToParcel writes fields and the order
 * in which the Parcel constructor reads them must stay identical, field by field.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 脚本信息
 */
@DatabaseTable(tableName = "ajjl_ScriptList")
public class ScriptList implements Parcelable {
    /**
     * Primary key column. ORMLite uses it to find, update or replace the row, so two records with
     * the same ScriptID map to one row.
     */
    @DatabaseField(id = true)
    private long ScriptID;//ID
    @DatabaseField
    private String ImgUrl;//游戏图标地址
    @DatabaseField
    private String GameName;//游戏名称
    @DatabaseField
    private String ScriptName;//挂接程序名称
    @DatabaseField
    private int CanDownload;//是否可下载
    @DatabaseField
    private String DownPath;//脚本下载路径
    @DatabaseField
    private String ScriptDesc;//脚本介绍
    @DatabaseField
    private String ScriptAuthor;//脚本作者
    @DatabaseField
    private String RealseTime;//发布时间
    @DatabaseField
    private int CommentCount;//评论数量
    @DatabaseField
    private String ScriptPackage;//挂接程序包名
    @DatabaseField
    private String LocalSavePath;//本地保存路径

    public long getScriptID() {
        return ScriptID;
    }

    public void setScriptID(long scriptID) {
        ScriptID = scriptID;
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

    public String getScriptName() {
        return ScriptName;
    }

    public void setScriptName(String scriptName) {
        ScriptName = scriptName;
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

    public String getScriptDesc() {
        return ScriptDesc;
    }

    public void setScriptDesc(String scriptDesc) {
        ScriptDesc = scriptDesc;
    }

    public String getScriptAuthor() {
        return ScriptAuthor;
    }

    public void setScriptAuthor(String scriptAuthor) {
        ScriptAuthor = scriptAuthor;
    }

    public String getRealseTime() {
        return RealseTime;
    }

    public void setRealseTime(String realseTime) {
        RealseTime = realseTime;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getScriptPackage() {
        return ScriptPackage;
    }

    public void setScriptPackage(String scriptPackage) {
        ScriptPackage = scriptPackage;
    }

    public String getLocalSavePath() {
        return LocalSavePath;
    }

    public void setLocalSavePath(String localSavePath) {
        LocalSavePath = localSavePath;
    }

    /**
     * Returns "0" when the script name and the package name are equal after trimming leading and
     * trailing whitespace, and "1" otherwise; for example, " com.example.game " against
     * "com.example.game" gives "0". Both fields must be non-null, because trim is called on each.
     */
    public String getScriptType() {
        return this.ScriptName.trim().equals(this.ScriptPackage.trim())
                ? "0"
                : "1";
    }


    /**
     * No file descriptors are carried, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here is the wire format: a long, three strings, an int, four strings,
        // an int, then two strings. The Parcel constructor reads in exactly this sequence, so
        // adding or reordering a field means changing both places together.
        dest.writeLong(this.ScriptID);
        dest.writeString(this.ImgUrl);
        dest.writeString(this.GameName);
        dest.writeString(this.ScriptName);
        dest.writeInt(this.CanDownload);
        dest.writeString(this.DownPath);
        dest.writeString(this.ScriptDesc);
        dest.writeString(this.ScriptAuthor);
        dest.writeString(this.RealseTime);
        dest.writeInt(this.CommentCount);
        dest.writeString(this.ScriptPackage);
        dest.writeString(this.LocalSavePath);
    }

    /**
     * No-argument constructor, which ORMLite needs to build objects from rows; it also creates
     * empty instances that are then filled through setters.
     */
    public ScriptList() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Reading out of order would
     * assign values to the wrong fields or misread their types.
     */
    protected ScriptList(Parcel in) {
        this.ScriptID = in.readLong();
        this.ImgUrl = in.readString();
        this.GameName = in.readString();
        this.ScriptName = in.readString();
        this.CanDownload = in.readInt();
        this.DownPath = in.readString();
        this.ScriptDesc = in.readString();
        this.ScriptAuthor = in.readString();
        this.RealseTime = in.readString();
        this.CommentCount = in.readInt();
        this.ScriptPackage = in.readString();
        this.LocalSavePath = in.readString();
    }

    /**
     * Android locates this public static field by the name CREATOR to unparcel instances; newArray
     * only allocates a null-filled array of the given size.
     */
    public static final Parcelable.Creator<ScriptList> CREATOR = new Parcelable.Creator<ScriptList>() {
        @Override
        public ScriptList createFromParcel(Parcel source) {
            return new ScriptList(source);
        }

        @Override
        public ScriptList[] newArray(int size) {
            return new ScriptList[size];
        }
    };
}
