/*
 * Request data for posting a comment on a post: user ID, post ID, comment type, comment ID and
 * content, set through accessors and also sent through a Parcel. writeToParcel emits a string, a
 * long, an int, a long and a string, and the Parcel constructor reads in exactly that order, so
 * both must change together.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 帖子 发布
 */

public class BBSRealseCommentRequest extends BaseRequestInfo implements  Parcelable {
    private String UserID;//用户Id
    private long BBSID;//帖子ID
    private int RelaseType;//评论类型
    private long CommentID;//评论Id
    private String CommentContent;//消息内容

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public long getBBSID() {
        return BBSID;
    }

    public void setBBSID(long BBSID) {
        this.BBSID = BBSID;
    }

    public int getRelaseType() {
        return RelaseType;
    }

    public void setRelaseType(int relaseType) {
        RelaseType = relaseType;
    }

    public long getCommentID() {
        return CommentID;
    }

    public void setCommentID(long commentID) {
        CommentID = commentID;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserID);
        dest.writeLong(this.BBSID);
        // RelaseType sits between the two longs; moving it would misalign BBSID and CommentID when
        // they are read back.
        dest.writeInt(this.RelaseType);
        dest.writeLong(this.CommentID);
        dest.writeString(this.CommentContent);
    }

    public BBSRealseCommentRequest() {
    }

    /**
     * Mirrors writeToParcel field for field. A null CommentContent or UserID is written, and read
     * back, as null.
     */
    protected BBSRealseCommentRequest(Parcel in) {
        this.UserID = in.readString();
        this.BBSID = in.readLong();
        this.RelaseType = in.readInt();
        this.CommentID = in.readLong();
        this.CommentContent = in.readString();
    }

    /**
     * The required public static CREATOR, through which Android rebuilds instances and arrays.
     */
    public static final Parcelable.Creator<BBSRealseCommentRequest> CREATOR = new Parcelable.Creator<BBSRealseCommentRequest>() {
        @Override
        public BBSRealseCommentRequest createFromParcel(Parcel source) {
            return new BBSRealseCommentRequest(source);
        }

        @Override
        public BBSRealseCommentRequest[] newArray(int size) {
            return new BBSRealseCommentRequest[size];
        }
    };
}
