/*
 * Screen that lists apps for click scripts by loading AppListClickFragment once its view is ready.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.fragment.app.AppListClickFragment;

/**
 *  游戏应用列表
 */
public class ClickAppActivity extends RecordAndClickAppActivity {

    @Override
    public void initDataAfterView() {
        localSwapFragment(AppListClickFragment.class.getName(), 0, false, null);
    }
}
