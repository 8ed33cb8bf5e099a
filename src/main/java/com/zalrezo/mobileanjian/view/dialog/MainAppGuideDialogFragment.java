/*
 * Base for full-screen guide overlays whose image and "seen" preference are supplied by subclasses
 * through two abstract hooks. initView inflates the shared layout and calls setBackBroundIv once
 * backIv is bound. Pressing the know button calls setMainGuideShareValue, posts a
 * MainActivityEvent.InitExitEvent on the default EventBus and closes the dialog. The back key is
 * forwarded to the host activity instead of closing the dialog.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.MainActivityEvent;

import de.greenrobot.event.EventBus;

public abstract class MainAppGuideDialogFragment extends BasicDialogFragment {


    private Button knowBtn;
    protected ImageView backIv;

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_main_guide, container, false);
        knowBtn = (Button) view.findViewById(R.id.dfmg_know);
        backIv = (ImageView) view.findViewById(R.id.dfmg_iv);
        // Called only after backIv is assigned, because subclass implementations set its image
        // directly.
        setBackBroundIv();
        return view;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMainGuideShareValue();
                EventBus.getDefault().post(new MainActivityEvent.InitExitEvent());
                // dismissAllowingStateLoss avoids an IllegalStateException when the tap arrives
                // after the activity has saved its state.
                dismissAllowingStateLoss();
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is acted on, so one back press calls onBackPressed once rather
                // than on both down and up, and returning true for it stops the dialog's own back
                // handling from cancelling it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.i(MainAppGuideDialogFragment.class.getName(), "exit");
                    getActivity().onBackPressed();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void renewLayout(DisplayMetrics dm) {
        // Fills the whole screen in both width and height.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    protected abstract void setBackBroundIv();

    protected abstract void setMainGuideShareValue();
}
