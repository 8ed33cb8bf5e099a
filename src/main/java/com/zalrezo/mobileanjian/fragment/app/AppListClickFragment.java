/*
 * App list page for click scripts: after the parent setup, it fixes the script type to CLICK and
 * the title to the head_my_game string.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

/**
 * 应用列表-模拟点击
 */
public class AppListClickFragment extends AppListFragment
{

    @Override
    public void initDataBeforView()
    {
        super.initDataBeforView();
        type = ScriptType.CLICK;

        titleBarId = R.string.head_my_game;
    }

}
