/*
 * Shows one tool box script's details as a list header, with its comments and replies below, and
 * lets the user post comments and download the script. The ScriptList to show comes from the host
 * activity's intent and is handed to FindToolBoxScriptInfoPresenter before the first load. Load
 * results arrive through the first, repeat and next-page callbacks. The first of these builds the
 * header view and adapter, and the other two update them. Posting a comment triggers a full reload
 * through the presenter's callback. The onEventMainThread handlers open the download dialog or
 * react to a network failure.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindCommentAndReplyAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommunitySubjectRealseCommentEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoPositionEvent;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.model.response.ScriptInfoResult;
import com.zalrezo.mobileanjian.activity.find.presenter.FindToolBoxScriptInfoPresenter;
import com.zalrezo.mobileanjian.activity.find.view.FindToolBoxScriptInfoHeadView;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.util.KeyboardUtil;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class FindToolBoxScriptInfoFragment extends FindCommentAndReplyFragment implements RightBtnOpera {

    /**
     * The script shown on this screen. It is replaced whenever umClickUpdate runs.
     */
    private ScriptList mScriptList;
    private FindToolBoxScriptInfoPresenter findToolBoxScriptInfoPresenter;
    private FindToolBoxScriptInfoHeadView findToolBoxScriptInfoHeadView;

    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(R.string.assist_tool);
    }

    @Override
    public void initDataAfterView() {
        findToolBoxScriptInfoPresenter = new FindToolBoxScriptInfoPresenter(getActivity(), this, this);
        findToolBoxScriptInfoPresenter.setFindCommunitySubjectViewInf(this);
        // The extra is keyed by ScriptList's class name and is handed to the presenter before
        // firstLoadData is called.
        mScriptList = getActivity().getIntent().getParcelableExtra(ScriptList.class.getName());
        findToolBoxScriptInfoPresenter.setmScriptList(mScriptList);
        findToolBoxScriptInfoPresenter.firstLoadData(FIRST);
        // These callbacks use the header view, which is created in firstLoadDataSuccess.
        findToolBoxScriptInfoPresenter.setRealseCommentCallBackListener(new FindToolBoxScriptInfoPresenter.RealseCommentCallBack() {
            @Override
            public void RealseCommentCallBack() {
                // After a comment is posted, the no-reply tip is hidden and the whole list is
                // reloaded, replacing the current rows.
                findToolBoxScriptInfoHeadView.isShowNoReplyTip(false);
                findToolBoxScriptInfoPresenter.repeatLoadData(REPLACE);
            }

            @Override
            public void refreshFindCommunitySubjectHeadView() {
                // This only increases the reply count shown in the header; the list is not
                // reloaded here.
                findToolBoxScriptInfoHeadView.addReplyCount();
            }
        });
    }

    @Override
    public void firstLoadDataSuccess(Object obj) {
        onLoadSuccess();

        ScriptInfoResult scriptInfoResult = (ScriptInfoResult) obj;

        // The header view is created once and reused across reloads.
        if (findToolBoxScriptInfoHeadView == null) {
            findToolBoxScriptInfoHeadView = new FindToolBoxScriptInfoHeadView(getActivity());
        }

        findToolBoxScriptInfoHeadView.setContentToUpdateView(scriptInfoResult.getData().getScriptInfo());

        if (scriptInfoResult.getData().getCommentList().size() == 0) {
            findToolBoxScriptInfoHeadView.isShowNoReplyTip(true);
        } else {
            findToolBoxScriptInfoHeadView.isShowNoReplyTip(false);
        }

        // The header is added on every first success, so firstLoadData removes it before a reload
        // to keep a single copy.
        findSwipeRefreshLayout.getListView().addHeaderView(findToolBoxScriptInfoHeadView);

        // The adapter is created on the first success and reused afterwards, with only its data
        // replaced.
        if (adapter == null) {
            adapter = new FindCommentAndReplyAdapter(getActivity(), scriptInfoResult.getData().getCommentList());
            findSwipeRefreshLayout.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(scriptInfoResult.getData().getCommentList());
        }
    }

    @Override
    public void onLoadNotNetwork() {
        super.onLoadNotNetwork();
        ffcsReplyLayout.setVisibility(View.GONE);
    }

    @Override
    public void firstLoadDataSuccessAndEmpty() {
        // Unlike firstLoadDataError, this does not call the base version. It shows the empty view
        // directly and hides the reply bar, as the no-network and error callbacks also do.
        onLoadEmpty();
        ffcsReplyLayout.setVisibility(View.GONE);
    }

    @Override
    public void firstLoadDataError(VolleyError errorBean) {
        super.firstLoadDataError(errorBean);
        ffcsReplyLayout.setVisibility(View.GONE);
    }

    @Override
    public void repeatLoadDataSuccessAndEmpty() {
        onLoadEmpty();
        ffcsReplyLayout.setVisibility(View.GONE);
    }

    @Override
    public void repeatLoadDataSuccess(Object obj) {
        // This relies on the header view and adapter that firstLoadDataSuccess created.
        super.repeatLoadDataSuccess(obj);

        ScriptInfoResult scriptInfoResult = (ScriptInfoResult) obj;

        // The no-reply tip tracks the refreshed comment list: it is shown for 0 comments and
        // hidden otherwise.
        if (scriptInfoResult.getData().getCommentList().size() == 0) {
            findToolBoxScriptInfoHeadView.isShowNoReplyTip(true);
        } else {
            findToolBoxScriptInfoHeadView.isShowNoReplyTip(false);
        }

        findToolBoxScriptInfoHeadView.setContentToUpdateView(scriptInfoResult.getData().getScriptInfo());

        adapter.notifyDataSetChanged(scriptInfoResult.getData().getCommentList());
    }

    @Override
    public void moreLoadDataSuccess(Object obj) {
        super.moreLoadDataSuccess(obj);

        ScriptInfoResult scriptInfoResult = (ScriptInfoResult) obj;
        // Each page's comments are appended after those already shown.
        adapter.addBatchDataNotifyDataSetChanged(scriptInfoResult.getData().getCommentList());
    }

    public void onEventMainThread(FindToolBoxAppInfoPositionEvent.BoxAppInfoPositionEvent event) {
        event.getPosition();
    }

    /**
     * On a reported network failure, the presenter's callbacks are stopped, the refresh spinner is
     * hidden, and a toast shows the net_wrong text.
     */
    public void onEventMainThread(FindCommunitySubjectRealseCommentEvent.FindCommunitySubjectNetWrong event) {
        findToolBoxScriptInfoPresenter.StopNetCallBack();
        findSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(getContext(), getResources().getString(R.string.net_wrong));
    }


    @Override
    protected void loadDataNextPage() {
        findToolBoxScriptInfoPresenter.loadData(MORE);
    }

    @Override
    protected void onRepeatRefresh() {
        findToolBoxScriptInfoPresenter.repeatLoadData(REPLACE);
    }

    @Override
    protected void firstLoadData() {
        if (findToolBoxScriptInfoHeadView != null) {
            findSwipeRefreshLayout.getListView().removeHeaderView(findToolBoxScriptInfoHeadView);
        }
        findToolBoxScriptInfoPresenter.firstLoadData(FIRST);
    }

    @Override
    protected void requestRealseComment() {
        // The input is trimmed before it is sent, so surrounding spaces are dropped. The keyboard
        // is hidden right after the request is issued.
        findToolBoxScriptInfoPresenter.requestRealseComment((ffcsReplyContentEt.getText().toString().trim()));
        KeyboardUtil.keyboardHide(getContext());
    }

    @Override
    protected void requestAddFavoriteUrl() {
    }

    @Override
    protected void setCommentList(int RelaseType, CommentList commentList) {
        findToolBoxScriptInfoPresenter.setCommentList(RelaseType, commentList);
    }

    @Override
    protected void umClickUpdate(Object object) {
        // Switches the screen to another script. The presenter gets the new ScriptList first, then
        // the list is reloaded with REPLACE.
        mScriptList = (ScriptList) object;
        findToolBoxScriptInfoPresenter.setmScriptList(mScriptList);
        onRepeatRefresh();
    }

    @Override
    protected void deleteReply(int ReleaseType, long ID) {
        findToolBoxScriptInfoPresenter.deleteReply(ReleaseType, ID);
    }


    @Override
    public void insert2Adapter(Object object) {
        CommentList commentList = (CommentList) object;
        // Inserts a single comment into the adapter instead of reloading the list.
        adapter.addDataNotifyDataSetChanged(commentList);
    }

    @Override
    public void finishFragment() {
        ((Activity) getContext()).finish();
    }

    public void onEventMainThread(FindToolBoxAppInfoEvent.PopDownloadDialogEvent event) {
        // This is the same download prompt as on the downloaded-tools screen. The url given to the
        // dialog comes back in rightBtnOpera.
        DialogFactory.showStartDownloadDialog(this.getChildFragmentManager(), this, FloatEditBean.getStartDownloadFlloatBean(getActivity(), getString(R.string.down_apk_tips, event.getName())), event.getUrl());
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object obj) {
        // Only START_DOWNLOAD is handled. Its url is reposted as a StartDownloadEvent for the
        // component that performs the download.
        switch (type) {
            case START_DOWNLOAD: {
                String url = (String) obj;
                EventBus.getDefault().post(new FindToolBoxAppInfoEvent.StartDownloadEvent(url));
            }
            break;
        }
    }


    @Override
    public View getEmptyView() {
        View view = LoadstatueViewFactory.getFindToolBoxLoadEmpty(getActivity().getApplicationContext(), mContentView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLoadData();
            }
        });
        // The shared tool box empty view is reused here, with its tip text replaced by the
        // toolbox_no_exist message.
        TextView velErrorTips = (TextView)view.findViewById(R.id.vel_error_tips);
        velErrorTips.setText(R.string.toolbox_no_exist);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's StopNetCallBack is called after the base class teardown has run.
        findToolBoxScriptInfoPresenter.StopNetCallBack();
    }
}
