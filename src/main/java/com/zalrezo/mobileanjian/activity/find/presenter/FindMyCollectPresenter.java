/*
 * Loads the user's favorite list over the network, turns the parsed reply into view updates and
 * starts deletions of single favorites. Each load records the requested view state and hands mA to
 * FindMyCollectOpera. The reply comes back through getData, which parses the JSON into
 * FavoriteListResult, and then through uiDataSuccess or uiDataError. These pass the stored state
 * to LoadViewHelper so the matching view reacts.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.model.response.FavoriteListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindMyCollectOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.NetworkUtils;

public class FindMyCollectPresenter extends FindBasicPresenter
{
    /**
     * mContext
     */
    private Context             mContext;
    /**
     * findMyCollectOpera ma层
     */
    private FindMyCollectOpera findMyCollectOpera;
    private FindBasicInf       findBasicInf;
    /**
     * View state of the request in flight. It is set before each request so that the later success
     * or error callback reports against it, and a second load started before the first returns
     * overwrites it.
     */
    private int                currentState;

    public FindMyCollectPresenter(Context context, FindBasicInf FindBasicInf, ILoadState iLoadState)
    {
        super(iLoadState);
        this.findBasicInf = FindBasicInf;
        this.mContext = context;
        this.findMyCollectOpera = new FindMyCollectOpera();
    }

    @Override
    public Object getData(String s)
    {
        FavoriteListResult response = GsonExUtil.parsData(s, FavoriteListResult.class);
        return response;
    }

    @Override
    public void uiDataSuccess(Object o)
    {
        FavoriteListResult response = (FavoriteListResult) o;

        // Only a reply code of 1 counts as data. Any other code, even in a well-formed reply,
        // shows the empty state for the current view state.
        if (response.code == 1)
            LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, o, null);
        else
            LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
    }

    @Override
    public void uiDataError(VolleyError error)
    {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }

    @Override
    public void loadData(int viewstate)
    {

    }

    @Override
    public void firstLoadData(int viewstate)
    {

        if (NetworkUtils.isNetworkAvailable(mContext) == true)
        {
            iLoadState.onLoadStart();
            this.currentState = viewstate;
            findMyCollectOpera.loadData(mA, mContext);
        }
        else
        {
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * Unlike firstLoadData, this does not raise the load-start state. When offline it hides the
     * view's loading indicator before reporting no network.
     */
    public void repeatLoadData(int view_loaderror)
    {
        if (NetworkUtils.isNetworkAvailable(mContext) == true)
        {
            this.currentState = view_loaderror;
            findMyCollectOpera.loadData(mA, mContext);
        }
        else
        {
            findBasicInf.hideLoading();
            iLoadState.onLoadNotNetwork();
        }

    }

    /**
     * 删除自己收藏的数据
     * 
     * @param httpHelper
     * @param context
     * @param bbsId
     */
    public void deleteData(ActivityHttpHelper httpHelper, Context context, Long bbsId)
    {
        // The delete request runs on the caller's httpHelper, so its reply goes to that helper's
        // listeners, not to uiDataSuccess here. This presenter only raises the load-start state.
        iLoadState.onLoadStart();
        findMyCollectOpera.deleteData(httpHelper, context, bbsId);
    }

    public void StopNetCallBack()
    {
        // Only mA is stopped here; a helper passed to deleteData is left running.
        mA.stopRequest();
    }
}
