/*
 * Loads the detail record for one game picked from a recommendation list and maps the reply to
 * view states. setRecommendList must be called before any load, because all three load methods
 * read recommendList.getGameID() without a null check. Each load records the view state, and
 * FindToolBoxAppInfoOpera sends the request on mA. getData parses the JSON into GameInfoResult,
 * and uiDataSuccess or uiDataError hands the result and the stored state to LoadViewHelper.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.model.response.GameInfoResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindToolBoxAppInfoOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.NetworkUtils;

public class FindToolBoxAppInfoPresenter extends FindBasicPresenter
{
    /**
     * mContext
     */
    private Context mContext;
    /**
     * Source of the game ID for every request. It is set from outside and is not cleared here.
     */
    private RecommendList recommendList;
    private FindToolBoxAppInfoOpera findToolBoxAppInfoOpera;
    private FindBasicInf  findBasicInf;
    private int           currentState;

    public void setRecommendList(RecommendList recommendList)
    {
        this.recommendList = recommendList;
    }

    public FindToolBoxAppInfoPresenter(Context context, FindBasicInf findBasicInf, ILoadState iLoadState)
    {
        super(iLoadState);
        this.findBasicInf = findBasicInf;
        this.findToolBoxAppInfoOpera = new FindToolBoxAppInfoOpera();
        this.mContext = context;
    }

    @Override
    public void firstLoadData(int viewstate)
    {
        // First load: raises the load-start state only when a network is available; otherwise it
        // reports no network and sends nothing.
        if (NetworkUtils.isNetworkAvailable(mContext) == true)
        {
            iLoadState.onLoadStart();
            this.currentState = viewstate;
            findToolBoxAppInfoOpera.loadData(mA, mContext, recommendList.getGameID());
        }
        else
        {
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * Retry after an error. No load-start state is raised, and when offline the view's loading
     * indicator is hidden before reporting no network.
     */
    public void repeatLoadData(int view_loaderror)
    {
        if (NetworkUtils.isNetworkAvailable(mContext) == true)
        {
            this.currentState = view_loaderror;
            findToolBoxAppInfoOpera.loadData(mA, mContext, recommendList.getGameID());
        }
        else
        {
            findBasicInf.hideLoading();
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * Unlike the other two loads, this checks no network state and raises no load-start state; it
     * only records the view state and sends the request.
     */
    @Override
    public void loadData(int currentState)
    {
        this.currentState = currentState;
        findToolBoxAppInfoOpera.loadData(mA, mContext, recommendList.getGameID());
    }

    @Override
    public Object getData(String s)
    {
        GameInfoResult response = GsonExUtil.parsData(s, GameInfoResult.class);
        return response;
    }

    @Override
    public void uiDataSuccess(Object o)
    {
        // The cast and the field read are guarded. A reply of another type, or a null reply, is
        // shown as a load error with a null VolleyError instead of being thrown.
        try
        {
            GameInfoResult response = (GameInfoResult) o;
            // Code 1 shows the data; any other code shows the empty state.
            if (response.code == 1)
                LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, o, null);
            else
                LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
        }
        catch (Exception e)
        {
            LoadViewHelper.loadDataError(findBasicInf, null, currentState);
        }
    }

    @Override
    public void uiDataError(VolleyError error)
    {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }
    
    public void StopNetCallBack()
    {
        mA.stopRequest();
    }
}
