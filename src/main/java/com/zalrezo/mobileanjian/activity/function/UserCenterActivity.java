/*
 * Hosts the user-center fragment and gives the toolbar a back control titled from a string
 * resource.
 */
package com.zalrezo.mobileanjian.activity.function;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.fragment.user.UserCenterFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

public class UserCenterActivity extends AJJLBasicActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(UserCenterFragment.class.getName(), 0,
                false, null);
    }

    @Override
    public void iToolBarOpera(Object... objArgs) {
        // objArgs[0] must be an int string resource id; an empty argument list throws at the
        // index.
        String toolBarString = getString((int) objArgs[0]);
        new ActionBarFactory().initAbForBack(this, mToolbar, toolBarString);
    }
}
