/*
 * A row in the newest or hottest post lists: id, author, title, times, reply count and a pinned
 * flag, with getters, setters and Parcelable support. The nine fields are written and read in one
 * fixed order, and the BBS subclass appends its own fields after them, so this layout forms the
 * start of every BBS parcel as well.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最新 & 最热 帖子列表
 */
public class BBSList implements Parcelable {
    private long BBSID;//BBSID 帖子ID
    private String AvatarUrl;//AvatarUrl 头像URL
    private String BBSTitle;//BBSTitle 帖子标题
    private String ReaseUser;//ReaseUser发布者
    private String ReaseUserID;//ReaseUserID发布者ID
    /**
     * Both times are kept as strings exactly as received; nothing in this class parses, compares
     * or orders them.
     */
    private String RelaseTime;//RelaseTime 发布时间
    private String LastReplayTime;//LastReplayTime 最后回复时间
    private int ReplayCount;//ReplayCount 回复总数
    private int IsTop;//IsTop 是否置顶

    public long getBBSID() {
        return BBSID;
    }

    public void setBBSID(long BBSID) {
        this.BBSID = BBSID;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getBBSTitle() {
        return BBSTitle;
    }

    public void setBBSTitle(String BBSTitle) {
        this.BBSTitle = BBSTitle;
    }

    public String getReaseUser() {
        return ReaseUser;
    }

    public void setReaseUser(String reaseUser) {
        ReaseUser = reaseUser;
    }

    public String getReaseUserID() {
        return ReaseUserID;
    }

    public void setReaseUserID(String reaseUserID) {
        ReaseUserID = reaseUserID;
    }

    public String getRelaseTime() {
        return RelaseTime;
    }

    public void setRelaseTime(String relaseTime) {
        RelaseTime = relaseTime;
    }

    public String getLastReplayTime() {
        return LastReplayTime;
    }

    public void setLastReplayTime(String lastReplayTime) {
        LastReplayTime = lastReplayTime;
    }

    public int getReplayCount() {
        return ReplayCount;
    }

    public void setReplayCount(int replayCount) {
        ReplayCount = replayCount;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout is one long, six strings, then two ints. Changing the order or adding a field here
     * needs the same change in the Parcel constructor, and it shifts where BBS's appended fields
     * sit.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.BBSID);
        dest.writeString(this.AvatarUrl);
        dest.writeString(this.BBSTitle);
        dest.writeString(this.ReaseUser);
        dest.writeString(this.ReaseUserID);
        dest.writeString(this.RelaseTime);
        dest.writeString(this.LastReplayTime);
        dest.writeInt(this.ReplayCount);
        dest.writeInt(this.IsTop);
    }

    /**
     * Leaves every field at its default, 0 or null, for callers that fill it through the setters.
     */
    public BBSList() {
    }

    /**
     * Reads must mirror writeToParcel exactly, since Parcel values carry no names; a mismatch
     * misaligns every later field, including those BBS reads after this. Protected so BBS can
     * chain to it.
     */
    protected BBSList(Parcel in) {
        this.BBSID = in.readLong();
        this.AvatarUrl = in.readString();
        this.BBSTitle = in.readString();
        this.ReaseUser = in.readString();
        this.ReaseUserID = in.readString();
        this.RelaseTime = in.readString();
        this.LastReplayTime = in.readString();
        this.ReplayCount = in.readInt();
        this.IsTop = in.readInt();
    }

    /**
     * Used when a parcel holds a plain BBSList; BBS declares its own CREATOR for its longer
     * layout.
     */
    public static final Parcelable.Creator<BBSList> CREATOR = new Parcelable.Creator<BBSList>() {
        @Override
        public BBSList createFromParcel(Parcel source) {
            return new BBSList(source);
        }

        @Override
        public BBSList[] newArray(int size) {
            return new BBSList[size];
        }
    };
}
