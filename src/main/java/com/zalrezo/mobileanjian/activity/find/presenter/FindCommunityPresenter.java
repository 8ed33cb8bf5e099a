/*
 * Loads the community post list and routes the outcome to the view. firstLoadData and
 * repeatLoadData check the network and request with an empty search string and type 0. loadData
 * instead reuses the search string and type from the last reply, so paging continues the same
 * query. Each call records its state; mA hands the reply to getData for parsing, then to
 * uiDataSuccess or uiDataError, which pass that state to LoadViewHelper to pick the no-data,
 * has-data or error view.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindCommunityOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.NetworkUtils;

public class FindCommunityPresenter extends FindBasicPresenter {

    private Context mContext;
    private FindCommunityOpera findCommunityOpera;
    private FindBasicInf findBasicInf;
    private int currentState;
    private PageInfo pageInfo = new PageInfo();
    /**
     * Starts empty and is replaced only by a non-empty search string from a reply; SearchType is
     * overwritten by every reply that reaches that line.
     */
    private String SearchData="";
    private int SearchType;

    public FindCommunityPresenter(Context context, FindBasicInf findBasicInf, ILoadState iLoadState) {
        super(iLoadState);
        mContext = context;
        findCommunityOpera = new FindCommunityOpera();
        this.findBasicInf = findBasicInf;
    }

    public void firstLoadData(int state) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            iLoadState.onLoadStart();
            currentState = state;
            findCommunityOpera.loadData("",0, mA, mContext);
        } else {
            iLoadState.onLoadNotNetwork();
        }
    }
    /**
     * Works like firstLoadData but skips onLoadStart, and hides the loading indicator when
     * offline.
     */
    public void repeatLoadData(int state) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            currentState = state;
            findCommunityOpera.loadData("",0, mA, mContext);
        } else {
            findBasicInf.hideLoading();
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * 下拉刷新  或 上拉 加载 更多
     */
    @Override
    public void loadData(int state) {
        currentState = state;
        findCommunityOpera.loadData(SearchData,SearchType, mA, mContext);
    }

    @Override
    public Object getData(String json) {
        BBSListResult bbsListResult = GsonExUtil.parsData(json, BBSListResult.class);
        return bbsListResult;
    }

    @Override
    public void uiDataSuccess(Object object) {
        try {
            BBSListResult bbsListResult = (BBSListResult) object;

                // The data block is read before the code is checked, so a reply without data
                // throws here and the catch shows the no-data view.
                if (!"".equals(bbsListResult.getData().getSearchData())) {
                    SearchData = bbsListResult.getData().getSearchData();
                }
                SearchType=bbsListResult.getData().getSearchType();
                if (bbsListResult.code == 1) {

                    if (bbsListResult.getData().getBBSList() == null ||
                            bbsListResult.getData().getBBSList().isEmpty() ||
                            bbsListResult.getData().getBBSList().size() == 0) {
                        //加载成功后 无数据 直接 走 LoadSuccess的 无数据的View 即可 加载失败时 走 Error的View
                        LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
                    } else {
                        // pageInfo changes only when the list has items; an empty or failed reply
                        // keeps the earlier page info.
                        pageInfo = bbsListResult.getData().getPags();
                        LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, object, pageInfo);

                    }
                } else {
                    LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
                }
        }catch (Exception e){
            e.printStackTrace();
            LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }

    public void StopNetCallBack() {
        mA.stopRequest();
    }
}
