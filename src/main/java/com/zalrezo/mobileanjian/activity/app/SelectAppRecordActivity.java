/*
 * Record-mode app selection screen that loads SelectAppRecordFragment; the toolbar, float stopping
 * and close animation come from the parent.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.fragment.app.SelectAppRecordFragment;

/**
 *  选择脚本应用录制列表
 */
public class SelectAppRecordActivity extends SelectAppClickAndRecordActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(SelectAppRecordFragment.class.getName(), 0, false, null);
    }

}
