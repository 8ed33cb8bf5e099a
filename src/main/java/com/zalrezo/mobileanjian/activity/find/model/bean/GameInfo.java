/*
 * Parcelable holder for one game and its screenshot URLs, so the pair can be passed between
 * screens in an Intent or Bundle. Fields are read-only once built.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏详情：游戏和它的截图
 */
public class GameInfo implements Parcelable {
    private Game Game;//游戏
    private String[] ImgList;//游戏截图

    public com.zalrezo.mobileanjian.activity.find.model.bean.Game getGame() {
        return Game;
    }

    public String[] getImgList() {
        return ImgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (game first, then the array) must match the read order in the Parcel
        // constructor.
        dest.writeParcelable(this.Game, 0);
        dest.writeStringArray(this.ImgList);
    }

    /**
     * The empty constructor leaves both fields null.
     */
    public GameInfo() {
    }

    protected GameInfo(Parcel in) {
        // Game's class loader is passed so the nested Parcelable class can be found when it is
        // read back.
        this.Game = in.readParcelable(Game.class.getClassLoader());
        this.ImgList = in.createStringArray();
    }

    public static final Parcelable.Creator<GameInfo> CREATOR = new Parcelable.Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel source) {
            return new GameInfo(source);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };
}
