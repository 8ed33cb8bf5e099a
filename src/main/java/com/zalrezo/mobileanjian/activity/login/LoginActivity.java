/*
 * Hosts the login fragment under a back-navigation toolbar. Subclasses keep this toolbar handling
 * and swap in a different fragment.
 */
package com.zalrezo.mobileanjian.activity.login;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.fragment.user.LoginFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

/**
 * 登录
 */
public class LoginActivity extends AJJLBasicActivity {

        @Override
        public void initDataAfterView() {
                localSwapFragment(LoginFragment.class.getName(), 0,
                                false, null);
        }

        @Override
        public void iToolBarOpera(Object... objArgs) {
                // The first argument is cast to a string resource id, so callers must pass at
                // least one int argument.
                String toolBarString = getString((int) objArgs[0]);
                new ActionBarFactory().initAbForBack(this, mToolbar, toolBarString);
        }
}
