/*
 * Screen that lists apps for record scripts by loading AppListRecordFragment; its toolbar, back
 * key and close animation come from the parent.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.fragment.app.AppListRecordFragment;

/**
 *  录制应用列表
 */
public class RecordAppActivity extends RecordAndClickAppActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(AppListRecordFragment.class.getName(), 0, false, null);

    }
}
