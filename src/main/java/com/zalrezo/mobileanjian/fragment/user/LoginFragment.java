/*
 * Logs a user in from a user name and password, then hands control to an overridable success step.
 * A click on the login view reads both fields and sends them as query parameters of a GET request;
 * the response is parsed into LoginResultInfo. On a non-zero code the user data is written through
 * UserInfoManager, login events are posted on the default EventBus, and toLoginSuccess runs;
 * subclasses override that step to open another screen before finishing.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.login.LoginActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicBackNetFragment;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.request.UserRequestInfo;
import com.zalrezo.mobileanjian.model.response.LoginResultInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.login.PwdView;
import com.zalrezo.mobileanjian.view.login.TelView;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class LoginFragment extends BasicBackNetFragment implements View.OnClickListener {

    /**
     * 跳转到注册页面按钮所涉及到的控件 [注册]
     */
    private TextView registerTv;
    /**
     * 忘记密码
     */
    private TextView forgetPwdTv;
    /**
     * 登录按钮
     */
    private TextView loginTv;

    /**
     * 请输入用户名
     */
    private TelView usernameEt;
    /**
     * 请输入密码
     */
    private PwdView pwdEt;

    /**
     * 启动参数中的的值
     */
    private Boolean fromCollection;
    private LinearLayout rootView;

    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.fragment_login);
        // Read from the host's intent, defaulting to false; the cast means the fragment must be
        // hosted by LoginActivity or a subclass, or it throws ClassCastException.
        fromCollection = ((LoginActivity) getContext()).getIntent().getBooleanExtra(Constants.KEY_COLLECTION, false);
        //初始化控件id
        this.rootView = (LinearLayout) rootView.findViewById(R.id.rootview);
        registerTv = (TextView) rootView.findViewById(R.id.fl_register_tv);
        forgetPwdTv = (TextView) rootView.findViewById(R.id.fl_forget_pwd);
        loginTv = (TextView) rootView.findViewById(R.id.fl_login_tv);

        usernameEt = (TelView) rootView.findViewById(R.id.fl_username_et);
        pwdEt = (PwdView) rootView.findViewById(R.id.fl_pwd_et);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.login);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        registerTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Three views share this listener and are told apart by identity; register and
        // forgot-password only open other screens.
        if (v == registerTv) {
            //注册
            IntentUtil.toRegisterActivity(getActivity());
        } else if (v == forgetPwdTv) {
            //忘记密码
            IntentUtil.toLoadOtherFragmentActivity(getActivity(), ForgetPwdFragment.class.getName());
        } else if (v == loginTv) {
            //登录
            try {
                String username = usernameEt.getTel();
                // An empty user name or password returns before the dialog opens, so no request is
                // sent.
                if (username.equals("")) {
                    return;
                }

                String pwd = pwdEt.getPwd();
                if (pwd.equals("")) {
                    return;
                }
                UserRequestInfo loginRequestInfo = new UserRequestInfo();
                loginRequestInfo.setUserName(username);
                loginRequestInfo.setPassword(pwd);
                String url = "http://app.example/api/Login?" + loginRequestInfo.toPrames();
                showProgressDialog(true);
                httpHelper.sendGetRequest(getActivity(), url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getData(String data) {
        // Parses the response text into LoginResultInfo; uiDataSuccess casts it back inside a try.
        return GsonExUtil.parsData(data, LoginResultInfo.class);
    }

    @Override
    public void uiDataSuccess(Object data) {
        dismisProgressDialog();
        try {
            LoginResultInfo loginResultInfo = (LoginResultInfo) data;
            // Only code 0 counts as failure and shows the server's msg; any other code is treated
            // as success.
            if (loginResultInfo.code == 0) {
                ToastUtil.showToast(getActivity(), loginResultInfo.msg);
            } else {
                //保存用户数据
                UserInfoManager.getInstance().writeUserInfo(getActivity(), loginResultInfo.data);
                // Posted after the user info is written; the first event carries the login data,
                // and the second signals a login with true.
                EventBus.getDefault().post(new Event.UserCenterLoginSuccessEvent(loginResultInfo.data));
                EventBus.getDefault().post(new Event.ExitOrLoginAccountEvent(true));
                // A CollectBtnEvent is also posted, but only when the screen was opened with
                // KEY_COLLECTION true.
                if (fromCollection) {
                    EventBus.getDefault().post(new FindCommentAndReplyEvent.CollectBtnEvent());
                }
                // Runs last, after the data is saved and all events are posted, so a subclass that
                // opens another screen finds the user already stored.
                toLoginSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        // Network or server errors show the fixed login_error message, not any server text.
        ToastUtil.showToast(getActivity(), getString(R.string.login_error));
        dismisProgressDialog();
    }

    /**
     * The default success step only closes the activity; LoginToCloudFragment,
     * LoginToColectFragment and LoginToPostedFragment override it to start another screen first.
     */
    protected void toLoginSuccess() {
        getActivity().finish();
    }

}
