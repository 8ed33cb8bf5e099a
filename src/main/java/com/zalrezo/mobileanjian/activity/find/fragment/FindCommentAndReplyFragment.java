/*
 * Thread detail screen with a reply bar. It stays registered with EventBus from onCreate to
 * onDestroy. Posted events, such as a floor reply, a reply to the thread starter, a collect, a
 * nested-reply delete, a new intent and a login success, become calls on abstract hooks or changes
 * to the bar. The typed text is sent through requestRealseComment only when a user is logged in.
 * Subclasses pick the reply target with setCommentList and make the requests, while this class
 * owns the input bar and its login or reply visibility.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.adapter.FindCommentAndReplyAdapter;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.inf.FindCommentAndReplyViewInf;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.swiperefresh.FindSwipeRefreshLayout;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.util.KeyboardUtil;

import de.greenrobot.event.EventBus;

/**
 * 只有文帖，帖，评论 回复
 */
public abstract class FindCommentAndReplyFragment extends FindBasicFragment implements FindCommentAndReplyViewInf {
    protected FindCommentAndReplyAdapter adapter;
    //评论和回帖
    protected TextView ffcsReplyLogin;
    protected LinearLayout ffcsReplyLayout;
    protected EditText ffcsReplyContentEt;
    protected TextView ffcsReplyPost;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The handlers touch views, so they depend on
        // initView having run before an event arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout and does not call super, so serachLayout and searchTip stay null
        // here; the refresh layout setup repeats the parent's.
        View view = inflater.inflate(R.layout.fragment_find_community_subject, container, false);

        findSwipeRefreshLayout = (FindSwipeRefreshLayout) view.findViewById(R.id.comm_swipe_refresh_ly);

        findSwipeRefreshLayout.init();

        findSwipeRefreshLayout.getListView().setScrollLoad(true);

        ffcsReplyLogin = (TextView) view.findViewById(R.id.ffcs_reply_login);
        ffcsReplyLayout = (LinearLayout) view.findViewById(R.id.ffcs_reply_layout);
        ffcsReplyContentEt = (EditText) view.findViewById(R.id.ffcs_reply_content_et);
        ffcsReplyPost = (TextView) view.findViewById(R.id.ffcs_reply_post);
        return view;
    }

    @Override
    public void initListener() {
        // super wires the pull-down and next-page callbacks before the reply bar clicks are added.
        super.initListener();
        ffcsReplyLogin.setOnClickListener(this);
        ffcsReplyPost.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The login prompt always opens login. The post button checks the session at tap time and
        // opens login instead of posting when no user is logged in.
        if (v == ffcsReplyLogin) {
            IntentUtil.toLoginActivity(getActivity());
        } else if (v == ffcsReplyPost) {
            if (UserInfoManager.getInstance().isLogin()) {
                requestRealseComment();
            } else {
                IntentUtil.toLoginActivity(getActivity());
            }
        }
    }

    @Override
    public String getReplyContent() {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return ffcsReplyContentEt.getText().toString().trim();
    }

    public void onEventMainThread(Event.UserCenterLoginSuccessEvent event) {
        UserInfo userInfo = event.getUserInfo();
        // A login event without user info shows the login prompt again and hides the reply bar.
        if (userInfo != null) {
            ffcsReplyLogin.setVisibility(View.GONE);
            ffcsReplyLayout.setVisibility(View.VISIBLE);
        } else {
            ffcsReplyLogin.setVisibility(View.VISIBLE);
            ffcsReplyLayout.setVisibility(View.GONE);
        }
    }

    //楼层回复按钮点击事件
    public void onEventMainThread(FindCommentAndReplyEvent.ReplyBtnEvent event) {
        // Type 2 marks a reply to a floor comment, and the same 2 is passed to deleteReply for a
        // nested reply; the thread-starter path uses type 1 with no comment.
        CommentList commentList = event.getCommentList();
        //楼层的回复
        setCommentList(2, commentList);
        ffcsReplyContentEt.setHint(getString(R.string.reply_user, commentList.getCommentUser()));
    }

    //楼主回复点击事件
    public void onEventMainThread(FindCommentAndReplyEvent.ReplyModerator event) {
        setCommentList(1, null);
        ffcsReplyContentEt.setHint(getString(R.string.reply_user, "楼主"));
        // Only the thread-starter path opens the keyboard; the floor reply path sets just the
        // hint.
        KeyboardUtil.keyboardShow(getContext());
    }

    @Override
    public void clearReplyEtContent() {
        ffcsReplyContentEt.setText("");
    }

    public void onEventMainThread(FindCommentAndReplyEvent.CollectBtnEvent event) {
        requestAddFavoriteUrl();
    }

    //楼中楼删除按钮点击事件
    public void onEventMainThread(FindCommentAndReplyEvent.DeleteReplyEvent event) {
        // Deletes with type 2, using the id of the reply carried by the event.
        deleteReply(2, event.getReplyList().getReplyID());
    }

    public void onEventMainThread(FindCommentAndReplyEvent.OnNewIntentEvent event) {
        umClickUpdate(event.getObject());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置为回复的类型
     *
     * @param type
     */
    protected abstract void setCommentList(int type, CommentList commentList);

    protected abstract void deleteReply(int type, long replyId);

    protected abstract void requestRealseComment();

    protected abstract void requestAddFavoriteUrl();

    protected abstract void umClickUpdate(Object object);
}
