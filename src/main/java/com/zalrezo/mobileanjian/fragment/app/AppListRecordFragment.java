/*
 * Sets the inherited app list up for the RECORD script type and its title, right after the
 * parent's EventBus registration.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

/**
 * 录制脚本的列表 用于选择 目录的界面
 */
public class AppListRecordFragment extends AppListFragment {


    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
        type = ScriptType.RECORD;
        titleBarId = R.string.head_my_game_record;
    }
}
