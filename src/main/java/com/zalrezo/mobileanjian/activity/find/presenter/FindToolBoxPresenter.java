/*
 * Loads a paged recommend list for a tool box screen and reports each outcome to the view through
 * LoadViewHelper. firstLoadData and repeatLoadData check the network and request page 1, while
 * loadData requests the page after the one last reported by the server. getData parses the JSON
 * reply into a RecommendListResult, which uiDataSuccess then casts and inspects. Each load method
 * stores currentState before sending, so the callbacks can pass the same state back to
 * LoadViewHelper along with pageInfo.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.model.response.RecommendListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindToolBoxOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.NetworkUtils;

public class FindToolBoxPresenter extends FindBasicPresenter  {
    private FindBasicInf findBasicInf;

    private Context mContext;
    /**
     * Starts as a default PageInfo, so a loadData call before any successful reply computes its
     * page from that default; it is replaced only when a reply has code 1.
     */
    private PageInfo pageInfo = new PageInfo();
    private int currentState;
    private FindToolBoxOpera findToolBoxOpera;

    public FindToolBoxPresenter(Context context, FindBasicInf findBasicInf ,ILoadState iLoadState) {
        super(iLoadState);
        mContext = context;
        findToolBoxOpera = new FindToolBoxOpera();
        this.findBasicInf = findBasicInf;
    }

    @Override
    public void firstLoadData(int currentState) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            iLoadState.onLoadStart();
            // The state is saved only when a request is actually sent; when offline, the previous
            // currentState is kept.
            this.currentState = currentState;
            findToolBoxOpera.loadData(1, mA, mContext);
        } else {
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * Unlike firstLoadData, this skips onLoadStart; when offline it also hides the findBasicInf
     * loading view before reporting no network.
     */
    public void repeatLoadData(int currentState) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            this.currentState = currentState;
            findToolBoxOpera.loadData(1, mA, mContext);
        } else {
            findBasicInf.hideLoading();
            iLoadState.onLoadNotNetwork();
        }
    }

    @Override
    public void loadData(int currentState) {
        this.currentState = currentState;
        // No network check here. If the last successful reply said current page 2, this requests
        // page 3.
        findToolBoxOpera.loadData(pageInfo.getCurrentPage() + 1, mA, mContext);
    }

    @Override
    public Object getData(String json) {
        RecommendListResult recommendListResult = GsonExUtil.parsData(json, RecommendListResult.class);
        return recommendListResult;
    }

    @Override
    public void uiDataSuccess(Object object) {
        RecommendListResult recommendListResult = (RecommendListResult) object;
        // Only code 1 counts as data and updates pageInfo; any other code goes to the no-data path
        // and leaves pageInfo as it was.
        if (recommendListResult.code == 1) {
            this.pageInfo = recommendListResult.getData().getPags();
            LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, object, pageInfo);
        }else {
            LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }


    //停止回调。
    public void StopNetCallBack() {
        // Only the request sent through mA is stopped, because this presenter sends all of its
        // loads through it.
        this.mA.stopRequest();
    }
}
