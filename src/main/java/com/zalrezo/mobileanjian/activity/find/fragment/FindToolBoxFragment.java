/*
 * Shows the tool box recommendation list with an ad banner header, a search bar, a scroll-to-top
 * button and a second floating image. FindToolBoxPresenter drives three kinds of load: a first
 * load, a pull-to-refresh that replaces the rows, and a next-page load that appends rows. Each
 * kind is handled by its own callback here. The banner view is built once and is added to or
 * removed from the list as a header depending on whether ads are present. hasHeadView records
 * which state holds, so item clicks can shift their position. Most callbacks hide the search bar
 * when a load brings no recommendations, fails, or finds no network.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zalrezo.core.widget.load.listview.BaseListView;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindToobBoxAdapter;
import com.zalrezo.mobileanjian.activity.find.inf.FindToolBoxInf;
import com.zalrezo.mobileanjian.activity.find.model.response.RecommendListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.FindToolBoxPresenter;
import com.zalrezo.mobileanjian.activity.find.view.FindViewpagerTabView;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.mobileanjian.utils.IntentUtil;

public class FindToolBoxFragment extends FindBasicFragment implements FindToolBoxInf {

    protected FindToobBoxAdapter adapter;
    private FindToolBoxPresenter findToolBoxPresenter;
    private FindViewpagerTabView findViewpagerTabView;
    /**
     * True while the banner is a list header. Item clicks then subtract one from the list
     * position.
     */
    private boolean hasHeadView = false;
    /**
     * Floating image shown after a load that has recommendations, and hidden when there are none
     * or there is no network.
     */
    private ImageView ffbFree;
    /**
     * Scroll-to-top button, shown only after the list has scrolled past its first rows.
     */
    private ImageView ffbTop;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = super.initView(inflater, container, savedInstanceState);
        ffbTop = (ImageView) resultView.findViewById(R.id.ffb_top);
        ffbFree = (ImageView) resultView.findViewById(R.id.ffb_free);
        return resultView;
    }

    @Override
    public void initDataAfterView() {
        findToolBoxPresenter = new FindToolBoxPresenter(getActivity(), this, this);
        //需要首次从服务器获取数据
        findToolBoxPresenter.firstLoadData(FIRST);
    }

    @Override
    public void initListener() {
        super.initListener();
        serachLayout.setOnClickListener(this);
        ffbTop.setOnClickListener(this);
        findSwipeRefreshLayout.getListView().setmListViewScrollListener(new BaseListView.ListViewScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button appears once firstVisibleItem exceeds 1, for example when the row at
                // index 2 reaches the top. It hides again at index 0 or 1.
                if(firstVisibleItem>1){
                    ffbTop.setVisibility(View.VISIBLE);
                }else{
                    ffbTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == serachLayout) {
            IntentUtil.toFindSearchActivity(getActivity());
        }else if(view == ffbTop){
            // Scrolls back to list position 0, which is the banner header when one is present.
            findSwipeRefreshLayout.getListView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void firstLoadDataSuccess(Object obj) {
        onLoadSuccess();

        ffbFree.setVisibility(View.VISIBLE);

        RecommendListResult recommendListResult = (RecommendListResult) obj;

        // The banner view is created only on the first success and reused after that, so retries
        // update the same view.
        if (findViewpagerTabView == null) {
            findViewpagerTabView = new FindViewpagerTabView(getActivity());
        }
        findViewpagerTabView.setData(recommendListResult.getData().getTopAdInfo());
        // The banner is always added here. firstLoadData removes it before each new first load so
        // it does not pile up.
        findSwipeRefreshLayout.addHeaderView(findViewpagerTabView);

        //设置头部
        if (recommendListResult.getData().getTopAdInfo().size() > 0) {
            hasHeadView = true;
            // When ads exist and the list has a header, the ad data is set a second time. When
            // there are no ads, the header that was just added is taken back out.
            if (findSwipeRefreshLayout.getListView().getHeaderViewsCount() > 0) {
                findViewpagerTabView.setData(recommendListResult.getData().getTopAdInfo());
            }
        } else {
            findSwipeRefreshLayout.getListView().removeHeaderView(findViewpagerTabView);
            hasHeadView = false;
        }

        if (recommendListResult.getData().getRecommendList().size() > 0) {
            ffbFree.setVisibility(View.VISIBLE);
            // The adapter and its click listener are set up only once. Later first loads just
            // replace the adapter's data.
            if (adapter == null) {
                adapter = new FindToobBoxAdapter(getActivity(), recommendListResult.getData().getRecommendList());
                findSwipeRefreshLayout.setAdapter(adapter);
                findSwipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        if (hasHeadView) {
                            // With the banner at list position 0, list position 3 maps to adapter
                            // item 2. The clamp maps both position 0 and position 1 to item 0.
                            int optPosition = position - 1 > 0 ? position - 1 : 0;
                            IntentUtil.toFindToolBoxAppInfoActivity(getActivity(), adapter.getItem(optPosition));
                        } else {
                            IntentUtil.toFindToolBoxAppInfoActivity(getActivity(), adapter.getItem(position));
                        }
                    }
                });
            } else {
                adapter.notifyDataSetChanged(recommendListResult.getData().getRecommendList());
            }
        } else {
            ffbFree.setVisibility(View.GONE);
            // With no recommendations the empty view is shown, even when ads were present.
            onLoadEmpty();
        }

        if (recommendListResult.getData().getRecommendList().size() == 0) {
            serachLayout.setVisibility(View.GONE);
        } else {
            serachLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void firstLoadDataError(VolleyError errorBean) {
        super.firstLoadDataError(errorBean);
        serachLayout.setVisibility(View.GONE);
    }

    @Override
    public void firstLoadDataSuccessAndEmpty() {
        super.firstLoadDataSuccessAndEmpty();
        serachLayout.setVisibility(View.GONE);
    }

    @Override
    public void repeatLoadDataSuccess(Object obj) {
        super.repeatLoadDataSuccess(obj);

        RecommendListResult recommendListResult = (RecommendListResult) obj;

        // A null list ends the refresh here, as the code below calls size() on it.
        if (recommendListResult.getData().getRecommendList() == null || recommendListResult.getData().getRecommendList().size() == 0) {
            // An empty but non-null list shows the empty view and still runs the code below. That
            // code then hides the floating image and the search bar, because the size is 0.
            onLoadEmpty();
            if (recommendListResult.getData().getRecommendList() == null) {
                ffbFree.setVisibility(View.GONE);
                serachLayout.setVisibility(View.GONE);
                return;
            }
        }

        if (recommendListResult.getData().getTopAdInfo().size() > 0) {
            hasHeadView = true;
            // An earlier load with no ads may have removed the banner, so it is added back only
            // when the list currently has no header.
            if (findSwipeRefreshLayout.getListView().getHeaderViewsCount() <= 0) {
                findSwipeRefreshLayout.getListView().addHeaderView(findViewpagerTabView);
            }
            findViewpagerTabView.setData(recommendListResult.getData().getTopAdInfo());
        } else {
            findSwipeRefreshLayout.getListView().removeHeaderView(findViewpagerTabView);
            hasHeadView = false;
        }

        if (recommendListResult.getData().getRecommendList().size() > 0) {
            ffbFree.setVisibility(View.VISIBLE);
        } else {
            ffbFree.setVisibility(View.GONE);
        }

        // Unlike the first-load path, this branch creates the adapter without attaching an item
        // click listener.
        if (adapter == null) {
            adapter = new FindToobBoxAdapter(getActivity(), recommendListResult.getData().getRecommendList());
            findSwipeRefreshLayout.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(recommendListResult.getData().getRecommendList());
        }

        if (recommendListResult.getData().getRecommendList().size() == 0) {
            serachLayout.setVisibility(View.GONE);
        } else {
            serachLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void moreLoadDataSuccess(Object obj) {
        super.moreLoadDataSuccess(obj);
        RecommendListResult recommendListResult = (RecommendListResult) obj;

        // An empty page adds nothing. A non-empty page is appended after the rows already shown.
        if (recommendListResult.getData().getRecommendList().size() > 0) {
            adapter.addBatchDataNotifyDataSetChanged(recommendListResult.getData().getRecommendList());
        }
    }

    @Override
    protected void loadDataNextPage() {
        // Paging hook from the base class; MORE selects a next-page request, and the rows it
        // brings are appended in moreLoadDataSuccess.
        findToolBoxPresenter.loadData(MORE);
    }


    @Override
    protected void onRepeatRefresh() {
        findToolBoxPresenter.repeatLoadData(REPLACE);
    }

    @Override
    protected void firstLoadData() {
        // The banner header is dropped before the reload because firstLoadDataSuccess adds it
        // again. The banner is null until the first successful load.
        if (findViewpagerTabView != null) {
            findSwipeRefreshLayout.getListView().removeHeaderView(findViewpagerTabView);
        }
        findToolBoxPresenter.firstLoadData(FIRST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's StopNetCallBack is called after the base class teardown has run.
        findToolBoxPresenter.StopNetCallBack();
    }

    @Override
    public void onLoadNotNetwork() {
        super.onLoadNotNetwork();
        // Without a network, both the search bar and the floating image are hidden.
        serachLayout.setVisibility(View.GONE);
        ffbFree.setVisibility(View.GONE);
    }

    @Override
    public View getEmptyView() {
        // Tapping the empty view retries through firstLoadData, which also removes the banner
        // header first.
        return LoadstatueViewFactory.getFindToolBoxLoadEmpty(getActivity().getApplicationContext(), mContentView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLoadData();
            }
        });
    }

    @Override
    public View getLoadFailedView() {
        return super.getLoadFailedView();
    }
}
