/*
 * Provides two counts for the user centre. The server favourite count is fetched by GET through
 * the caller's helper. The count of locally stored tools is read from ScriptListDao and pushed to
 * a UserCenterInf.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;
import android.os.Handler;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.inf.UserCenterInf;
import com.zalrezo.mobileanjian.activity.find.model.request.GetFavoriteCountRequest;
import com.zalrezo.mobileanjian.db.dao.ScriptListDao;
import com.zalrezo.mobileanjian.manager.UserInfoManager;

/**
 * 获取收藏数量及本地下载工具数量
 */
public class UserCenterOpera {

    public void requestGetFavoriteCount(ActivityHttpHelper mA, Context context) {
        try {
            GetFavoriteCountRequest pvRequest = new GetFavoriteCountRequest();
            // Requires a logged-in user; nothing here checks it.
            pvRequest.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
            String url = "http://api.host.example/api/GetFavoriteCount?" + pvRequest.toPrames();
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }

    //获取本地下载工具的数量
    public void requestGetLocalDownloadToolCount(final Context context, final UserCenterInf userCenterInf) {
        // The Handler binds to the calling thread's Looper, so the count query runs later on that
        // same thread, and calling this from a thread without a Looper throws.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long listCount = new ScriptListDao(context).getCount();
                userCenterInf.updateLoacalDownloadToolCount((int) listCount);
            }
        });
    }
}
