/*
 * Requests the hot search keywords for one keyword type as a GET through the caller's helper; the
 * response reaches that helper's listener.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.SearchHotWordRequest;

/**
 * 热门搜索
 */
public class FindSearchHotWordOpera implements ViewOpera {

    public void loadData(ActivityHttpHelper mA, Context context, long type) {
        try {
            SearchHotWordRequest pvRequest = new SearchHotWordRequest();
            pvRequest.setKeyType(type);
            String url = "http://api.host.example/api/SearchKey?" + pvRequest.toPrames();
            // Failures while building or sending are caught and ignored.
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }
}
