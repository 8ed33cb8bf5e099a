/*
 * Data for publishing to a post: user ID, post ID, an int type, a comment ID and the content text.
 * It extends BasePostRequestInfo rather than BaseRequestInfo. It carries the same five fields as
 * BBSRealseCommentRequest but has no Parcelable support, so values are only set and read through
 * accessors.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BasePostRequestInfo;

/**
 * 发帖
 */

public class PostBBsListRequest extends BasePostRequestInfo {

    private String UserID;
    private long BBSID;
    private int RelaseType;
    private long CommentID;
    private String CommentContent;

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
}
