/*
 * Reuses the script detail screen but plays a slide-down animation when it closes. It also names
 * itself as the source when starting the floating service.
 */
package com.zalrezo.mobileanjian.activity.main;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;

/**
 * 功能: 关闭时向下滑出的脚本详细信息界面<br/>
 */

public class MyScriptDetailInfoForUpToDownActivity extends MyScriptDetailInfoActivity {

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish so it applies to this screen's exit.
        overridePendingTransition(R.anim.slide_down_open_activity, R.anim.slide_down_close_activity);
    }

    /**
     * 以本界面作为来源创建悬浮窗
     *
     * @param scriptTempInfo 脚本配置信息
     * @param myApp          应用信息
     */
    @Override
    protected void toFloatService(ScriptTempInfo scriptTempInfo, MyApp myApp) {
        // Records this subclass, not the parent, as the screen the floating service was started
        // from.
        IntentUtil.toFloatService(this, scriptTempInfo, myApp, MyScriptDetailInfoForUpToDownActivity.class);
    }
}
