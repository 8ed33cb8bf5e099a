/*
 * Shows the community post list inside the find screen and keeps it in step with a presenter.
 * initView registers with EventBus, and initDataAfterView creates the presenter and asks for the
 * first page. The presenter then calls back one of the first, repeat or more success, empty or
 * error methods, and these build or refill the adapter. The search bar is shown only while the
 * list has posts. A posted-event from EventBus triggers a replace reload, and onDestroy
 * unregisters and stops the presenter's callbacks.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zalrezo.core.widget.load.listview.BaseListView;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindCommunityAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommunityEvent;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSListResult;
import com.zalrezo.mobileanjian.activity.find.presenter.FindCommunityPresenter;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.mobileanjian.utils.IntentUtil;

import de.greenrobot.event.EventBus;

/**
 * 发现-社区
 *
 */

public class FindCommunityFragment extends FindBasicFragment {
    /**
     * Kept protected and reused across loads: first and repeat loads create it only when null, and
     * whichever creates it attaches the item click listener.
     */
    protected FindCommunityAdapter adapter;
    /**
     * Created in initDataAfterView; every load request goes through it, so load methods called
     * before that would find it null.
     */
    private FindCommunityPresenter findCommunityPresenter;
    private ImageView ffbTop;    //回到顶部的按钮

    
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onEventMainThread to receive PostedEvent; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        View view = super.initView(inflater, container, savedInstanceState);
        // ffbTop is looked up in the view built by the base class, so that layout must contain
        // ffb_top. initListener dereferences ffbTop, so it relies on initView having run first.
        ffbTop = (ImageView) view.findViewById(R.id.ffb_top);


