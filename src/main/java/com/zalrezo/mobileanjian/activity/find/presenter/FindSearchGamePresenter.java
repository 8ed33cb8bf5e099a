/*
 * Runs a paged game search plus a separate hot-word request and routes both replies to the view.
 * Search requests go through FindSearch2GameOpera on mA with a page number. getData parses each
 * reply into RecommendListResult, and uiDataSuccess stores its page info so loadData can ask for
 * the following page. Hot words use their own ActivityHttpHelper, created on each call, whose
 * listener reports to an optional LoadFindHotWordCallback. currentState is shared by both paths,
 * so errors from either are shown against the view state set last.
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
import com.zalrezo.mobileanjian.activity.find.model.response.FindSearchHotWordResponse;
import com.zalrezo.mobileanjian.activity.find.model.response.RecommendListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.FindSearch2GameOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.NetworkUtils;

public class FindSearchGamePresenter extends BasicNetPresenter
{
    /**
     * Starts as an empty PageInfo so loadData has something to count from before any reply. It is
     * replaced by each reply with code 1.
     */
    private PageInfo                      pageInfo = new PageInfo();
    /**
     * mMa层
     */
    private FindSearch2GameOpera          findSearch2GameOpera;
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
    public LoadFindHotWordCallback        searchhotwordCallback;

    public FindSearchGamePresenter(Context context, FindBasicInf findBasicInf, ILoadState iLoadState)
    {
        super(iLoadState);
        this.findBasicInf = findBasicInf;
        this.findSearch2GameOpera = new FindSearch2GameOpera();
        this.mContext = context;
    }

    /**
     * Starts at page 1 and raises the load-start state before the request.
     */
    public void firstLoadData(int viewstate, String searchKey, int Type)
    {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            iLoadState.onLoadStart();
            this.currentState = viewstate;
            findSearch2GameOpera.loadData(searchKey, 1, mA, mContext);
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
            // Asks for the page after the last one received. For example, if the last reply
            // reported page 2, this requests page 3. A reply whose code is not 1 leaves pageInfo
            // unchanged, so the same next page is asked for again.
            findSearch2GameOpera.loadData(searchKey, pageInfo.getCurrentPage() + 1, mA, mContext);
        }
        else
        {
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * Restarts from page 1 without raising the load-start state.
     */
    public void repeatLoadData(int viewstate, String searchKey, int Type)
    {
        if (NetworkUtils.isNetworkAvailable(mContext) == true)
        {
            this.currentState = viewstate;
            findSearch2GameOpera.loadData(searchKey, 1, mA, mContext);
        }
        else
        {
            iLoadState.onLoadNotNetwork();
        }
    }

    @Override
    public Object getData(String s)
    {
        RecommendListResult response = GsonExUtil.parsData(s, RecommendListResult.class);
        return response;
    }

    @Override
    public void uiDataSuccess(Object o)
    {
        RecommendListResult response = (RecommendListResult) o;

        // Only code 1 counts as data. Other codes show the empty state for the current view state
        // and keep the old page info.
        if (response.code == 1)
        {
            pageInfo = response.getData().getPags();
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
        // Creates a fresh helper on each call and keeps the newest, so StopNetCallBack can stop
        // it. Older helpers are no longer reachable from this field.
        loadFindSearchHotWordMa = loadFindSearchHotWord();
        // 1-论坛  0-游戏
        findSearch2GameOpera.loadData4HotWord(loadFindSearchHotWordMa, mContext, 0L);
    }

    /**
     * Builds the hot-word helper. Its parser turns the JSON into FindSearchHotWordResponse, and
     * its listener forwards only replies with code 1 to searchhotwordCallback. Other codes are
     * dropped silently.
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
                    if (searchhotwordCallback != null)
                    {
                        searchhotwordCallback.loadSearchHotWordSuccess(o);
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error)
            {
                // A hot-word failure also puts the main view into its error state for the last
                // recorded currentState, then notifies the callback if one is set.
                LoadViewHelper.loadDataError(findBasicInf, error, currentState);

                if (searchhotwordCallback != null)
                {
                    searchhotwordCallback.loadSearchHotWordFail();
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

    public interface LoadFindHotWordCallback
    {
        void loadSearchHotWordSuccess(Object o);

        void loadSearchHotWordFail();
    }

    public void setSearchhotwordCallback(LoadFindHotWordCallback searchhotwordCallback)
    {
        this.searchhotwordCallback = searchhotwordCallback;
    }

    public void StopNetCallBack()
    {
        // The hot-word helper exists only after LoadFindHotWord has run, so it is checked before
        // stopping; mA is stopped in every case.
        if(loadFindSearchHotWordMa !=null){
            loadFindSearchHotWordMa.stopRequest();
        }
        mA.stopRequest();
    }
}
