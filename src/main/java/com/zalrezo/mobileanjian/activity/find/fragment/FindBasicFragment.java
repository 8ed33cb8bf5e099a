/*
 * Base for find-section list screens built on a swipe-refresh layout. initView inflates the layout
 * and enables scroll loading. initListener routes pull-down to onRepeatRefresh and scrolling to
 * the end to loadDataNextPage. The FindCommunityInf result callbacks apply first-load and
 * repeat-load outcomes to the fragment's load state, and more-page outcomes only to the list
 * footer. The failed, empty and no-network views retry through firstLoadData, so subclasses supply
 * the three loaders while this class handles what is shown.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.widget.load.inf.IListViewLoadCallBack;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.inf.FindCommunityInf;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;

public abstract class FindBasicFragment extends BasicLoadstateHttpFragment implements
        View.OnClickListener, FindCommunityInf {
    protected FindSwipeRefreshLayout findSwipeRefreshLayout;
    protected LinearLayout serachLayout;
    protected TextView searchTip;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_basic, container, false);

        // findSwipeRefreshLayout is assigned here and then used by initListener, getContentView
        // and every callback below, so initView must run first.
        findSwipeRefreshLayout = (FindSwipeRefreshLayout) view.findViewById(R.id.comm_swipe_refresh_ly);

        findSwipeRefreshLayout.init();

        findSwipeRefreshLayout.getListView().setScrollLoad(true);

        serachLayout = (LinearLayout) view.findViewById(R.id.ffb_search_layout);

        searchTip = (TextView) view.findViewById(R.id.search_tip);
        return view;
    }

    @Override
    public void initListener() {
        findSwipeRefreshLayout.setUpAndDownRefresh(new IListViewLoadCallBack() {

            @Override
            public void loadNextPage() {
                loadDataNextPage();
            }
        }, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRepeatRefresh();
            }
        });
    }

    @Override
    public View getContentView() {
        return findSwipeRefreshLayout;
    }

    /**
     * Turns scroll loading back on after a first load; loadDataSuccessAndLast may have turned it
     * off on an earlier last page.
     */
    @Override
    public void firstLoadDataSuccess(Object object) {
        findSwipeRefreshLayout.getListView().setScrollLoad(true);

    }

    /**
     * Empty and error results from first and repeat loads go to the whole-fragment state, while
     * the more-page versions below only notify the list footer.
     */
    @Override
    public void firstLoadDataSuccessAndEmpty() {
        onLoadEmpty();
    }

    @Override
    public void firstLoadDataError(VolleyError error) {
        onLoadFailed();
    }

    @Override
    public void repeatLoadDataSuccess(Object object) {
        findSwipeRefreshLayout.getListView().setScrollLoad(true);
    }

    @Override
    public void repeatLoadDataSuccessAndEmpty() {
        onLoadEmpty();
    }

    @Override
    public void repeatLoadDataError(VolleyError error) {
        onLoadFailed();
    }

    @Override
    public void moreLoadDataSuccess(Object object) {
        findSwipeRefreshLayout.getListView().onLoadSuccess();
    }

    @Override
    public void moreLoadDataSuccessAndEmpty() {
        findSwipeRefreshLayout.getListView().onLoadEmpty();
    }

    @Override
    public void moreLoadDataError(VolleyError error) {
        findSwipeRefreshLayout.getListView().onLoadFailed();
    }

    /**
     * On the last page, scroll loading stops and the footer is removed. Reaching the bottom then
     * no longer calls loadDataNextPage until a first or repeat success turns scroll loading back
     * on.
     */
    @Override
    public void loadDataSuccessAndLast() {
        findSwipeRefreshLayout.getListView().setScrollLoad(false);
        findSwipeRefreshLayout.getListView().removeFooterView();
    }

    @Override
    public void loadDataButNotNetwork() {

    }

    /**
     * setRefreshing is posted to the view's queue so it runs on the UI thread after pending layout
     * work; a spinner set before layout may not show.
     */
    @Override
    public void showLoading() {
        findSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                findSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        findSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                findSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public View getLoadingView() {
        return LoadstatueViewFactory.getLoadingView(getActivity().getApplicationContext(), mContentView);
    }

    /**
     * Unlike the parent's views, the failed, empty and no-network views retry with firstLoadData
     * on click; the loading view is the same as the parent's.
     */
    @Override
    public View getLoadFailedView() {
        return LoadstatueViewFactory.getLoadFailed(getActivity().getApplicationContext(), mContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoadData();
            }
        });
    }

    @Override
    public View getEmptyView() {
        return LoadstatueViewFactory.getLoadEmpty(getActivity().getApplicationContext(), mContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoadData();
            }
        });
    }

    @Override
    public View getNotNetworkView() {
        return LoadstatueViewFactory.getLoadNotNetwork(getActivity().getApplicationContext(), mContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoadData();
            }
        });
    }

    /**
     * Called through the list's next-page callback wired in initListener.
     */
    protected abstract void loadDataNextPage();

    /**
     * Called when the user pulls down to refresh.
     */
    protected abstract void onRepeatRefresh();

    /**
     * Also called by the retry views when they are clicked.
     */
    protected abstract void firstLoadData();
}
