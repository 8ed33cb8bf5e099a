/*
 * App script list for record scripts whose toolbar and back key lead to the floating record window
 * instead of just closing. An active edit mode is still cancelled first.
 */
package com.zalrezo.mobileanjian.activity.app;

import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.app.AppScriptListRecordFragment;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;

import de.greenrobot.event.EventBus;

/**
 * 录制应用列表
 */
public class RecrodAppScriptForBackFloatActivity extends RecordAndClickAppScriptActivity {


    /**
     * This replaces the parent's plain back toolbar and is reached through the parent's BACK_TITLE
     * case.
     */
    @Override
    protected void initAbForBack(String title) {
        new ActionBarFactory().initAbForBackToRecordFloat(this, mToolbar, title);
    }

    @Override
    public void initDataAfterView() {
        localSwapFragment(AppScriptListRecordFragment.class.getName(), 0, false, null);
    }

    @Override
    public void onBackPressed() {
        boolean myAppScriptEdit = SharepreferenceUtil.getSharePreBoolean(this, "share_file_name", "key_myappscriptfragment_edit", false);
        if (myAppScriptEdit) {
            EventBus.getDefault().post(new Event.CancleMyAppScriptFragmentEditStateEvent());
        } else {
            // With no edit active, this opens the float with the RECORD type and the record path,
            // then finishes; finish() still plays the parent's slide-down animation.
            IntentUtil.toFloatForSkip(this, ScriptType.RECORD, PathUtil.getMobileanjianRecordPath(), null);
            finish();
        }

    }
}
