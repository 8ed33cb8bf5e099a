/*
 * Registration screen: it reads a user name, a password and an email from custom input views and
 * sends them as query parameters of a GET request through the inherited httpHelper. The JSON reply
 * is turned into a RegisterResultInfo. Views are looked up in setContentView, and initListener
 * attaches clicks to them. The reply goes to getData and then to uiDataSuccess or uiDataError, and
 * both of those close the progress dialog opened on submit.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicBackNetFragment;
import com.zalrezo.mobileanjian.model.request.UserRequestInfo;
import com.zalrezo.mobileanjian.model.response.RegisterResultInfo;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.login.EmailView;
import com.zalrezo.mobileanjian.view.login.PwdView;
import com.zalrezo.mobileanjian.view.login.TelView;
import com.zalrezo.util.ToastUtil;

/**
 * 注册界面
 */
public class RegisterFragment extends BasicBackNetFragment implements View.OnClickListener {

    private TelView userNameEt;
    private PwdView pwdEt;
    private TextView registerTv;
    private TextView registerLicenseTv;
    private EmailView safeEmailEt;

    @Override
    public void setContentView(View view) {
        setContentViewById(R.layout.fragment_register);
        initView(view);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.register);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        registerTv.setOnClickListener(this);
        registerLicenseTv.setOnClickListener(this);

    }

    /**
     * Looks up the five views by id in the inflated layout; initListener and onClick dereference
     * these fields, so this must run first.
     */
    private void initView(View view) {
        userNameEt = (TelView) view.findViewById(R.id.fr_username);
        pwdEt = (PwdView) view.findViewById(R.id.fr_pwd);
        safeEmailEt = (EmailView) view.findViewById(R.id.fr_safe_email);
        registerTv = (TextView) view.findViewById(R.id.fr_register_tv);
        registerLicenseTv = (TextView) view.findViewById(R.id.fr_register_license_tv);

    }

    @Override
    public void onClick(View v) {
        if (v == registerTv) {
            try {
                //进行注册操作
                UserRequestInfo registerRequestInfo = new UserRequestInfo();
                String mNameStr = userNameEt.getTel();
                String mPwdStr = pwdEt.getPwd();
                String mEmaileStr = safeEmailEt.getTel();
                // All three values must be non-empty, or nothing is sent and no message is shown.
                // A null from any getter throws here and is swallowed by the catch below, so the
                // click also does nothing then.
                if (!mNameStr.equals("") && !mPwdStr.equals("") && !mEmaileStr.equals("")){
                    registerRequestInfo.setUserName(mNameStr);
                    registerRequestInfo.setPassword(mPwdStr);
                    registerRequestInfo.setEmail(mEmaileStr);

                    showProgressDialog(true);
                    // toPrames supplies everything after the question mark; the server's answer
                    // comes back through getData.
                    String url = "http://app.example/api/Register?" + registerRequestInfo.toPrames();
                    httpHelper.sendGetRequest(getActivity(),url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(v == registerLicenseTv){
            //进入许可协议页面
            IntentUtil.toLoadOtherFragmentActivity(getActivity(),LicenseFragment.class.getName());
        }
    }

    @Override
    public Object getData(String json) {
        Log.i("RegisterFragment","json:" + json);
        // Parses the raw reply into RegisterResultInfo; uiDataSuccess casts this same object back.
        return GsonExUtil.parsData(json,RegisterResultInfo.class);
    }

    @Override
    public void uiDataSuccess(Object object) {
        dismisProgressDialog();
        RegisterResultInfo registerResultInfo = (RegisterResultInfo)object;
        // A code of 0 keeps the screen open and shows the server's msg; any other code shows the
        // success toast and finishes the hosting activity.
        if(registerResultInfo.code == 0){
            ToastUtil.showToast(getActivity(), registerResultInfo.msg);
        }else{
            ToastUtil.showToast(getActivity(), "注册成功");
            getActivity().finish();
        }
    }

    @Override
    public void uiDataError(VolleyError error) {
        Log.i("RegisterFragment","error:" + error.getMessage());
        // The Volley message is only logged; the user sees the generic service-error string.
        ToastUtil.showToast(getActivity(),getString(R.string.service_error));
        dismisProgressDialog();
    }
}
