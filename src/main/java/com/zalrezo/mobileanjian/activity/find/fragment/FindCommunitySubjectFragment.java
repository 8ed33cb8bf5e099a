/*
 * Shows one community post and its comment list. initDataAfterView reads the post passed in the
 * activity intent, hands it to the presenter and requests the first load. The success callbacks
 * create a header view once, fill it with the post, and build or refill the comment adapter,
 * passing the poster id. Each load outcome posts a CommunityHideCollectButton event: true on
 * success, false on empty, error or no network. Comment release, favorite, delete and item-driven
 * reloads are all delegated to the presenter, and insert2Adapter puts a new comment at the top.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindCommentAndReplyAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.event.findCommunityHideCollectButton;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSInfoResult;
import com.zalrezo.mobileanjian.activity.find.presenter.FindCommunitySubjectPresenter;
import com.zalrezo.mobileanjian.activity.find.view.FindCommunitySubjectHeadView;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

/**
 * 帖子主体
 *
 */

public class FindCommunitySubjectFragment extends FindCommentAndReplyFragment {
    //主体帖子
    private BBSList mBbsList;
    /**
     * Created first in initDataAfterView; all loads, comment, favorite and delete actions go
     * through it.
     */
    private FindCommunitySubjectPresenter findCommunitySubjectPresenter;
    private String reaseUserID; //发布者id
    //帖子主体headview
    private FindCommunitySubjectHeadView findCommunitySubjectHeadView;

    @Override
    public void initDataAfterView() {
        findCommunitySubjectPresenter = new FindCommunitySubjectPresenter(getActivity(), this, this);
        findCommunitySubjectPresenter.setFindCommunitySubjectViewInf(this);
        // The intent extra is keyed by the BBSList class name, so the launching side must use the
        // same key.
        mBbsList = getActivity().getIntent().getParcelableExtra(BBSList.class.getName());
        // Set before firstLoadData so the first request is made for this post.
        findCommunitySubjectPresenter.setBbsList(mBbsList);
        findCommunitySubjectPresenter.firstLoadData(FIRST);

        //---设置评论回调----
        findCommunitySubjectPresenter.setRealseCommentCallBackListener(new FindCommunitySubjectPresenter.RealseCommentCallBack() {
            @Override
            public void RealseCommentCallBack() {
                // Uses the header view, which exists only after a first or repeat success has
                // created it.
                findCommunitySubjectHeadView.showNoReplyTip(false);//隐藏暂无回复
            }

            @Override
            public void refreshFindCommunitySubjectHeadView() {
                //将帖子的热度加1
                findCommunitySubjectHeadView.addReplyCount();
            }
        });
    }


