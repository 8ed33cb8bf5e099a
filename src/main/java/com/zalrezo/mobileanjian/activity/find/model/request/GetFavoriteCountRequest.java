/*
 * Request data holding a single user ID string, set and read through one accessor pair.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

public class GetFavoriteCountRequest extends BaseRequestInfo {
    private String UserID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
