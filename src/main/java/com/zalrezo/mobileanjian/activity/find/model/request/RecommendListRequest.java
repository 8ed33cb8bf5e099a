/*
 * Paging parameters for the recommend list request: page number and page size, both 0 until they
 * are set.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 工具箱推荐列表请求
 */
public class RecommendListRequest extends BaseRequestInfo {
    private int CurrentPage;
    private int PageSize;

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
