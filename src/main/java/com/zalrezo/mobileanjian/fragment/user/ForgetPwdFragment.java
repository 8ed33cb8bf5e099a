/*
 * Runs a two-state password recovery screen. In the first state the submit button reads the user
 * name and email, stops if either is empty, and sends a GET request with both as query parameters;
 * the reply is parsed into a ResultWrapper. On code 1 the input layouts are hidden, the completion
 * layout and a message naming the email are shown, and the button text becomes the login_result
 * string; the next click matches that text and just finishes the activity.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.fragment.BasicBackNetFragment;
import com.zalrezo.mobileanjian.model.request.ForgetReInfo;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.view.login.EmailView;
import com.zalrezo.mobileanjian.view.login.TelView;
import com.zalrezo.util.ToastUtil;

public class ForgetPwdFragment extends BasicBackNetFragment implements View.OnClickListener {
    //----------------control---------------
    /**
     * 忘记密码提示信息
     */
    private TextView forgetPwdTips;
    /**
     * 忘记密码(用户输入邮箱的数据)
     */
    private EmailView mFindEt;

    /**
     * 请输入用户名(用户输入用户名的数据)
     */
    private TelView mUsernameEt;
    /**
     * 提交功能按钮
     */
    private TextView mSumbit;

    /**
     * 输入邮箱的根布局
     */
    private LinearLayout mFindLly;

    /**
     * 输入用户名的根布局
     */
    private LinearLayout mUsernamely;

    /**
     * 忘记密码完成的布局,显示已经发送邮箱
     */
    private LinearLayout mForgetCompleLly;

    //----------------data-------------------
    /**
     * 用户所输入的名称
     */
    private String username;

    /**
     * 请求找回密码时用户的邮箱
     */
    private String mEmailStr;

    //--------------methods-----------------

    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.fragment_forget_pwd);
        //初始化控件
        forgetPwdTips = (TextView) rootView.findViewById(R.id.frp_tips);
        mFindEt = (EmailView) rootView.findViewById(R.id.forget_et);
        mUsernameEt = (TelView) rootView.findViewById(R.id.ffp_username_et);
        mSumbit = (TextView) rootView.findViewById(R.id.sumbit_btn);
        mFindLly = (LinearLayout) rootView.findViewById(R.id.forget_lly);
        mUsernamely = (LinearLayout) rootView.findViewById(R.id.ffp_username_layout);
        mForgetCompleLly = (LinearLayout) rootView.findViewById(R.id.forget_complete_lly);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.forget_icon);
    }

    @Override
    public void initDataAfterView() {

    }


    @Override
    public void initListener() {
        mSumbit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mSumbit.getId()) {
            if (mSumbit.getText().toString().trim().equals(BaseApplication.getInstance().getString(R.string.login_result))) {
                getActivity().finish();
            } else {
                username = mUsernameEt.getTel();
                // Empty input returns before any dialog or request, so nothing is sent.
                if (username.equals("")) {
                    return;
                }
                mEmailStr = mFindEt.getTel();
                if (mEmailStr.equals("")) {
                    return;
                }
                ForgetReInfo forgetReInfo = new ForgetReInfo();
                forgetReInfo.setEmail(mEmailStr);
                forgetReInfo.setUserName(username);
                // The dialog opened here is closed in uiDataSuccess, in uiDataError, or in the
                // catch below if building or sending the request throws.
                showProgressDialog(true);
                try {
                    // toPrames supplies the query string from the email and user name set just
                    // above.
                    httpHelper.sendGetRequest(this, "http://app.example/api/GetPassword?" + forgetReInfo.toPrames());
                } catch (Exception e) {
                    e.printStackTrace();
                    dismisProgressDialog();
                }
            }
        }
    }

    @Override
    public Object getData(String data) {
        // Parses the raw response text into a ResultWrapper, which uiDataSuccess then casts back.
        return GsonExUtil.parsData(data, ResultWrapper.class);
    }

    @Override
    public void uiDataSuccess(Object data) {
        dismisProgressDialog();
        ResultWrapper resultWrapper = (ResultWrapper) data;
        // Any code other than 1 is a failure, and the server's msg is shown as it is; the inputs
        // stay visible so the user can try again.
        if (resultWrapper.code != 1) {
            ToastUtil.showToast(BaseApplication.getInstance(), resultWrapper.msg);
        } else {
            mFindLly.setVisibility(View.GONE);
            mFindLly.setVisibility(View.GONE);
            mUsernamely.setVisibility(View.GONE);
            mForgetCompleLly.setVisibility(View.VISIBLE);
            // mEmailStr was saved at submit time, so the message names the address that was sent,
            // even if the field has changed since.
            forgetPwdTips.setText(getResources().getString(R.string.safe_email, mEmailStr));
            mSumbit.setText(R.string.login_result);
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        // A transport or server error shows a generic message and leaves the form in its first
        // state.
        ToastUtil.showToast(getActivity(), getString(R.string.service_error));
        dismisProgressDialog();
    }
}
