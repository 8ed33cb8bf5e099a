/*
 * Click-script home tab. It sets the type to CLICK and inflates its own layout, creating a
 * ClickPresenter as it does. It shows the click guide dialog until a stored flag says otherwise.
 * The list and add buttons go through the presenter, and both the panel and its play button open
 * the floating run screen with the loaded script.
 */
package com.zalrezo.mobileanjian.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.presenter.ClickPresenter;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.dialog.MainAppGudieClickDialogFragment;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;

/**
 * 按键精灵UI Fragment
 */
public class ClickFragment extends ClickAndRecordFragment {
    private ClickPresenter clickPresenter;

    @Override
    protected void setScriptType() {
        type = ScriptType.CLICK;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created together with the view, so it exists before any click hook can
        // use it.
        clickPresenter = new ClickPresenter(getActivity());
        return inflater.inflate(R.layout.fragment_main_click, container, false);
    }

    @Override
    protected void showMainGuideDialogFragment() {
        // The flag defaults to false, so the guide is shown whenever the key is absent; this class
        // only reads it.
        boolean isShowMainGuide = SharepreferenceUtil.getSharePreBoolean(getActivity().getApplicationContext(),
                "share_file_name", "key_share_main_guide_click", false);
        if (!isShowMainGuide) {
            MainAppGudieClickDialogFragment mainAppGudieClickDialogFragment = new MainAppGudieClickDialogFragment();
            mainAppGudieClickDialogFragment.show(getChildFragmentManager(), MainAppGudieClickDialogFragment.class.getName());
        }
    }

    @Override
    protected void toAppActivity() {
        clickPresenter.toClickAppScriptActivity();
    }

    @Override
    protected void toSelectAppActivity(Context context) {
        // Passes the host activity's class to the presenter rather than using the context
        // argument.
        clickPresenter.toFloatForSkip(getActivity().getClass());
    }

    @Override
    protected void carfLayoutClick() {
        // Same call as playRunClick; mScript and myApp are whatever the last onResume loaded.
        IntentUtil.toFloatRunUI(getActivity(), type, getActivity().getClass(), mScript, myApp);
    }

    @Override
    protected void playRunClick() {
        IntentUtil.toFloatRunUI(getActivity(), type, getActivity().getClass(), mScript, myApp);
    }
}
