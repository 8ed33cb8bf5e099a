/*
 * Shows the app script list for record scripts, and on back it first cancels the list's edit mode
 * when that mode is active.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.app.AppScriptListRecordFragment;
import com.zalrezo.util.SharepreferenceUtil;

import de.greenrobot.event.EventBus;

/**
 * 录制应用列表
 */
public class RecordAppScriptActivity extends RecordAndClickAppScriptActivity {
    @Override
    public void initDataAfterView() {
        localSwapFragment(AppScriptListRecordFragment.class.getName(), 0, false, null);
    }


    @Override
    public void onBackPressed() {
        // When the flag is true, the cancel event is posted and the screen is kept; when it is
        // false or unset, the parent's back handling closes the screen.
        boolean myAppScriptEdit = SharepreferenceUtil.getSharePreBoolean(this, "share_file_name", "key_myappscriptfragment_edit", false);
        if (myAppScriptEdit) {
            EventBus.getDefault().post(new Event.CancleMyAppScriptFragmentEditStateEvent());
        } else {
            super.onBackPressed();
        }

    }
}
