/*
 * Shows LoginToCloudFragment in place of the plain login fragment and keeps LoginActivity's
 * toolbar handling.
 */
package com.zalrezo.mobileanjian.activity.login;

import com.zalrezo.mobileanjian.fragment.user.LoginToCloudFragment;

/**
 * 登录成功到云端
 */
public class LoginToCloudActivity extends LoginActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(LoginToCloudFragment.class.getName(), 0,
                false, null);
    }
}
