/*
 * Shared base for the click and record app-script screens. It builds their toolbar from positional
 * arguments and slides the screen down on close. The plain back-title setup goes through an
 * overridable method, so a subclass can swap that toolbar.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.model.ActionBarType;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

//只用于点击脚本选择应用脚本与录制脚本选择应用脚本
public class RecordAndClickAppScriptActivity extends AJJLBasicActivity {


    @Override
    public void iToolBarOpera(Object... objects) {
        // Objects are read by index: [0] is the bar type and [1] the title; script edit mode also
        // needs [2], the callback, and [3], a drawable id. Other bar types change nothing.
        ActionBarType actionBarType = (ActionBarType) objects[0];
        switch (actionBarType) {
            case BACK_TITLE:
                String title = (String) objects[1];
                initAbForBack(title);
                break;
            case MYAPP_SCRIPT_EDIT:
                String backTitle = (String) objects[1];
                ActionBarOpera ab = (ActionBarOpera) objects[2];
                Integer drawable = (Integer) objects[3];
                new ActionBarFactory().initActionBarForMyAppScript(this, mToolbar, backTitle, ab, drawable);
                break;
        }
    }



    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_down_open_activity, R.anim.slide_down_close_activity);
    }

    /**
     * The BACK_TITLE case calls this hook, and RecrodAppScriptForBackFloatActivity overrides it
     * with a different toolbar setup.
     */
    protected void initAbForBack(String title){
        new ActionBarFactory().initAbForBack(this, mToolbar, title);
    }
}
