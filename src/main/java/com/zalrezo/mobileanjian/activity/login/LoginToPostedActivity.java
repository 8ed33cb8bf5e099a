/*
 * Shows LoginToPostedFragment in place of the plain login fragment and keeps LoginActivity's
 * toolbar handling.
 */
package com.zalrezo.mobileanjian.activity.login;

import com.zalrezo.mobileanjian.fragment.user.LoginToPostedFragment;

/**
 * 登录成功去到社区通知总界面
 */
public class LoginToPostedActivity extends LoginActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(LoginToPostedFragment.class.getName(), 0,
                false, null);
    }
}
