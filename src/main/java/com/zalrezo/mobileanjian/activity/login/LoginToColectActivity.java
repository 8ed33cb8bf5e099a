/*
 * Shows LoginToColectFragment in place of the plain login fragment and keeps LoginActivity's
 * toolbar handling.
 */
package com.zalrezo.mobileanjian.activity.login;

import com.zalrezo.mobileanjian.fragment.user.LoginToColectFragment;

/**
 * 登录成功去到收藏
 */
public class LoginToColectActivity extends LoginActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(LoginToColectFragment.class.getName(), 0,
                false, null);
    }
}
