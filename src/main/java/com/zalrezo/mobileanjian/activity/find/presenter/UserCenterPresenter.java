/*
 * Fetches the favourite count for a user center view, and passes the request for the local
 * download tool count on to UserCenterOpera. getFavoriteCountAm is built in a field initializer,
 * before the constructor sets mContext and userCenterInf. Its callbacks read those fields only
 * after a request has been sent through requestGetFavoriteCount. A favourite count request is sent
 * only while a user is logged in.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.activity.find.inf.UserCenterInf;
import com.zalrezo.mobileanjian.activity.find.model.response.GetFavoriteCountResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.UserCenterOpera;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.ToastUtil;

public class UserCenterPresenter {
    private Context mContext;
    private UserCenterInf userCenterInf;
    private UserCenterOpera userCenterOpera;
    /**
     * One helper is reused for every favourite count request; its parser turns the reply into a
     * GetFavoriteCountResult, which the success callback casts back.
     */
    private ActivityHttpHelper getFavoriteCountAm = new ActivityHttpHelper(new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object tag) {
            GetFavoriteCountResult getFavoriteCountResult = (GetFavoriteCountResult) tag;
            // Code 1 passes the data to the view; any other code shows the server message as a
            // toast instead.
            if (getFavoriteCountResult.code == 1) {
                userCenterInf.updateFavoriteCount(getFavoriteCountResult.getData());
            } else {
                ToastUtil.showToast(mContext, getFavoriteCountResult.msg);
            }
        }

        @Override
        public void uiDataError(VolleyError error) {

        }
    }, new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            GetFavoriteCountResult getFavoriteCountResult = GsonExUtil.parsData(json, GetFavoriteCountResult.class);
            return getFavoriteCountResult;
        }
    });

    public UserCenterPresenter(Context context, UserCenterInf userCenterInf) {
        userCenterOpera = new UserCenterOpera();
        mContext = context;
        this.userCenterInf = userCenterInf;
    }

    //获取用户中心收藏数量
    public void requestGetFavoriteCount() {
        // When logged out, no request is sent and the view is not updated.
        if (UserInfoManager.getInstance().isLogin()){
            userCenterOpera.requestGetFavoriteCount(getFavoriteCountAm, mContext);
        }
    }
    public void requestGetLocalDownloadToolCount() {
        // Unlike the favourite count, this has no login check and passes the view itself to
        // UserCenterOpera.
        userCenterOpera.requestGetLocalDownloadToolCount(this.mContext, userCenterInf);
    }
}
