/*
 * Request data for removing one of the user's favorites. BBSID is a boxed Long, so it may be null,
 * and unboxing a null value into a long would throw.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

public class DeleteMyCollectRequest extends BaseRequestInfo{
    private String UserID;
    private Long BBSID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public Long getBBSID() {
        return BBSID;
    }

    public void setBBSID(Long BBSID) {
        this.BBSID = BBSID;
    }
}
