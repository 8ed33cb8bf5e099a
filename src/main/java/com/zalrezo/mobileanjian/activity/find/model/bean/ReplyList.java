/*
 * One reply under a comment: id, author name and id, an own-reply flag, text and time. CommentList
 * parcels a list of these with writeTypedList and rebuilds it with this CREATOR, so this layout of
 * a long, two strings, an int and two strings sits nested inside every CommentList parcel.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论回复列表
 */
public class ReplyList implements Parcelable {
    // 评论回复ID
    private long ReplyID;

    // 评论回复发布者
    private String ReplyUser;

    // 评论回复发布者ID
    private String ReplyUserID;

    // 是否本人评论回复
    private int IsOnwer;

    // 评论回复内容
    private String ReplyContent;

    // 评论回复时间
    private String ReplyTime;

    public long getReplyID() {
        return ReplyID;
    }

    public void setReplyID(long replyID) {
        ReplyID = replyID;
    }

    public String getReplyUser() {
        return ReplyUser;
    }

    public void setReplyUser(String replyUser) {
        ReplyUser = replyUser;
    }

    public String getReplyUserID() {
        return ReplyUserID;
    }

    public void setReplyUserID(String replyUserID) {
        ReplyUserID = replyUserID;
    }

    /**
     * IsOnwer is an int flag; this class stores and returns it without interpreting any value.
     */
    public int getIsOnwer() {
        return IsOnwer;
    }

    public void setIsOnwer(int isOnwer) {
        IsOnwer = isOnwer;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        ReplyTime = replyTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing this order breaks the reply lists nested inside CommentList parcels as well as
     * standalone ones; the constructor below must change with it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ReplyID);
        dest.writeString(this.ReplyUser);
        dest.writeString(this.ReplyUserID);
        dest.writeInt(this.IsOnwer);
        dest.writeString(this.ReplyContent);
        dest.writeString(this.ReplyTime);
    }

    public ReplyList() {
    }

    /**
     * Reads in exactly the written order; protected, so it is reached through the CREATOR,
     * subclasses or package code.
     */
    protected ReplyList(Parcel in) {
        this.ReplyID = in.readLong();
        this.ReplyUser = in.readString();
        this.ReplyUserID = in.readString();
        this.IsOnwer = in.readInt();
        this.ReplyContent = in.readString();
        this.ReplyTime = in.readString();
    }

    /**
     * CommentList passes this to createTypedArrayList, which calls createFromParcel once per reply
     * in the list.
     */
    public static final Parcelable.Creator<ReplyList> CREATOR = new Parcelable.Creator<ReplyList>() {
        @Override
        public ReplyList createFromParcel(Parcel source) {
            return new ReplyList(source);
        }

        @Override
        public ReplyList[] newArray(int size) {
            return new ReplyList[size];
        }
    };
}
