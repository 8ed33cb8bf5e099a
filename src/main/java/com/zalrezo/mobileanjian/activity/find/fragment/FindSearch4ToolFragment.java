/*
 * Shows a searchable, pageable list of tool-box recommendations, with a flow of clickable hot-word
 * chips above it. initView builds a FindSearchGamePresenter that reports back to this fragment.
 * initDataAfterView asks the presenter for hot words, and loadSearchHotWordSuccess turns them into
 * chips. A search starts from an EventBus search-button event or from a chip tap: both set
 * searchKey and call firstData. The presenter's first, repeat and more loads come back through the
 * three LoadDataSuccess callbacks, which share one adapter. The fragment registers with EventBus
 * in initView and unregisters in onDestroy, where it also stops the presenter's network callbacks.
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

import com.android.volley.VolleyError;
import com.zalrezo.core.widget.load.inf.IListViewLoadCallBack;
import com.zalrezo.core.widget.load.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindSearchHotWordAdapter;
import com.zalrezo.mobileanjian.activity.find.adapter.FindToobBoxAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindSearch2CommunityEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindSearch2ToolEvent;
import com.zalrezo.mobileanjian.activity.find.inf.FindSearch4GameInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.model.response.FindSearchHotWordResponse;
import com.zalrezo.mobileanjian.activity.find.model.response.RecommendListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.FindSearchGamePresenter;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.activity.find.view.FindSearchHotWordFlowlayout;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FindSearch4ToolFragment extends FindBasicFragment implements FindSearch4GameInf, FindSearchGamePresenter.LoadFindHotWordCallback {

    private FindSearchGamePresenter findSearchGamePresenter;
    private String searchKey;
    private FindToobBoxAdapter adapter;
    /**
     * Passed unchanged to every presenter load; nothing in this class changes it from 1.
     */
    private int type = 1;
    private RelativeLayout emptyView;
    private FindSearchHotWordAdapter adapterHotWord;
    private FindSearchHotWordFlowlayout hotWordRl;
    /**
     * Holds the words from the last hot-word load; the chip click listeners read the list captured
     * by initHotWord instead.
     */
    private List<String> hotWordList;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Registers before the view is built so that search-button events reach onEventMainThread;
    // onDestroy undoes this.
    EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_find_search, container, false);
        emptyView = (RelativeLayout) view.findViewById(R.id.find_search_empty_view);
        ((TextView) view.findViewById(R.id.empty_tip)).setVisibility(View.INVISIBLE);
        findSwipeRefreshLayout = (FindSwipeRefreshLayout) view.findViewById(R.id.comm_swipe_refresh_ly);
        findSwipeRefreshLayout.init();
        // Turns on load-on-scroll, which reaches loadNextPage as wired in initListener.
        findSwipeRefreshLayout.getListView().setScrollLoad(true);
        // Any touch on the refresh layout hides the soft keyboard, as a tap on the root view does
        // below.
        findSwipeRefreshLayout.setTouchCallBackListener(new ReDefaultSwipeRefreshLayout.TouchCallBackListener() {
            @Override
            public void TouchCallBack() {
                KeyboardUtil.keyboardHide(getContext());
            }
        });
        adapterHotWord = new FindSearchHotWordAdapter(getContext());
        hotWordRl=(FindSearchHotWordFlowlayout)view.findViewById(R.id.fragment_find_search_hotword);
        // The presenter receives this fragment in its constructor and again through the two
        // setters, so both the hot-word callbacks and the show/hide hot-word calls land in this
        // class.
        findSearchGamePresenter = new FindSearchGamePresenter(getActivity(), this, this);
        findSearchGamePresenter.setSearchhotwordCallback(this);
        findSearchGamePresenter.setFindSearch4GameInf(this);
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
        // Scrolling to the end loads the next page with MORE, and pulling down reloads with
        // REPLACE; both reuse the current searchKey and type.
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

        findSwipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position goes straight to adapter.getItem; the adapter exists only
                // after a load has delivered a list.
                IntentUtil.toFindToolBoxAppInfoActivity(getActivity(), adapter.getItem(position));
            }
        });
    }

    @Override
    protected void loadDataNextPage() {
        findSearchGamePresenter.loadData(MORE, searchKey, type);
    }

    @Override
    protected void onRepeatRefresh() {
        findSearchGamePresenter.repeatLoadData(REPLACE, searchKey, type);
    }

    @Override
    protected void firstLoadData() {
        firstData();
    }

    @Override
    public void initDataAfterView() {
        // Only hot words are fetched when the view is ready; results wait for a search event or a
        // chip tap.
        findSearchGamePresenter.LoadFindHotWord();
    }

    @Override
    public void initActionbar() {
        // Passes null as the toolbar title.
        fragmentOpera.iToolBarOpera(null);
    }

    @Override
    public void firstLoadDataSuccess(Object object) {
        // Parsing runs inside try, so a wrong type or a null getData() is printed and the current
        // list stays as it was.
        super.firstLoadDataSuccess(object);
        try {
            RecommendListResult searchListResponse = (RecommendListResult) object;
            List<RecommendList> recommendList = searchListResponse.getData().getRecommendList();
            // A null or empty list shows the empty state and leaves the hot-word chips as they
            // are.
            if (recommendList == null || recommendList.size() == 0) {
                onLoadEmpty();
            } else {
                onLoadSuccess();
                if (adapter == null) {
                    adapter = new FindToobBoxAdapter(getActivity(), recommendList);
                    findSwipeRefreshLayout.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged(recommendList);
                }
                // Jumps back to the top so a new search does not open at the old scroll position.
                findSwipeRefreshLayout.getListView().setSelection(0);
                // The presenter is told with false to take the hot-word chips away once results
                // exist.
                findSearchGamePresenter.showHotWordLayout(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void repeatLoadDataSuccess(Object object) {
        super.repeatLoadDataSuccess(object);
        // Unlike the first load, a refresh marks success before parsing and does not check for an
        // empty list.
        onLoadSuccess();
        try {
            RecommendListResult searchListResponse = (RecommendListResult) object;
            List<RecommendList> recommendList = searchListResponse.getData().getRecommendList();
            if (adapter == null) {
                adapter = new FindToobBoxAdapter(getContext(), recommendList);
                findSwipeRefreshLayout.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(recommendList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void moreLoadDataSuccess(Object object) {

        super.moreLoadDataSuccess(object);
        // A next page is only added when the adapter exists (a search has returned items) and the
        // list is not null.
        RecommendListResult searchListResponse = (RecommendListResult) object;
        if (adapter != null && searchListResponse.getData().getRecommendList() != null
                && searchListResponse.getData().getRecommendList().size() > 0) {
            adapter.addBatchDataNotifyDataSetChanged(searchListResponse.getData().getRecommendList());
        }

    }
    /**
     * 监听搜索框事件
     *
     * @param event
     */
    public void onEventMainThread(FindSearch2ToolEvent.SearchBtnEvent event) {
        // The typed string becomes the key for this search and for later paging and refresh.
        searchKey = event.getSearchString();
        firstData();
    }

    /**返回搜索热词的数据*/
    @Override
    public void loadSearchHotWordSuccess(Object object) {
        // The loaded state is set before the response is parsed; a parse failure is only printed.
        onLoadSuccess();
        try {
            FindSearchHotWordResponse findSearchHotWordResponse = (FindSearchHotWordResponse) object;
            hotWordList = findSearchHotWordResponse.data.SearchKey;
            // Chips are appended to hotWordRl; nothing here removes chips that were added earlier.
            initHotWord(hotWordList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**返回搜索热词失败*/
    @Override
    public void loadSearchHotWordFail() {
        onLoadFailed();
    }

    /**
     * Hides the empty view before each new first load, so a previous empty result does not cover
     * the list while it loads.
     */
    public void firstData(){
        emptyView.setVisibility(View.GONE);
        findSearchGamePresenter.firstLoadData(FIRST, searchKey, type);
    }
    private void initHotWord(final List<String> hotWordList) {
        // Builds one TextView chip per word; an empty list adds none.
        for (int i = 0; i < hotWordList.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(hotWordList.get(i));
            textView.setTextColor(getResources().getColor(R.color.keywordcolor));
            textView.setBackgroundResource(R.drawable.search_list);
            // dip2px converts density-independent units to pixels, giving 10dp horizontal and 6dp
            // vertical padding.
            int py10 = Util.dip2px(getContext(), 10);
            int px6 = Util.dip2px(getContext(), 6);
            textView.setPadding(py10, px6, py10, px6);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp right and bottom margin keeps the chips apart inside the flow layout.
            lp.setMargins(0, 0, Util.dip2px(getContext(), 10),Util.dip2px(getContext(), 10));
            textView.setLayoutParams(lp);

            textView.setTextSize(14);
            textView.setClickable(true);

            // The index is copied to a final local so that the anonymous listener can capture it.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchKey = hotWordList.get(finalI);
                    // A chip tap posts the same key as a community search event and also runs the
                    // search in this fragment.
                    EventBus.getDefault().post(new FindSearch2CommunityEvent.SearchBtnEvent(searchKey));
                    firstData();
                }
            });
            hotWordRl.addView(textView);
        }

    }

    @Override
    public void firstLoadDataError(VolleyError error) {
        super.firstLoadDataError(error);
        // After the base error handling, the failed-load state is shown.
        onLoadFailed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the presenter's network callbacks after the EventBus unregister.
        findSearchGamePresenter.StopNetCallBack();
    }
    @Override
    public View getEmptyView() {
        // Builds the empty view from the factory, using the application context and mContentView.
        return LoadstatueViewFactory.getFindSearchLoadEmpty(getActivity().getApplicationContext(), mContentView, null);
    }

    @Override
    public void showHotWordLayout() {
        // Reached through FindSearch4GameInf when the presenter shows or hides the chips.
        hotWordRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHotWordLayout() {
        hotWordRl.setVisibility(View.GONE);
    }
}
