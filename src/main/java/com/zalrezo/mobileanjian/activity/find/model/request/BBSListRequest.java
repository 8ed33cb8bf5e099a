/*
 * Request data for a post list query: a page size, search text and an int search type, carried
 * through plain getters and setters. Unlike several sibling requests, it is not Parcelable.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 帖子列表
 */

public class BBSListRequest extends BaseRequestInfo {

    private int PageSize;
    private String SearchData;
    private int SearchType;

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public String getSearchData() {
        return SearchData;
    }

    public void setSearchData(String searchData) {
        SearchData = searchData;
    }

    public int getSearchType() {
        return SearchType;
    }

    public void setSearchType(int searchType) {
        SearchType = searchType;
    }
}
