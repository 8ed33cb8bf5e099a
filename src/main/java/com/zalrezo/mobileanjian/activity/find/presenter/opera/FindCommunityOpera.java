/*
 * Requests one page of community posts filtered by a search string and a search type, sending a
 * GET through the caller's helper so results arrive on that helper's listener.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.BBSListRequest;

public class FindCommunityOpera {

    public void loadData(String SearchData, int SearchType, ActivityHttpHelper mA, Context context) {
        try {
            BBSListRequest pvRequest = new BBSListRequest();
            pvRequest.setSearchData(SearchData);
            pvRequest.setSearchType(SearchType);
            // Page size is fixed at 10.
            pvRequest.setPageSize(10);
            String url = "http://api.host.example/api/BBSList?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }
}
