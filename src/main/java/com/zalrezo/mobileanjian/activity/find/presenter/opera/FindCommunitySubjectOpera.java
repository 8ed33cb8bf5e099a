/*
 * Sends the network calls behind a single community post: loading its detail and comments, adding
 * it to favourites, posting a comment or reply, deleting comments or replies, and removing it from
 * favourites. Each method fills a request object, turns it into a GET query string or a POST map,
 * and hands it to the caller's ActivityHttpHelper. Responses therefore reach whatever listener
 * that helper was built with. Methods that act for a user read UserID from UserInfoManager at call
 * time.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.AddFavoriteRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.BBSInfoRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.BBSRealseCommentRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.DeleteCommentRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.DeleteMyCollectRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.PostBBsListRequest;
import com.zalrezo.mobileanjian.manager.UserInfoManager;

import java.util.Map;

public class FindCommunitySubjectOpera implements ViewOpera {

    //加载帖子的详情
    public void loadData(String SearchData, ActivityHttpHelper mA, Context context, long BBSID) {
        // Exceptions while building or sending are caught and dropped, so a failure here produces
        // no callback from this method.
        try {
            BBSInfoRequest pvRequest = new BBSInfoRequest();
            pvRequest.setBBSID(BBSID);
            pvRequest.setSearchData(SearchData);
            pvRequest.setPageSize(10);
            // The user ID is optional here: guests can still load the post, and logged-in users
            // send their ID as well.
            if (UserInfoManager.getInstance().isLogin()) {
                pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            }
            String url = "http://api.host.example/api/BBSInfo?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }

    //收藏某个帖子
    public void requestAddFavoriteUrl(ActivityHttpHelper mA, Context context, long BBSID) {
        try {
            AddFavoriteRequest pvRequest = new AddFavoriteRequest();
            pvRequest.setBBSID(BBSID);
            // Unlike loadData there is no login check, so the caller must make sure a user is
            // logged in before favouriting.
            pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            String url = "http://api.host.example/api/AddFavorite?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }

    /**
     * 发表回复或评论
     *
     * @param mA
     * @param context
     * @param realseCommentRequest
     */
    public void requestBBSRealseComment(ActivityHttpHelper mA, Context context, BBSRealseCommentRequest realseCommentRequest) {
        try {
            // Parameters go in the URL query; PostrequestBBSRealseComment sends to the same
            // endpoint as a POST form map.
            String url = "http://api.host.example/api/BBSRealseComment?" + realseCommentRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }
    /**
     * 以 POST 方式发表回复或评论
     *
     * @param mA
     * @param context
     * @param postBBsListRequest
     */
    public void PostrequestBBSRealseComment(ActivityHttpHelper mA, Context context, PostBBsListRequest postBBsListRequest) {
        try {
            String    url = "http://api.host.example/api/BBSRealseComment";
            // Only this method prints the stack trace when building or sending fails.
            Map<String, String> map = postBBsListRequest.toPostMapPrames();
            mA.sendPostRequest(context, url, map);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
    //删除评论或者回复
    public void requestDeleteCommentOrReply(ActivityHttpHelper mA, Context context, int RelaseType, long ReplyID) {
        try {
            DeleteCommentRequest pvRequest = new DeleteCommentRequest();
            pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            // RelaseType selects whether ReplyID names a comment or a reply, as passed by the
            // caller.
            pvRequest.setDeleteType(RelaseType);
            pvRequest.setID(ReplyID);
            String url = "http://api.host.example/api/DeleteComment?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }

    //删除我的收藏中的收藏
    public void requestDeleteFavorite(ActivityHttpHelper mA, Context context, long id) {
        try {
            DeleteMyCollectRequest pvRequest = new DeleteMyCollectRequest();
            // Same endpoint and parameters as FindMyCollectOpera.deleteData.
            pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            pvRequest.setBBSID(id);
            String url = "http://api.host.example/api/DeleteFavorite?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }
}
