/*
 * Loads one page of recommended games or tools, ten per page, as a GET through the caller's
 * helper.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.RecommendListRequest;

/**
 * 加载推荐游戏或者工具
 */
public class FindToolBoxOpera implements ViewOpera {

    /**
     * 加载数据
     *
     * @param currentPage   当前页
     * @param mA
     * @param context
     */
    public void loadData(int currentPage, ActivityHttpHelper mA, Context context) {
        try {
            RecommendListRequest pvRequest = new RecommendListRequest();
            // currentPage is sent as given; exceptions are caught below and ignored.
            pvRequest.setCurrentPage(currentPage);
            pvRequest.setPageSize(10);
            String url = "http://api.host.example/api/RecommendList?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }
}
