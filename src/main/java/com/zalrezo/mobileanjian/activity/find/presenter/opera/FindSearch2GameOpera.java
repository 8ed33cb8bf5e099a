/*
 * Searches recommended games or tools by keyword and fetches hot keywords, both as GET requests
 * through the caller's helper. Unlike the community search, results are paged by page number, 10
 * items per page.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;
import android.util.Log;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.FindSearchListToolBoxRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.SearchHotWordRequest;

public class FindSearch2GameOpera implements ViewOpera {

    /**
     * 游戏或者工具搜索
     *
     * @param key
     * @param currentPage
     * @param mA
     * @param context
     */
    public void loadData(String key, int currentPage, ActivityHttpHelper mA, Context context) {
        try {
            FindSearchListToolBoxRequest pvRequest = new FindSearchListToolBoxRequest();
            // currentPage is sent unchanged; this class does not decide whether the first page is
            // 0 or 1.
            pvRequest.setCurrentPage(currentPage);
            pvRequest.setPageSize(10L);
            pvRequest.setKeyWord(key);
            String url = "http://api.host.example/api/SearchRecommend?" + pvRequest.toPrames();
            // The full URL, keyword included, is logged for debugging.
            Log.i(FindSearch2GameOpera.class.getSimpleName(), "url:" + url);
            mA.sendGetRequest(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热门搜索
     *
     * @param mA
     * @param context
     * @param type
     */
    public void loadData4HotWord(ActivityHttpHelper mA, Context context, long type) {
        try {
            SearchHotWordRequest pvRequest = new SearchHotWordRequest();
            // type is sent as KeyType to the shared SearchKey endpoint.
            pvRequest.setKeyType(type);
            String url = "http://api.host.example/api/SearchKey?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
