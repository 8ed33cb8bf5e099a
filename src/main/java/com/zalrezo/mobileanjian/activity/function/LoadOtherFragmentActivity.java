/*
 * Hosts whichever fragment the launching intent names and builds a back-navigation toolbar titled
 * from a string resource.
 */
package com.zalrezo.mobileanjian.activity.function;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

public class LoadOtherFragmentActivity extends AJJLBasicActivity {
    @Override
    public void initDataAfterView() {

        // The extra's key is this activity's fully qualified class name, so a launcher must store
        // the fragment class name under that key.
        String fragmentClassNam = getIntent().getStringExtra(LoadOtherFragmentActivity.class.getName());
        localSwapFragment(fragmentClassNam, 0, false, null);
    }

    @Override
    public void iToolBarOpera(Object... objArgs) {
        String toolBarString = getString((int) objArgs[0]);
        new ActionBarFactory().initAbForBack(this, mToolbar, toolBarString);
    }
}
