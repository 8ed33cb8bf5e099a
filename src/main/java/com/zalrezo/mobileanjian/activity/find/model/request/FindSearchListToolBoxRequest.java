/*
 * Request data for a toolbox search list, holding a current page number, a page size and a
 * keyword.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * description：搜索工具箱列表请求
 */
public class FindSearchListToolBoxRequest extends BaseRequestInfo {

    /**
     * Public fields can be set directly or through the setters; neither path checks the page
     * values for zero or negative numbers.
     */
    public long CurrentPage;
    public long PageSize;
    public String KeyWord;

    public long getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(long currentPage) {
        CurrentPage = currentPage;
    }

    public long getPageSize() {
        return PageSize;
    }

    public void setPageSize(long pageSize) {
        PageSize = pageSize;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
}
