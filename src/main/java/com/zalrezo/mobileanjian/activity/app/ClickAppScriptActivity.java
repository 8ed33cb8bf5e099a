/*
 * Shows the app script list for click scripts and handles the back key, so that an active edit
 * mode is cancelled before the screen can close.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.app.AppScriptListClickFragment;
import com.zalrezo.util.SharepreferenceUtil;

import de.greenrobot.event.EventBus;

/**
 *  游戏应用列表
 */
public class ClickAppScriptActivity extends RecordAndClickAppScriptActivity {

    @Override
    public void initDataAfterView() {
        localSwapFragment(AppScriptListClickFragment.class.getName(), 0, false, null);
    }

    @Override
    public void onBackPressed() {
        // The stored edit flag decides what back does: when it is true, an event is posted to
        // cancel the edit state and the screen stays open; otherwise normal back handling runs.
        boolean myAppScriptEdit = SharepreferenceUtil.getSharePreBoolean(this, "share_file_name", "key_myappscriptfragment_edit", false);
        if (myAppScriptEdit) {
            EventBus.getDefault().post(new Event.CancleMyAppScriptFragmentEditStateEvent());
        } else {
            super.onBackPressed();
        }

    }
}
