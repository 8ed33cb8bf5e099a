/*
 * Record-script home tab. It sets the type to RECORD, inflates its own layout and creates a
 * RecordPresenter as it does. It shows the record guide until a stored flag is set. The list and
 * add buttons go through the presenter. Tapping the panel opens the script's detail screen, while
 * the play button starts the floating run screen directly.
 */
package com.zalrezo.mobileanjian.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.ScriptSetEnum;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.presenter.RecordPresenter;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.dialog.MainAppGudieRecordDialogFragment;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;

/**
 * 游戏精灵UI Fragment
 *
 */
public class RecordFragment extends ClickAndRecordFragment {
    private RecordPresenter recordPresenter;

    @Override
    protected void setScriptType() {
        type = ScriptType.RECORD;
    }


    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created with the view, so the presenter is ready before listeners fire.
        recordPresenter = new RecordPresenter(getActivity());
        return inflater.inflate(R.layout.fragment_main_record, container, false);
    }

    @Override
    protected void showMainGuideDialogFragment() {
        // Uses a separate key from the click tab, so each tab tracks its guide on its own.
        boolean isShowMainGuide = SharepreferenceUtil.getSharePreBoolean(getActivity().getApplicationContext(),
                "share_file_name", "key_share_main_guide_record", false);
        if (!isShowMainGuide) {
            MainAppGudieRecordDialogFragment mainAppGudieRecordDialogFragment = new MainAppGudieRecordDialogFragment();
            mainAppGudieRecordDialogFragment.show(getChildFragmentManager(), MainAppGudieRecordDialogFragment.class.getName());
        }
    }

    @Override
    protected void toAppActivity() {
        recordPresenter.toRecordAppScriptActivity();
    }

    @Override
    protected void toSelectAppActivity(Context context) {
        recordPresenter.toFloatForSkip(getActivity().getClass());
    }

    @Override
    protected void carfLayoutClick() {
        // Builds the request for the detail screen from the loaded script, using its prop file
        // path; it needs mScript to be non-null.
        MyAppScript appScript = new MyAppScript();
        appScript.script = mScript;
        // FIRST_PAGE marks that the detail screen was opened from this home tab.
        appScript.scriptSetEnum = ScriptSetEnum.FIRST_PAGE;
        appScript.scriptPath = mScript.getPROPFile().getPath();
        appScript.type = type;
        IntentUtil.toMyScriptDetailInfoActivityForMain(getActivity(), appScript);
    }

    @Override
    protected void playRunClick() {
        // Unlike the panel tap, this skips the detail screen and runs the script with the loaded
        // app record.
        IntentUtil.toFloatRunUI(getActivity(), type, getActivity().getClass(), mScript, myApp);
    }
}
