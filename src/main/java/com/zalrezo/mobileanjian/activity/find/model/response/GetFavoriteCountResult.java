/*
 * Response wrapper whose int data field carries the favorite count; it stays at 0 until the field
 * is filled.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import com.zalrezo.mobileanjian.model.response.ResultWrapper;

/**
 * 收藏数量，data 就是数量
 */
public class GetFavoriteCountResult extends ResultWrapper {
    private int data;

    public int getData() {
        return data;
    }
}
