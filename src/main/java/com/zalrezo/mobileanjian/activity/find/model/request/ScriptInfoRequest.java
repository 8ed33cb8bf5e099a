/*
 * Request data for a script information list, holding a user ID, search text, an int page size and
 * a long script ID, each exposed through a getter and setter.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 脚本信息列表
 */

public class ScriptInfoRequest extends BaseRequestInfo {
    private String UserID;
    private String SearchData;
    /**
     * Unset numeric fields default to 0, since nothing here assigns them.
     */
    private int PageSize;
    /*
    * 脚本ID
    */
    private long ScriptID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getSearchData() {
        return SearchData;
    }

    public void setSearchData(String searchData) {
        SearchData = searchData;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public long getScriptID() {
        return ScriptID;
    }

    public void setScriptID(long scriptID) {
        ScriptID = scriptID;
    }
}
