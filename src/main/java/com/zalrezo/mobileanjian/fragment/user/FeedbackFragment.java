/*
 * Collects a feedback text and a contact string and sends them through the Umeng FeedbackAgent.
 * initDataBeforView creates the agent and its default Conversation. A click on the submit view
 * checks both inputs and the network, appends the text as a user reply, stores the contact in the
 * agent's UserInfo and updates it on a background thread, then syncs the conversation. The
 * progress dialog opened on submit is closed, and the activity finished, only in the sync
 * listener's callback.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.fragment.BasicBackNetFragment;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈的功能 [用友盟反馈组件来做反馈]
 */
public class FeedbackFragment extends BasicBackNetFragment implements View.OnClickListener, TextWatcher {
    /**
     * 反馈的意见
     */
    private EditText mContentEt;
    /**
     * 留下联系方式
     */
    private EditText mFeedContactEt;
    /**
     * 编辑的数量
     */
    private TextView mFeedNumTv;
    /**
     * 提交按钮
     */
    private TextView mSubimtTv;

    /**
     * 反馈内容的最大字数
     */
    private static final int mFeedNum = 140;


    /**
     * 在输入框中隐藏键盘的对象
     */
    private InputMethodManager imm;

    /**
     * Every submit, user-info update and onDestroy call goes through this agent, so it must be
     * created before the first click.
     */
    private FeedbackAgent mFeedbackAgent;

    private Conversation mComversation;

    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.fragment_feedback);
        mContentEt = (EditText) rootView.findViewById(R.id.feed_content_et);
        mFeedContactEt = (EditText) rootView.findViewById(R.id.feed_contact_tv);
        mFeedNumTv = (TextView) rootView.findViewById(R.id.edit_num_tv);
        mSubimtTv = (TextView) rootView.findViewById(R.id.fuc_exit_account_tv);
    }

    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
        //启动反馈的一些服务
        initUmengFeedback();
        // Kept for onStop, which uses it to hide the soft keyboard.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.feedback);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // The fragment is its own TextWatcher, so afterTextChanged keeps the remaining-count label
        // in step with every edit.
        mContentEt.addTextChangedListener(this);
        mSubimtTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //开始提交反馈的信息
        submitFeedback();
    }

    @Override
    public Object getData(String data) {
        return null;
    }

    @Override
    public void uiDataSuccess(Object data) {

    }

    @Override
    public void uiDataError(VolleyError error) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 在编辑完后进行计算数量
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters of the current text; with 30 typed, the label shows 140 - 30 = 110.
        int mCurrentEtNum = s.length();
        mFeedNumTv.setText(String.valueOf(mFeedNum - mCurrentEtNum));
    }

    /**
     * 进行反馈的提交
     */
    private void submitFeedback() {
        // Checks run in order: empty text, then empty contact, then no network; each failure shows
        // a toast and returns before the dialog opens, so nothing is sent.
        String feedbackContent = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtil.showToast(getActivity(), "您的宝贵意见为空，谢谢");
        } else {
            String contactMethod = mFeedContactEt.getText().toString().trim();
            if (TextUtils.isEmpty(contactMethod)) {
                ToastUtil.showToast(getActivity(), "您的联系方式很重要，以便我们回访");
            } else {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showToast(getActivity(), "无网络，请联网再试一下：）");
                } else {
                    showProgressDialog(false);
                    // The reply is added before the sync so that it is part of what gets sent.
                    mComversation.addUserReply(feedbackContent);
                    initUserInfo();
                    //开始与友盟进行同步
                    syncFeedback();
                }
            }
        }
    }

    /**
     * 初始化用户反馈的类型
     */
    private void initUmengFeedback() {
        mFeedbackAgent = new FeedbackAgent(getActivity());
        mComversation = mFeedbackAgent.getDefaultConversation();
    }

    /**
     * 初始化用户的信息
     */
    private void initUserInfo() {
        // Reuses the agent's stored UserInfo and contact map when present and creates empty ones
        // when either is null, so entries under other keys are kept.
        UserInfo userInfo = mFeedbackAgent.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        Map<String, String> contactMap = userInfo.getContact();
        if (contactMap == null) {
            contactMap = new HashMap<String, String>();
        }
        String contact = mFeedContactEt.getEditableText().toString().trim();
        // The contact text goes under the email key whatever its form, replacing any earlier value
        // there.
        contactMap.put("email", contact);
        userInfo.setContact(contactMap);
        mFeedbackAgent.setUserInfo(userInfo);
        // updateUserInfo runs on a plain thread off the UI thread; its result is only logged, and
        // syncFeedback starts without waiting for it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean result = mFeedbackAgent.updateUserInfo();
                Log.i(FeedbackFragment.class.getSimpleName(), "result:" + result);
            }
        }).start();
    }

    /**
     * 进行反馈同步
     */
    private void syncFeedback() {
        // Completion is tied to onReceiveDevReply: only there is the success toast shown, the
        // dialog dismissed and the activity finished; onSendUserReply does nothing.
        mComversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                //提交反馈结束后的操作
                ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.feedback_success));
                dismisProgressDialog();
                // The toast above uses the application context, so it can still show after the
                // activity finishes here.
                getActivity().finish();
            }
        });
    }


    @Override
    public void onStop()
    {
        super.onStop();
        imm.hideSoftInputFromWindow(mContentEt.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the agent's push and audio feedback when the fragment is destroyed.
        mFeedbackAgent.closeFeedbackPush();
        mFeedbackAgent.closeAudioFeedback();
    }
}
