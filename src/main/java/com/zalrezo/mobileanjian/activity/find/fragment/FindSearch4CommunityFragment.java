/*
 * Searches community posts by keyword and shows the results in a paged, pull-to-refresh list, with
 * a flow of clickable hot words. initDataAfterView asks the presenter for hot words and puts the
 * list in its empty state; loadSearchHotWordListSuccess turns each word into a TextView. A search
 * starts when a SearchBtnEvent arrives on EventBus, for example from a hot-word tap here: the key
 * is stored and a FIRST load runs. The presenter then reports through firstLoadDataSuccess,
 * repeatLoadDataSuccess or moreLoadDataSuccess, which replace or append adapter rows.
 * showHotWordLayout and hideHotWordLayout implement the interface the presenter is given to toggle
 * the word area.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.core.widget.load.inf.IListViewLoadCallBack;
import com.zalrezo.core.widget.load.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindCommunityAdapter;
import com.zalrezo.mobileanjian.activity.find.adapter.FindSearchHotWordAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindSearch2CommunityEvent;
import com.zalrezo.mobileanjian.activity.find.inf.FindSearch4GameInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSListResult;
import com.zalrezo.mobileanjian.activity.find.model.response.FindSearchHotWordResponse;
import com.zalrezo.mobileanjian.activity.find.presenter.FindSearchCommunityPresenter;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.activity.find.view.FindSearchHotWordFlowlayout;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 发现－搜索－社区fragment
 */
public class FindSearch4CommunityFragment extends FindBasicFragment implements FindSearch4GameInf, FindSearchCommunityPresenter.LoadFindSearchHotWordCallback {

    /**
     * Sends every request for this screen and reports hot words and result pages back to this
     * fragment through the callbacks set in initView.
     */
    private FindSearchCommunityPresenter findSearchCommunityPresenter;
    private FindCommunityAdapter adapter;
    private FindSearchHotWordAdapter adapterHotWord;
    private FindSearchHotWordFlowlayout hotWordRl;
    /**
     * Keyword of the current search. It is null until the first SearchBtnEvent, and refresh and
     * paging reuse it.
     */
    private String searchKey;
    private RelativeLayout emptyView;
    private List<String> hotWordList;
    /**
     * Search type sent with every request; nothing in this class changes it from 0.
     */
    private int type = 0;

