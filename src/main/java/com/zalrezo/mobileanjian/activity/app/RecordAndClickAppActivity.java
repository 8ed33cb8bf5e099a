/*
 * Shared base for the click and record app-list screens. It builds the toolbar from arguments that
 * its fragments pass in. While the game list is in edit mode, a back press becomes an edit-cancel
 * event. Closing plays a slide-down animation.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.model.ActionBarType;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.zalrezo.util.SharepreferenceUtil;

import de.greenrobot.event.EventBus;

//只用于点击脚本选择应用与录制脚本选择应用
public class RecordAndClickAppActivity extends AJJLBasicActivity {


    @Override
    public void iToolBarOpera(Object... objects) {
        // The first argument picks the toolbar layout, and the rest are read by position, so
        // callers must pass them in the order each case expects or a cast or index error follows.
        // Types other than these two leave the toolbar untouched.
        ActionBarType actionBarType = (ActionBarType) objects[0];
        switch (actionBarType) {
            case BACK_TITLE:
                String title = (String) objects[1];
                new ActionBarFactory().initAbForBack(this, mToolbar, title);
                break;
            case MYAPP_EDIT:
                String backTitle = (String) objects[1];
                ActionBarOpera ab = (ActionBarOpera) objects[2];
                Integer drawable = (Integer) objects[3];
                new ActionBarFactory().initActionBarForMyApp(this, mToolbar, backTitle, ab, drawable);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The flag defaults to false when it was never written, so back closes the screen unless
        // an edit is active.
        boolean myGameEdit = SharepreferenceUtil.getSharePreBoolean(this, "share_file_name", "key_mygamefragment_edit", false);
        if (myGameEdit) {
            EventBus.getDefault().post(new Event.CancleMyGameFragmentEditStateEvent());
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish() so that the slide-down pair replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_down_open_activity, R.anim.slide_down_close_activity);
    }
}
