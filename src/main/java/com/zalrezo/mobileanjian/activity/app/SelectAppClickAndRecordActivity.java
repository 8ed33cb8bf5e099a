/*
 * Base for the select-app screens. It sets a back toolbar, stops the float service each time the
 * screen comes to the front, and slides down on close.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

//只用于点击脚本选择应用与录制脚本选择应用
public  abstract class SelectAppClickAndRecordActivity extends AJJLBasicActivity {

    @Override
    public void iToolBarOpera(Object... objects) {
        // The caller passes a string resource id rather than text, and it is resolved here; an
        // argument that is not an int fails the cast.
        int titleForNum = (int) objects[0];
        String title = getString(titleForNum);
        new ActionBarFactory().initAbForBack(this, mToolbar, title);
    }

    /**
     * This runs on every resume, not only at first start, so the float is stopped again after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //隐藏悬浮窗
        IntentUtil.stopFloatService(BaseApplication.getInstance());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_down_open_activity, R.anim.slide_down_close_activity);
    }
}