    @Override
    public void onClick(View v) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this registration, hot-word taps would post events this fragment never receives,
        // so no search would start; onDestroy unregisters.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_find_search, container, false);
        emptyView = (RelativeLayout) view.findViewById(R.id.find_search_empty_view);
        TextView emptyTip = (TextView) view.findViewById(R.id.empty_tip);
        // The tip is hidden but keeps its space, because INVISIBLE keeps the layout size and GONE
        // does not.
        emptyTip.setVisibility(View.INVISIBLE);
        findSwipeRefreshLayout = (FindSwipeRefreshLayout) view.findViewById(R.id.comm_swipe_refresh_ly);
        findSwipeRefreshLayout.init();
        // Scroll loading is switched on for this list, which pairs with the next-page callback set
        // in initListener.
        findSwipeRefreshLayout.getListView().setScrollLoad(true);
        // Touching the list, or the root view below, hides the soft keyboard.
        findSwipeRefreshLayout.setTouchCallBackListener(new ReDefaultSwipeRefreshLayout.TouchCallBackListener() {
            @Override
            public void TouchCallBack() {
                KeyboardUtil.keyboardHide(getContext());
            }
        });
        adapterHotWord = new FindSearchHotWordAdapter(getContext());
        hotWordRl = (FindSearchHotWordFlowlayout) view.findViewById(R.id.fragment_find_search_hotword);
        // The presenter gets this fragment in three roles: as view callbacks in the constructor,
        // as the hot-word callback, and as the interface that toggles the word area.
        findSearchCommunityPresenter = new FindSearchCommunityPresenter(getActivity(), this, this);
        findSearchCommunityPresenter.setSearchHotWordCallback(this);
        findSearchCommunityPresenter.setFindSearch4GameInf(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.keyboardHide(getContext());
            }
        });
        return view;
    }

    @Override
    public void initListener() {
        // Reaching the list end runs a MORE load and pulling down runs a REPLACE load, both with
        // the current searchKey and type.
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
                                                   }
        );
        findSwipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is only created by a successful load, so this handler assumes result
                // rows are showing.
                IntentUtil.toFindCommunitySubjectActivity(getActivity(), adapter.getItem(position));
            }
        });
    }

    @Override
    protected void loadDataNextPage() {
        findSearchCommunityPresenter.loadData(MORE, searchKey, type);
    }

    @Override
    protected void onRepeatRefresh() {
        findSearchCommunityPresenter.repeatLoadData(REPLACE, searchKey, type);
    }

    @Override
    protected void firstLoadData() {
        findSearchCommunityPresenter.firstLoadData(FIRST, searchKey, type);
    }

    @Override
    public void initDataAfterView() {
        findSearchCommunityPresenter.LoadFindHotWord();
        // The list starts in the empty state until hot words or search results arrive.
        findSwipeRefreshLayout.onLoadEmpty();
    }

    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(null);
    }

    @Override
    public void firstLoadDataSuccess(Object object) {
        // The base class runs first, then the loaded state is shown; a null or empty list switches
        // straight to the empty state. Any cast or null error is caught and printed, and the list
        // is left as it was.
        super.firstLoadDataSuccess(object);
        onLoadSuccess();
        try {
            BBSListResult bbsListResult = (BBSListResult) object;
            List<BBSList> bbsList = bbsListResult.getData().getBBSList();
            if (bbsList == null || bbsList.size() == 0) {
                onLoadEmpty();
            } else {
                if (adapter == null) {
                    adapter = new FindCommunityAdapter(getContext(), bbsList);
                    findSwipeRefreshLayout.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged(bbsList);
                }
                // A new result set jumps back to the first row and passes false to the presenter's
                // hot-word toggle.
                findSwipeRefreshLayout.getListView().setSelection(0);
                findSearchCommunityPresenter.showHotWordLayout(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void repeatLoadDataSuccess(Object object) {
        super.repeatLoadDataSuccess(object);
        onLoadSuccess();
        try {
            BBSListResult bbsListResult = (BBSListResult) object;
            List<BBSList> bbsList = bbsListResult.getData().getBBSList();
            // Unlike the first load, there is no empty check here, so the returned list, even an
            // empty one, goes straight to the adapter.
            if (adapter == null) {
                adapter = new FindCommunityAdapter(getContext(), bbsList);
                findSwipeRefreshLayout.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(bbsList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void moreLoadDataSuccess(Object object) {
        super.moreLoadDataSuccess(object);
        BBSListResult bbsListResult = (BBSListResult) object;
        // The batch is appended only when it has items. For example, a page of 10 after 20 rows
        // gives 30, while an empty page leaves the rows as they are.
        if (bbsListResult.getData().getBBSList().size() > 0) {
            adapter.addBatchDataNotifyDataSetChanged(bbsListResult.getData().getBBSList());
        }
    }

    public void onEventMainThread(FindSearch2CommunityEvent.SearchBtnEvent object) {
        // The key is stored so that refresh and paging reuse it, then the search starts.
        searchKey = object.getSearchString();
        firstData();
    }

    public void firstData() {
        // Hides the empty layout so the result list shows while the FIRST load runs.
        emptyView.setVisibility(View.GONE);
        findSearchCommunityPresenter.firstLoadData(FIRST, searchKey, type);
    }

    @Override
    public void loadSearchHotWordListSuccess(Object object) {
        FindSearchHotWordResponse baseResponse = (FindSearchHotWordResponse) object;
        // A response code other than 1 counts as no hot words and shows the empty state.
        if (baseResponse.code == 1) {
            onLoadSuccess();
            try {
                FindSearchHotWordResponse haritaIssueListResult = (FindSearchHotWordResponse) object;
                hotWordList = haritaIssueListResult.data.SearchKey;
                // An empty word list shows the empty state, and initHotWord then adds nothing.
                if (hotWordList.size() == 0) {
                    onLoadEmpty();
                }
                initHotWord(hotWordList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onLoadEmpty();
        }
    }

    @Override
    public void loadSearchHotWordListFail() {
        onLoadFailed();
    }

    private void initHotWord(final List<String> hotWordList) {
        // Each word becomes one styled TextView appended to the flow layout. Existing children are
        // not cleared, so a second successful load would add the words again.
        for (int i = 0; i < hotWordList.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(hotWordList.get(i));
            tv.setTextColor(getResources().getColor(R.color.keywordcolor));
            tv.setBackgroundResource(R.drawable.search_list);
            // Padding and margins are given in dp and converted to pixels so spacing matches
            // across screen densities. setTextSize(14) is read as sp.
            int paddingHorizontal = Util.dip2px(getContext(), 10);
            int paddingVertical = Util.dip2px(getContext(), 6);
            tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, Util.dip2px(getContext(), 10), Util.dip2px(getContext(), 10));
            tv.setLayoutParams(lp);
            tv.setTextSize(14);
            tv.setClickable(true);
            // A final copy of the loop index is captured, so each listener reads its own word; for
            // example, the third view always reads index 2.
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchKey = hotWordList.get(finalI);
                    // The event reaches this fragment's own onEventMainThread, which starts the search.
                    EventBus.getDefault().post(new FindSearch2CommunityEvent.SearchBtnEvent(searchKey));
                }
            });
            hotWordRl.addView(tv);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the bus registration from initView and stops pending presenter callbacks.
        findSearchCommunityPresenter.StopNetCallBack();
    }

    @Override
    public void showHotWordLayout() {
        hotWordRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHotWordLayout() {
        hotWordRl.setVisibility(View.GONE);
    }

    @Override
    public View getEmptyView() {
        // The search-specific empty view is built on mContentView with the application context.
        return LoadstatueViewFactory.getFindSearchLoadEmpty(getActivity().getApplicationContext(), mContentView, null);
    }

    @Override
    public void onLoadNotNetwork() {
        super.onLoadNotNetwork();
        // After the base class handles the no-network case, the failed state is also shown.
        onLoadFailed();
    }
}
