/*
 * Shows one recommended game's detail page: an optional header view and the list of the game's
 * scripts, for the RecommendList passed in the activity intent. initDataAfterView reads that item,
 * gives it to FindToolBoxAppInfoPresenter and starts the first load. The first-load and refresh
 * callbacks use getIsShow() == 1 to decide whether the header appears, and they fill one shared
 * adapter. Tapping an item opens that script and stores its index in currentPosition, so a later
 * comment event can raise that script's comment count. EventBus events also show a download dialog
 * and reload the page for a new RecommendList; the dialog's START_DOWNLOAD answer returns through
 * rightBtnOpera and is posted as a download event.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindTooBoxAppInfoAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommunitySubjectRealseCommentEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.model.response.GameInfoResult;
import com.zalrezo.mobileanjian.activity.find.presenter.FindToolBoxAppInfoPresenter;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.activity.find.view.FindToolBoxAppInfoHeadView;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.DialogFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FindToolBoxAppInfoFragment extends FindBasicFragment implements RightBtnOpera {
    private FindTooBoxAppInfoAdapter adapter;
    private RecommendList mRecommendList;
    private FindToolBoxAppInfoPresenter findToolBoxAppInfoPresenter;
    private List<ScriptList> scriptList;
    private FindToolBoxAppInfoHeadView findToolBoxAppInfoHeadView;
    /**
     * True when the last load showed the header, which shifts every list position by one.
     */
    private boolean hasHeadView;
    /**
     * Index into scriptList of the last opened script, read by the comment event handler.
     */
    private int currentPosition = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_find_tool_box_app_info, container, false);
        findSwipeRefreshLayout = (FindSwipeRefreshLayout) view.findViewById(R.id.comm_swipe_refresh_ly);
        findSwipeRefreshLayout.init();
        // Removes the list footer; the load callbacks remove it again after each response.
        findSwipeRefreshLayout.getListView().removeFooterView();
        return view;
    }

    @Override
    public void initListener() {
        // Only pull-down refresh is set up here, and it reloads with REPLACE.
        findSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRepeatRefresh();
            }
        });
    }


    @Override
    public void initActionbar() {
        // Reads the title from mRecommendList, which initDataAfterView and the new-intent event
        // set.
        fragmentOpera.iToolBarOpera(mRecommendList.getTitle());
    }

    @Override
    public void initDataAfterView() {
        findToolBoxAppInfoPresenter = new FindToolBoxAppInfoPresenter(getActivity(), this, this);
        // The intent extra is keyed by the RecommendList class name.
        mRecommendList = getActivity().getIntent().getParcelableExtra(RecommendList.class.getName());
        findToolBoxAppInfoPresenter.setRecommendList(mRecommendList);
        findToolBoxAppInfoPresenter.firstLoadData(FIRST);
        findSwipeRefreshLayout.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header, position 0 is the header and is ignored; for example, position 3
                // opens script index 2.
                if (hasHeadView) {
                    if (position > 0) {
                        currentPosition = position - 1;
                        IntentUtil.toFindToolBoxScriptInfoActivity(getActivity(), adapter.getItem(position - 1 > 0 ? position - 1 : 0));
                    }
                } else {
                    currentPosition = position;
                    IntentUtil.toFindToolBoxScriptInfoActivity(getActivity(), adapter.getItem(position));
                }
            }
        });
    }

    @Override
    public void firstLoadDataSuccess(Object object) {
        onLoadSuccess();
        // Removes the footer again after the response arrives.
        findSwipeRefreshLayout.getListView().removeFooterView();
        GameInfoResult gameInfoResult = (GameInfoResult) object;
        // When getIsShow() is 1, the header is created and added only once; its content is
        // refreshed with the game info on every load.
        if (gameInfoResult.getData().getGameInfo().getGame().getIsShow() == 1) {
            if (findToolBoxAppInfoHeadView == null) {
                findToolBoxAppInfoHeadView = new FindToolBoxAppInfoHeadView(getActivity());
                findSwipeRefreshLayout.getListView().addHeaderView(findToolBoxAppInfoHeadView);

            }
            findToolBoxAppInfoHeadView.setContentToUpdateView(gameInfoResult.getData().getGameInfo());
            hasHeadView = true;
        } else {
            hasHeadView = false;
        }
        scriptList = gameInfoResult.getData().getScriptList();
        // The empty state is shown only when there are no scripts and no header; a header alone
        // still fills the adapter with the empty list.
        if (scriptList.size() == 0 && !hasHeadView) {
            onLoadEmpty();
        } else {
            if (adapter == null) {
                adapter = new FindTooBoxAppInfoAdapter(getActivity(), gameInfoResult.getData().getScriptList());
                findSwipeRefreshLayout.getListView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(gameInfoResult.getData().getScriptList());
            }
        }
    }

    @Override
    protected void loadDataNextPage() {
        findToolBoxAppInfoPresenter.loadData(MORE);
    }

    @Override
    protected void onRepeatRefresh() {
        findToolBoxAppInfoPresenter.repeatLoadData(REPLACE);
    }

    @Override
    protected void firstLoadData() {
        // Takes the current header out of the list before the first page is requested again.
        if (findToolBoxAppInfoHeadView != null) {
            findSwipeRefreshLayout.getListView().removeHeaderView(findToolBoxAppInfoHeadView);
        }
        findToolBoxAppInfoPresenter.firstLoadData(FIRST);
    }


    @Override
    public void repeatLoadDataSuccess(Object object) {
        onLoadSuccess();
        findSwipeRefreshLayout.getListView().removeFooterView();
        GameInfoResult gameInfoResult = (GameInfoResult) object;
        if (gameInfoResult.getData().getGameInfo().getGame().getIsShow() == 1) {
            if (findToolBoxAppInfoHeadView == null) {
                findToolBoxAppInfoHeadView = new FindToolBoxAppInfoHeadView(getActivity());
                findSwipeRefreshLayout.getListView().addHeaderView(findToolBoxAppInfoHeadView);

            }
            findToolBoxAppInfoHeadView.setContentToUpdateView(gameInfoResult.getData().getGameInfo());
            hasHeadView = true;
        } else {
            hasHeadView = false;
            // Unlike the first load, a refresh that hides the header removes it and clears the
            // field, so the next shown header is built and added anew.
            findSwipeRefreshLayout.getListView().removeHeaderView(findToolBoxAppInfoHeadView);
            findToolBoxAppInfoHeadView = null;
        }
        scriptList = gameInfoResult.getData().getScriptList();
        if (scriptList.size() == 0 && !hasHeadView) {
            //空数据
            onLoadEmpty();
        } else {
            if (adapter == null) {
                adapter = new FindTooBoxAppInfoAdapter(getActivity(), gameInfoResult.getData().getScriptList());
                findSwipeRefreshLayout.getListView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(gameInfoResult.getData().getScriptList());
            }
        }
    }

    @Override
    public void repeatLoadDataError(VolleyError error) {

        super.repeatLoadDataError(error);
    }

    @Override
    public void moreLoadDataSuccess(Object object) {
        onLoadSuccess();
        findSwipeRefreshLayout.getListView().removeFooterView();
        GameInfoResult gameInfoResult = (GameInfoResult) object;
        // Passes this page's script list to notifyDataSetChanged, the same call that full reloads
        // use.
        if (adapter == null) {
            adapter = new FindTooBoxAppInfoAdapter(getActivity(), gameInfoResult.getData().getScriptList());
            findSwipeRefreshLayout.getListView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(gameInfoResult.getData().getScriptList());
        }
    }


    @Override
    public void onClick(View v) {

    }

    public void onEventMainThread(FindCommunitySubjectRealseCommentEvent.FindCommunitySubjectRealseCommentEventTip event) {
        if (!event.getRefresh()) {
        } else {

        }
        // Adds one to the comment count of the script last opened from this list, for example 4
        // becomes 5, then redraws the list.
        int number = scriptList.get(currentPosition).getCommentCount();
        scriptList.get(currentPosition).setCommentCount(++number);
        adapter.notifyDataSetChanged(scriptList);
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.PopDownloadDialogEvent event) {
        // The dialog text is down_apk_tips formatted with the event's name; the URL and this
        // fragment, as RightBtnOpera, go to the dialog.
        DialogFactory.showStartDownloadDialog(getChildFragmentManager(), this, FloatEditBean.getStartDownloadFlloatBean(getActivity(), getString(R.string.down_apk_tips, event.getName())), event.getUrl());
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.OnNewIntentEvent event) {
        // A new recommendation replaces the current one: the title is updated, the presenter is
        // given the new item, and the page reloads with REPLACE.
        mRecommendList = event.getRecommendList();
        initActionbar();
        findToolBoxAppInfoPresenter.setRecommendList(mRecommendList);
        findToolBoxAppInfoPresenter.repeatLoadData(REPLACE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter's network callbacks, then leaves the EventBus.
        findToolBoxAppInfoPresenter.StopNetCallBack();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object param) {
        switch (type) {
            // Only START_DOWNLOAD is handled, and its param must be the download URL as a String;
            // any other type does nothing.
            case START_DOWNLOAD:
                String url = (String) param;
                EventBus.getDefault().post(new FindToolBoxAppInfoEvent.StartDownloadEvent(url));
                break;
        }
    }


}
