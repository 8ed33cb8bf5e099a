/*
 * Runs community post search and hot-keyword lookup as GET requests through the caller's helper.
 * Search results are paged by the last reply time of the previous results rather than by page
 * number.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.FindSearchListRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.SearchHotWordRequest;

public class FindSearch2CommunityOpera implements ViewOpera {

    /**
     * 社区搜索
     *
     * @param key
     * @param lastResponseTime
     * @param mA
     * @param context
     */
    public void loadData(String key, String lastResponseTime, ActivityHttpHelper mA, Context context) {
        try {
            FindSearchListRequest pvRequest = new FindSearchListRequest();
            // The caller's lastResponseTime is sent as LastReplyTime and serves as the paging
            // position, since no page number is set.
            pvRequest.setLastReplyTime(lastResponseTime);
            pvRequest.setPageSize(10L);
            pvRequest.setKeyWord(key);
            String url = "http://api.host.example/api/BBSSearch?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 热门搜索
     * @param mA
     * @param context
     * @param type
     */
    public void loadData4HotWord(ActivityHttpHelper mA, Context context, long type) {
        // Builds the same SearchKey request as FindSearch2GameOpera and FindSearchHotWordOpera;
        // type is sent as KeyType.
        try {
            SearchHotWordRequest pvRequest = new SearchHotWordRequest();
            pvRequest.setKeyType(type);
            String url = "http://api.host.example/api/SearchKey?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
