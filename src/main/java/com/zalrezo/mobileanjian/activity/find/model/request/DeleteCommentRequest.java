/*
 * Request data for deleting a comment or reply, identified by a user ID, an int delete type and a
 * long target ID, all set and read through plain accessors with no checks.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 删除评论/回复 请求
 */

public class DeleteCommentRequest extends BaseRequestInfo {
    private String UserID;
    private int DeleteType;
    private long ID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getDeleteType() {
        return DeleteType;
    }

    public void setDeleteType(int deleteType) {
        DeleteType = deleteType;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }
}
