/*
 * Handles the network calls on a script's detail screen: loading the script with its comments,
 * deleting a comment or reply, and posting one. Each method builds a request object and sends it
 * through the caller's ActivityHttpHelper, reading the user from UserInfoManager when one is
 * needed. Loading and deleting use GET query strings, while posting uses a POST form map.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.DeleteScriptCommentRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.RealseCommentRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.ScriptInfoRequest;
import com.zalrezo.mobileanjian.manager.UserInfoManager;

import java.util.Map;

/**
 * 获取脚本的详情信息
 */
public class FindToolBoxScriptInfoOpera implements ViewOpera {

    /**
     * 加载脚本详情，已登录时带上用户ID
     */
    public void loadData(String SearchData, ActivityHttpHelper mA, Context context, long scriptID) {
        try {
            ScriptInfoRequest pvRequest = new ScriptInfoRequest();
            // Guests load the script without a user ID.
            if (UserInfoManager.getInstance().isLogin()) {
                pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            }
            pvRequest.setScriptID(scriptID);
            pvRequest.setSearchData(SearchData);
            // PageSize is fixed at 10.
            pvRequest.setPageSize(10);
            String url = "http://api.host.example/api/ScriptInfo?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }

    /**
     * 删除对应的评论或者回复
     */
    public void requestDeleteCommentOrReply(ActivityHttpHelper mA, Context context, int RelaseType, long ReplyID) {
        try {
            DeleteScriptCommentRequest pvRequest = new DeleteScriptCommentRequest();
            // There is no login check here; if reading the user ID throws, the catch drops the
            // request silently.
            pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            pvRequest.setDeleteType(RelaseType);
            pvRequest.setID(ReplyID);
            String url = "http://api.host.example/api/DeleteScriptComment?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }

    /**
     * 发表对应的评论或者回复
     *
     * @param mA
     * @param context
     * @param realseCommentRequest
     */
    public void requestRealseComment(ActivityHttpHelper mA, Context context, RealseCommentRequest realseCommentRequest) {
        try {
            // There is no query string here: parameters go in the POST body built by
            // toPostMapPrames.
            String url = "http://api.host.example/api/RealseComment";
            Map<String, String> stringStringMap = realseCommentRequest.toPostMapPrames();
            mA.sendPostRequest(context, url, stringStringMap);
        } catch (Exception e) {

        }
    }
}
