/*
 * Runs a forum search that continues from a server token, plus a separate hot-word request, and
 * routes both replies to the view. Search requests go through FindSearch2CommunityOpera on mA.
 * Replies are parsed into BBSListResult by getData and handled by uiDataSuccess, which keeps the
 * page info and the SearchData token so the next loadData continues where the last reply ended.
 * Hot words use their own ActivityHttpHelper, built on each call, whose listener forwards results
 * to an optional LoadFindSearchHotWordCallback. currentState is shared by both paths, so an error
 * on either is reported against whichever view state was set last.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.inf.FindSearch4GameInf;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSListResult;
import com.zalrezo.mobileanjian.activity.find.model.response.FindSearchHotWordResponse;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindSearch2CommunityOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.NetworkUtils;

public class FindSearchCommunityPresenter extends BasicNetPresenter
{
    /**
     * Paging info from the last successful reply. It is passed to the view with the data and
     * replaced only by a reply with code 1.
     */
    private PageInfo                      pageInfo = new PageInfo();
    /**
     * mMa层
     */
    private FindSearch2CommunityOpera     findSearch2CommunityOpera;
    /**
     * FindBasicInf View
     */
    private FindBasicInf                  findBasicInf;
    /**
     * mContext
     */
    private Context                       mContext;
    /**
     * 当前阶段
     */
    private int                           currentState;
    private FindSearch4GameInf            findSearch4GameInf;
    private ActivityHttpHelper            loadFindSearchHotWordMa;
    private ActivityHttpHelper            loadFindSearchListMA;
    // 热词回调
    public LoadFindSearchHotWordCallback  searchHotWordCallback;

    /**
     * Continuation token from the last reply with code 1. Only loadData sends it; first and repeat
     * loads send an empty string and start from the beginning.
     */
    private String SearchData;

    public FindSearchCommunityPresenter(Context context, FindBasicInf findBasicInf, ILoadState iLoadState)
    {
        super(iLoadState);
        this.findBasicInf = findBasicInf;
        this.findSearch2CommunityOpera = new FindSearch2CommunityOpera();
        this.mContext = context;
    }

    /**
     * Raises the load-start state and records the view state before sending the request, so the
     * reply is reported against this state.
     */
    public void firstLoadData(int viewstate, String searchKey, int Type)
    {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            iLoadState.onLoadStart();
            this.currentState = viewstate;
            findSearch2CommunityOpera.loadData(searchKey, "", mA, mContext);
        }
        else
        {
            iLoadState.onLoadNotNetwork();
        }
    }

    public void loadData(int viewstate, String searchKey, int Type)
    {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            this.currentState = viewstate;
            // Sends the saved SearchData token so the server continues after the previous reply.
            // No load-start state is raised here.
            findSearch2CommunityOpera.loadData(searchKey, SearchData, mA, mContext);
        }
        else
        {
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * Retries from the beginning with an empty token, without raising the load-start state.
     */
    public void repeatLoadData(int viewstate, String searchKey, int Type)
    {
        if (NetworkUtils.isNetworkAvailable(mContext) == true)
        {
            this.currentState = viewstate;
            findSearch2CommunityOpera.loadData(searchKey, "", mA, mContext);
        }
        else
        {
            iLoadState.onLoadNotNetwork();
        }
    }

    @Override
    public Object getData(String s)
    {
        BBSListResult response = GsonExUtil.parsData(s, BBSListResult.class);
        return response;
    }

    @Override
    public void uiDataSuccess(Object o)
    {
        BBSListResult response = (BBSListResult) o;

        if (response.code == 1)
        {
            // Both values are read only on code 1, so a failed reply leaves the previous page info
            // and token in place for the next call.
            pageInfo = response.getData().getPags();
            SearchData = response.getData().getSearchData();

            LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, o, pageInfo);
        }
        else
            LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
    }

    @Override
    public void uiDataError(VolleyError error)
    {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }

    public void setFindSearch4GameInf(FindSearch4GameInf findSearch4GameInf)
    {
        this.findSearch4GameInf = findSearch4GameInf;
    }

    /**
     * setFindSearch4GameInf must have been called first, because the field is dereferenced without
     * a null check.
     */
    public void showHotWordLayout(boolean flag)
    {
        if (flag)
            findSearch4GameInf.showHotWordLayout();
        else
            findSearch4GameInf.hideHotWordLayout();
    }

    public void LoadFindHotWord()
    {
        // A new helper is made on each call and stored, so StopNetCallBack can stop the latest
        // hot-word request. An earlier request that is still running is no longer reachable from
        // this field.
        loadFindSearchHotWordMa = loadFindSearchHotWord();
        // 1-论坛  0-游戏
        findSearch2CommunityOpera.loadData4HotWord(loadFindSearchHotWordMa, mContext, 1L);
    }

    /**
     * Builds the hot-word helper. Its parser turns the JSON into FindSearchHotWordResponse, and
     * its listener passes replies with code 1 to searchHotWordCallback. Replies with any other
     * code are dropped without notifying the callback.
     */
    @NonNull
    private ActivityHttpHelper loadFindSearchHotWord()
    {
        return new ActivityHttpHelper(new IUIDataListener()
        {
            @Override
            public void uiDataSuccess(Object o)
            {
                FindSearchHotWordResponse response = (FindSearchHotWordResponse) o;
                if (response.code == 1)
                {
                    if (searchHotWordCallback != null)
                    {
                        searchHotWordCallback.loadSearchHotWordListSuccess(o);
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error)
            {
                // A hot-word failure also drives the main view's error state, using whatever
                // currentState the last search set, and then notifies the callback if one is set.
                LoadViewHelper.loadDataError(findBasicInf, error, currentState);
                if (searchHotWordCallback != null)
                {
                    searchHotWordCallback.loadSearchHotWordListFail();
                }
            }
        }, new IAnalysisJson()
        {

            @Override
            public Object getData(String s)
            {
                FindSearchHotWordResponse response = GsonExUtil.parsData(s, FindSearchHotWordResponse.class);
                return response;
            }
        });
    }

    public void setSearchHotWordCallback(LoadFindSearchHotWordCallback searchListCallback)
    {
        this.searchHotWordCallback = searchListCallback;
    }

    public interface LoadFindSearchHotWordCallback
    {
        void loadSearchHotWordListSuccess(Object o);

        void loadSearchHotWordListFail();
    }

    public void StopNetCallBack()
    {
        // The hot-word helper is null until LoadFindHotWord has run, hence the check; mA is
        // stopped in every case.
        if (loadFindSearchHotWordMa != null)
        {
            loadFindSearchHotWordMa.stopRequest();
        }
        mA.stopRequest();
    }
}
