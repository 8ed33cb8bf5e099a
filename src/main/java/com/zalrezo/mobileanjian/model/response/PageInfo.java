package com.zalrezo.mobileanjian.model.response;

import java.io.Serializable;

/**
 * The "Pags" paging block of list responses, the same block as FindSearchListResponse.Pags.
 * IsLastPage is 1 on the last page; CurrentPage starts at 0 before the first response.
 */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int DataCount;
    private int IsLastPage;
    private int CurrentPage;
    private int PageSize;
    private int PageCount;

    public int getIsLastPage() {
        return IsLastPage;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }
}