    @Override
    public void firstLoadDataSuccess(Object object) {
        // Every step sits inside this try, so a failed cast or missing field in the response
        // prints the stack trace and skips the rest. The view can then be left partly updated.
        try {
            // Posts true on success; every empty, error and no-network path posts false instead.
            EventBus.getDefault().post(new findCommunityHideCollectButton.CommunityHideCollectButton(true));
            //显示回复布局
            ffcsReplyLayout.setVisibility(View.VISIBLE);
            onLoadSuccess();
            BBSInfoResult bbsInfoResult = (BBSInfoResult) object;
            //判断是否收藏帖子
            if (bbsInfoResult.getData().getBBSInfo().getBBS().getIsFavorite() == 1) {
                // Only a value of 1 posts the update; any other value sends no event, so the
                // collect button keeps its state.
                EventBus.getDefault().post(new FindCommentAndReplyEvent.UpdateCollectBtnEvent(1));
            }
            //设置帖子主体的数据
            findCommunitySubjectPresenter.setBbs(bbsInfoResult.getData().getBBSInfo().getBBS());
            // The header is created and added once. Later loads only update its content, so
            // repeated loads don't stack headers.
            if (findCommunitySubjectHeadView == null) {
                findCommunitySubjectHeadView = new FindCommunitySubjectHeadView(getActivity());
                findSwipeRefreshLayout.getListView().addHeaderView(findCommunitySubjectHeadView);
            }
            // The reply tip is set right after the content, based only on whether the comment list
            // has any entries.
            findCommunitySubjectHeadView.setContentToUpdateView(bbsInfoResult.getData().getBBSInfo());
            //判断回复列表有没有内容，
            if (bbsInfoResult.getData().getCommentList().size() > 0) {
                findCommunitySubjectHeadView.showNoReplyTip(false);//隐藏暂无回复
            } else {
                findCommunitySubjectHeadView.showNoReplyTip(true);//显示暂无回复
            }
            //获取发布者id
            reaseUserID = bbsInfoResult.getData().getBBSInfo().getBBS().getReaseUserID();
            // The first adapter takes the poster id in its constructor. Later loads call
            // addAuthorId before refreshing the data, so the new rows see the current poster id.
            if (adapter == null) {
                adapter = new FindCommentAndReplyAdapter(getActivity(), bbsInfoResult.getData().getCommentList(), reaseUserID);
                findSwipeRefreshLayout.setAdapter(adapter);
            } else {
                adapter.addAuthorId(reaseUserID);
                adapter.notifyDataSetChanged(bbsInfoResult.getData().getCommentList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void firstLoadDataSuccessAndEmpty() {
        super.firstLoadDataSuccessAndEmpty();
        EventBus.getDefault().post(new findCommunityHideCollectButton.CommunityHideCollectButton(false));
        ffcsReplyLayout.setVisibility(View.GONE);
        onLoadEmpty();
    }

    @Override
    public void firstLoadDataError(VolleyError error) {
        // Uses the no-network handling of the base class instead of its first-load error handling,
        // then hides the collect button and reply layout.
        super.onLoadNotNetwork();
        EventBus.getDefault().post(new findCommunityHideCollectButton.CommunityHideCollectButton(false));
        ffcsReplyLayout.setVisibility(View.GONE);
    }

    @Override
    public void moreLoadDataSuccess(Object object) {
        super.moreLoadDataSuccess(object);
        try {
            BBSInfoResult bbsInfoResult = (BBSInfoResult) object;
            // Appends the next page of comments; any exception, such as an adapter not yet built,
            // is printed and ignored.
            adapter.addBatchDataNotifyDataSetChanged(bbsInfoResult.getData().getCommentList());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void repeatLoadDataSuccessAndEmpty() {
        super.repeatLoadDataSuccessAndEmpty();
        EventBus.getDefault().post(new findCommunityHideCollectButton.CommunityHideCollectButton(false));
        ffcsReplyLayout.setVisibility(View.GONE);
        onLoadEmpty();
    }

    @Override
    public void repeatLoadDataError(VolleyError error) {
        // Only the base handling runs, so the header, reply layout and collect button keep their
        // state from before.
        super.repeatLoadDataError(error);
    }

    @Override
    public void repeatLoadDataSuccess(Object object) {
        // Unlike the first-load path, this body has no try, so an exception here goes up to the
        // caller.
        super.repeatLoadDataSuccess(object);
        BBSInfoResult bbsInfoResult = (BBSInfoResult) object;
        //判断自定义的头部是否为空，为空，添加你自定义的头部
        if (findCommunitySubjectHeadView == null) {
            findCommunitySubjectHeadView = new FindCommunitySubjectHeadView(getActivity());
            findSwipeRefreshLayout.getListView().addHeaderView(findCommunitySubjectHeadView);
        }
        //显示是否有回复
        if (bbsInfoResult.getData().getCommentList().size() == 0) {
            findCommunitySubjectHeadView.showNoReplyTip(true);//显示暂无回复
        } else {
            findCommunitySubjectHeadView.showNoReplyTip(false);//隐藏暂无回复
        }
        // The presenter and header are refreshed from the new response before the adapter,
        // matching the order of the first-load path.
        findCommunitySubjectPresenter.setBbs(bbsInfoResult.getData().getBBSInfo().getBBS());
        findCommunitySubjectHeadView.setContentToUpdateView(bbsInfoResult.getData().getBBSInfo());
        //获取发布者id
        reaseUserID = bbsInfoResult.getData().getBBSInfo().getBBS().getReaseUserID();
        if (adapter == null) {
            // Uses the poster id taken from this response.
            adapter = new FindCommentAndReplyAdapter(getActivity(), bbsInfoResult.getData().getCommentList(), reaseUserID);
            findSwipeRefreshLayout.setAdapter(adapter);
        } else {
            adapter.addAuthorId(reaseUserID);
            adapter.notifyDataSetChanged(bbsInfoResult.getData().getCommentList());
        }
        // The collect button is shown only after the whole refresh has completed.
        EventBus.getDefault().post(new findCommunityHideCollectButton.CommunityHideCollectButton(true));
    }

    @Override
    public void onLoadNotNetwork() {
        super.onLoadNotNetwork();
        EventBus.getDefault().post(new findCommunityHideCollectButton.CommunityHideCollectButton(false));
        ffcsReplyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadDataNextPage() {
        findCommunitySubjectPresenter.loadData(MORE);
    }

    @Override
    protected void onRepeatRefresh() {
        findCommunitySubjectPresenter.repeatLoadData(REPLACE);
    }

    @Override
    protected void firstLoadData() {
        findCommunitySubjectPresenter.firstLoadData(FIRST);
    }


    @Override
    public void initActionbar() {
        // Sets the toolbar title from a string resource through the host's toolbar operation.
        fragmentOpera.iToolBarOpera(R.string.object);
    }

    @Override
    protected void requestRealseComment() {
        // The reply text comes from the base class; the keyboard is hidden once the request has
        // been handed to the presenter.
        findCommunitySubjectPresenter.PostRequestRealseComment(getReplyContent());
        KeyboardUtil.keyboardHide(getContext());
    }

    @Override
    protected void requestAddFavoriteUrl() {
        findCommunitySubjectPresenter.requestAddFavoriteUrl();
    }

    @Override
    protected void setCommentList(int RelaseType, CommentList commentList) {
        findCommunitySubjectPresenter.setCommentList(RelaseType, commentList);
    }

    /**
     * Switches the screen to another post: the stored post and the presenter's copy are replaced,
     * and the reload reuses the existing header and adapter.
     */
    @Override
    protected void umClickUpdate(Object object) {
        //赋值
        mBbsList = (BBSList) object;
        findCommunitySubjectPresenter.setBbsList(mBbsList);
        //请求数据
        findCommunitySubjectPresenter.repeatLoadData(REPLACE);
    }

    @Override
    protected void deleteReply(int ReleaseType, long ID) {
        findCommunitySubjectPresenter.deleteReply(ReleaseType, ID);
    }

    @Override
    public void insert2Adapter(Object object) {
        CommentList commentList = (CommentList) object;
        //将数据插入adapter的第一条
        adapter.addDataNotifyDataSetChanged(0, commentList);
    }

    @Override
    public void finishFragment() {
        ((Activity) getContext()).finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter callbacks are stopped after the base teardown.
        findCommunitySubjectPresenter.StopNetCallBack();
    }

    @Override
    public View getEmptyView() {
        View emptyView = LoadstatueViewFactory.getFindToolBoxLoadEmpty(getActivity().getApplicationContext(), mContentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLoadData();
            }
        });
        // Reuses the shared empty view and replaces its tip text with the post-not-found message.
        TextView tvtips = (TextView) emptyView.findViewById(R.id.vel_error_tips);
        tvtips.setText(R.string.community_no_exist);
        return emptyView;
    }
}
