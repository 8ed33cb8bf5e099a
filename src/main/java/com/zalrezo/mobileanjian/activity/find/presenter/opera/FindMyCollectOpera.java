/*
 * Fetches the logged-in user's favourite posts and removes one favourite. Each is sent as a GET
 * through the caller's helper, keyed by the UserID read from UserInfoManager at call time.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.DeleteMyCollectRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.FavoriteListRequest;
import com.zalrezo.mobileanjian.manager.UserInfoManager;

/**
 * 我的收藏
 */
public class FindMyCollectOpera implements ViewOpera {

    public void loadData(ActivityHttpHelper mA, Context context) {
        try {
            FavoriteListRequest pvRequest = new FavoriteListRequest();
            // There is no login check; if reading the user ID throws, the catch below drops the
            // request without any callback.
            pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            String url = "http://api.host.example/api/FavoriteList?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }

    /**
     * 删除我的收藏接口
     *
     * @param mA
     * @param context
     * @param id
     */
    public void deleteData(ActivityHttpHelper mA, Context context, long id) {
        try {
            DeleteMyCollectRequest pvRequest = new DeleteMyCollectRequest();
            pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            // The post ID goes in the BBSID field; this mirrors
            // FindCommunitySubjectOpera.requestDeleteFavorite.
            pvRequest.setBBSID(id);
            String url = "http://api.host.example/api/DeleteFavorite?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }
}
