/*
 * Tool box download screen that loads its fragment and builds a back toolbar whose title is looked
 * up from a string resource id given as the first argument.
 */
package com.zalrezo.mobileanjian.activity.find;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.fragment.FindToolBoxDownloadFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

/**
 * 工具器盒下载界面
 */
public class FindToolBoxDownloadActivity extends AJJLBasicActivity {

    @Override
    public void initDataAfterView() {
        localSwapFragment(FindToolBoxDownloadFragment.class.getName(), 0, false, null);
    }

    @Override
    public void iToolBarOpera(Object... objects) {
        int titleForNum = (int) objects[0];
        String title = getString(titleForNum);// 语言包中获取

        new ActionBarFactory().initAbForBack(this, mToolbar, title);
    }
}
