/*
 * Hosts the registration fragment and builds a back-navigation toolbar for it.
 */
package com.zalrezo.mobileanjian.activity.login;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.fragment.user.RegisterFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

/**
 * 注册
 */
public class RegisterActivity extends AJJLBasicActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(RegisterFragment.class.getName(), 0,
                false, null);
    }

    @Override
    public void iToolBarOpera(Object... objArgs) {
        // The title comes from the first argument read as a string resource id; with no arguments
        // the index throws.
        String toolBarString = getString((int) objArgs[0]);
        new ActionBarFactory().initAbForBack(this, mToolbar, toolBarString);
    }
}
