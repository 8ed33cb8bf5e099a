/*
 * A comment with its author, content, time and a nested list of ReplyList items, plus a flag
 * recording whether its replies are shown expanded. The reply list is created on demand by its
 * getter and handed out live, so callers add to it in place. Every field, the flag included,
 * travels through the parcel in one fixed order.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentList implements Parcelable {
    private long CommentID;//CommentID 评论ID
    private String CommentUser;//CommentUser发布者
    private String CommentUserID;//CommentUserID发布者ID
    private int IsOwner;//IsOwner 是否本人评论
    private String AvatarUrl;//AvatarUrl 头像URL
    private String CommentContent;//CommentContent  评论内容
    private String RealseTime;//RealseTime 发布时间
    private List<ReplyList> ReplyList_2;//评论回复列表

    /**
     * Starts false for new objects; although it is view state, it is still written to and restored
     * from the parcel.
     */
    private boolean isOpenMoreReply = false;// 是否展开评论回复数据

    public CommentList() {
    }

    /**
     * Read order mirrors writeToParcel: a long, two strings, an int, three strings, the typed
     * reply list, then a byte where any nonzero value means true.
     */
    protected CommentList(Parcel in) {
        this.CommentID = in.readLong();
        this.CommentUser = in.readString();
        this.CommentUserID = in.readString();
        this.IsOwner = in.readInt();
        this.AvatarUrl = in.readString();
        this.CommentContent = in.readString();
        this.RealseTime = in.readString();
        // Uses ReplyList.CREATOR to rebuild each element; a list written as null comes back as
        // null, not empty.
        this.ReplyList_2 = in.createTypedArrayList(ReplyList.CREATOR);
        this.isOpenMoreReply = in.readByte() != 0;
    }

    public long getCommentID() {
        return CommentID;
    }

    public void setCommentID(long commentID) {
        CommentID = commentID;
    }

    public String getCommentUser() {
        return CommentUser;
    }

    public void setCommentUser(String commentUser) {
        CommentUser = commentUser;
    }

    public String getCommentUserID() {
        return CommentUserID;
    }

    public void setCommentUserID(String commentUserID) {
        CommentUserID = commentUserID;
    }

    public int getIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(int isOwner) {
        IsOwner = isOwner;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public String getRealseTime() {
        return RealseTime;
    }

    public void setRealseTime(String realseTime) {
        RealseTime = realseTime;
    }

    /**
     * Never returns null: a missing list, as in a fresh object or after unparceling a null list,
     * is replaced by an empty ArrayList that is stored, so additions through the returned list
     * stay on this comment.
     */
    public List<ReplyList> getReplyList() {
        if (ReplyList_2 == null) {
            ReplyList_2 = new ArrayList<>();
        }
        return ReplyList_2;
    }

    /**
     * Stores the given list reference itself; a null set here is replaced with an empty list on
     * the next get.
     */
    public void setReplyList(List<ReplyList> replyList) {
        ReplyList_2 = replyList;
    }

    public boolean isOpenMoreReply() {
        return isOpenMoreReply;
    }

    public void setIsOpenMoreReply(boolean isOpenMoreReply) {
        this.isOpenMoreReply = isOpenMoreReply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The boolean goes out as byte 1 or 0 because it is read back with readByte; a null reply list
     * is written as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.CommentID);
        dest.writeString(this.CommentUser);
        dest.writeString(this.CommentUserID);
        dest.writeInt(this.IsOwner);
        dest.writeString(this.AvatarUrl);
        dest.writeString(this.CommentContent);
        dest.writeString(this.RealseTime);
        dest.writeTypedList(this.ReplyList_2);
        dest.writeByte(this.isOpenMoreReply ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CommentList> CREATOR = new Creator<CommentList>() {
        @Override
        public CommentList createFromParcel(Parcel source) {
            return new CommentList(source);
        }

        @Override
        public CommentList[] newArray(int size) {
            return new CommentList[size];
        }
    };
}
