/*
 * Parcelable item of the toolbox recommend list. It is filled from server data, or built in code
 * with only an ID and title, as FindViewpagerTabView does when an ad opens a game. It can be
 * passed to the detail screen through an Intent.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工具箱推荐的游戏或工具（列表中的一项）
 */
public class RecommendList implements Parcelable {
    /**
     * Stays 0 when the item is built with the empty constructor and never given an ID.
     */
    private long GameID;//GameID 游戏ID
    private String Title;//Title 标题
    private String Desc;//Desc 简要介绍
    private String RelaseTime;//RelaseTime 发布时间
    private String Size;//Size 大小
    private String ImgUrl;//ImgUrl 简图

    public long getGameID() {
        return GameID;
    }

    /**
     * Only the ID and title have setters. An item built in code (for example from a banner ad)
     * carries just these two, and the other strings stay null.
     */
    public void setGameID(long gameID) {
        GameID = gameID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDesc() {
        return Desc;
    }

    public String getRelaseTime() {
        return RelaseTime;
    }

    public String getSize() {
        return Size;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must be the same as the read order in RecommendList(Parcel); adding a
        // field means adding it at the same place in both.
        dest.writeLong(this.GameID);
        dest.writeString(this.Title);
        dest.writeString(this.Desc);
        dest.writeString(this.RelaseTime);
        dest.writeString(this.Size);
        dest.writeString(this.ImgUrl);
    }

    public RecommendList() {
    }

    /**
     * A string written as null comes back as null, so a partly filled item (ID and title only)
     * survives the round trip unchanged.
     */
    protected RecommendList(Parcel in) {
        this.GameID = in.readLong();
        this.Title = in.readString();
        this.Desc = in.readString();
        this.RelaseTime = in.readString();
        this.Size = in.readString();
        this.ImgUrl = in.readString();
    }

    /**
     * Used by Parcel and Intent extras to rebuild items and arrays of items.
     */
    public static final Parcelable.Creator<RecommendList> CREATOR = new Parcelable.Creator<RecommendList>() {
        @Override
        public RecommendList createFromParcel(Parcel source) {
            return new RecommendList(source);
        }

        @Override
        public RecommendList[] newArray(int size) {
            return new RecommendList[size];
        }
    };
}
