/*
 * Shows the user's app script list directly on the base activity and builds a toolbar from
 * positional arguments. On back, it cancels the list's edit mode before closing is allowed. Unlike
 * the record and click variants, it sets no custom close animation.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.app.AppScriptListUserFragment;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.model.ActionBarType;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.zalrezo.util.SharepreferenceUtil;

import de.greenrobot.event.EventBus;

/**
 * 游戏应用列表
 */
public class UserAppScriptActivity extends AJJLBasicActivity {

    @Override
    public void initDataAfterView() {
        localSwapFragment(AppScriptListUserFragment.class.getName(), 0, false, null);
    }

    @Override
    public void iToolBarOpera(Object... objects) {
        ActionBarType actionBarType = (ActionBarType) objects[0];
        switch (actionBarType) {
            case BACK_TITLE:
                String title = (String) objects[1];
                // Here BACK_TITLE needs a third argument, a callback for the extra toolbar action,
                // which the shared script base never reads; leaving it out throws an index error.
                new ActionBarFactory().initAbForCloudAndBack(this, mToolbar, title, (ActionBarOpera) objects[2]);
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
    public void onBackPressed() {
        // When the stored edit flag is true, the cancel event is posted and the screen stays open;
        // when it is false or unset, the screen closes normally.
        boolean myAppScriptEdit = SharepreferenceUtil.getSharePreBoolean(this, "share_file_name", "key_myappscriptfragment_edit", false);
        if (myAppScriptEdit) {
            EventBus.getDefault().post(new Event.CancleMyAppScriptFragmentEditStateEvent());
        } else {
            super.onBackPressed();
        }

    }
}
