/*
 * Read-only holder with no setters, so its fields only change through deserialization; a new
 * instance reports 0 for both.
 */
package com.zalrezo.mobileanjian.model.response;

import java.io.Serializable;

/**
 * The "Pags" paging block of list responses (FindSearchListResponse.Pags), with the two fields
 * the app reads. IsLastPage is 1 on the last page; CurrentPage starts at 0 before the first
 * response.
 */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int IsLastPage;
    private int CurrentPage;

    public int getIsLastPage() {
        return IsLastPage;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }
}
