/*
 * Request data for commenting on a script: user ID, an int comment type, a comment ID, the content
 * and the target ScriptID. It is built on BasePostRequestInfo and is not Parcelable. Fields are
 * filled through setters without validation, so an unset ScriptID or CommentID stays 0 and unset
 * content stays null.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BasePostRequestInfo;

/**
 * 评论脚本
 */

public class RealseCommentRequest extends BasePostRequestInfo {

    private String UserID;
    private int RelaseType;
    private long CommentID;
    private String CommentContent;
    private long ScriptID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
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

    public long getScriptID() {
        return ScriptID;
    }

    public void setScriptID(long scriptID) {
        ScriptID = scriptID;
    }
}