        return view;
    }

    @Override
    public void onClick(View v) {
        // Both the search layout and the back-to-top button route here because initListener sets
        // this fragment as their click listener.
        if(v==serachLayout){
            IntentUtil.toFindSearch4CommunityActivity(getActivity());
        }else if(v==ffbTop){
            // Smooth-scrolls the list back to its first row; the button then hides through the
            // scroll listener once firstVisibleItem drops to 1 or less.
            findSwipeRefreshLayout.getListView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        serachLayout.setOnClickListener(this);
        ffbTop.setOnClickListener(this);
        //设置listview的监听
        findSwipeRefreshLayout.getListView().setmListViewScrollListener(new BaseListView.ListViewScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback. For example, with row 2 as the first visible row
                // the button shows, and at rows 0 or 1 it hides.
                if(firstVisibleItem>1){
                    ffbTop.setVisibility(View.VISIBLE);
                }else {
                    ffbTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initDataAfterView() {
        searchTip.setHint("搜索帖子");
        // The fragment is passed twice, once for each callback role the presenter takes.
        findCommunityPresenter = new FindCommunityPresenter(getActivity(), this, this);
        // FIRST mode asks for the first page; its results arrive in firstLoadDataSuccess.
        findCommunityPresenter.firstLoadData(FIRST);
    }

    @Override
    protected void loadDataNextPage() {
        Log.i("loadDataNextPage","loadDataNextPage");
        // MORE mode fetches the next page; its results are appended in moreLoadDataSuccess.
        findCommunityPresenter.loadData(MORE);
    }

    @Override
    protected void onRepeatRefresh() {
        // REPLACE mode reloads from the start; its results go to repeatLoadDataSuccess, which
        // clears the adapter first.
        findCommunityPresenter.repeatLoadData(REPLACE);
    }

    @Override
    protected void firstLoadData() {
        findCommunityPresenter.firstLoadData(FIRST);
    }

    @Override
    public void firstLoadDataSuccess(Object object) {
        // The load state is set to success before the list is checked, and onLoadEmpty then
        // overrides it when the list has no posts.
        onLoadSuccess();
        BBSListResult bbsListResult = (BBSListResult) object;
        // Only the size is tested here, while the repeat path also checks for a null list.
        if(bbsListResult.getData().getBBSList().size() > 0){
            serachLayout.setVisibility(View.VISIBLE);//设置搜索框可见
            // The adapter and its click listener are built on the first non-empty result; later
            // results replace its data.
            if(adapter==null){
                adapter = new FindCommunityAdapter(getActivity(),bbsListResult.getData().getBBSList());
                findSwipeRefreshLayout.setAdapter(adapter);
                findSwipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        IntentUtil.toFindCommunitySubjectActivity(getActivity(),adapter.getItem(position));
                    }
                });
            }else {
                adapter.notifyDataSetChanged(bbsListResult.getData().getBBSList());
            }
        }else {
            serachLayout.setVisibility(View.GONE);//设置搜索框隐藏
            onLoadEmpty();
        }
    }

    @Override
    public void repeatLoadDataSuccess(Object object) {
        // The base handling runs first, then the success state is set, and only then is the result
        // inspected.
        super.repeatLoadDataSuccess(object);
        onLoadSuccess();
        BBSListResult bbsListResult = (BBSListResult) object;
        // A null or zero-size list shows the empty view and hides search, and returns before the
        // adapter is touched.
        if(bbsListResult.getData().getBBSList()== null || bbsListResult.getData().getBBSList().size() == 0){
            onLoadEmpty();
            serachLayout.setVisibility(View.GONE);//设置搜索框隐藏
            return;
        }
        serachLayout.setVisibility(View.VISIBLE);//设置搜索框可见
        if(adapter!=null){
            // Clearing before the batch add makes a refresh replace the rows instead of appending
            // them after the old ones.
            adapter.clear();
            adapter.addBatchDataNotifyDataSetChanged(bbsListResult.getData().getBBSList());
        }else {
            // Reached when a repeat load brings posts before any non-empty first load has built
            // the adapter. The click listener is then attached here instead.
            adapter = new FindCommunityAdapter(getActivity(),bbsListResult.getData().getBBSList());
            findSwipeRefreshLayout.setAdapter(adapter);
            findSwipeRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    IntentUtil.toFindCommunitySubjectActivity(getActivity(),adapter.getItem(position));
                }
            });
        }
    }

    @Override
    public void repeatLoadDataSuccessAndEmpty() {
        super.repeatLoadDataSuccessAndEmpty();
        serachLayout.setVisibility(View.GONE);//隐藏搜索框
    }

    @Override
    public void repeatLoadDataError(VolleyError error) {
        super.repeatLoadDataError(error);
        serachLayout.setVisibility(View.GONE);//隐藏搜索框
    }

    @Override
    public void moreLoadDataSuccess(Object object) {
        super.moreLoadDataSuccess(object);
        BBSListResult bbsListResult = (BBSListResult) object;
        if(bbsListResult.getData().getBBSList().size() > 0){
            // Appends the new page. This needs an adapter built by an earlier non-empty first or
            // repeat load. An empty page changes nothing.
            adapter.addBatchDataNotifyDataSetChanged(bbsListResult.getData().getBBSList());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in initView; afterwards the presenter's network
        // callbacks are stopped.
        EventBus.getDefault().unregister(this);
        findCommunityPresenter.StopNetCallBack();
    }



    @Override
    public void firstLoadDataError(VolleyError error) {
        super.firstLoadDataError(error);
        serachLayout.setVisibility(View.GONE);//隐藏搜索框
    }

    @Override
    public void firstLoadDataSuccessAndEmpty() {
        super.firstLoadDataSuccessAndEmpty();
        serachLayout.setVisibility(View.GONE);//隐藏搜索框
    }

    @Override
    public void onLoadNotNetwork() {
        super.onLoadNotNetwork();
        serachLayout.setVisibility(View.GONE);//隐藏搜索框
    }

    //接收到发表帖子的EventBus后，调用刷新接口
    public void onEventMainThread(FindCommunityEvent.PostedEvent event) {
        // Shows the loading state, then reloads with REPLACE, so the newly posted thread appears
        // at the top of a fresh list.
        showLoading();
        onRepeatRefresh();
    }

    @Override
    public View getEmptyView() {
        // The retry click on the empty view repeats the FIRST load.
        return LoadstatueViewFactory.getFindToolBoxLoadEmpty(getActivity().getApplicationContext(), mContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoadData();
            }
        });
    }
}
