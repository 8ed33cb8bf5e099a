/*
 * Click-mode app selection screen that loads SelectAppClickFragment; the toolbar, float stopping
 * and close animation come from the parent.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.fragment.app.SelectAppClickFragment;

/**
 *  选择脚本应用点击列表
 */
public class SelectAppClickActivity extends SelectAppClickAndRecordActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(SelectAppClickFragment.class.getName(), 0, false, null);
    }


}
