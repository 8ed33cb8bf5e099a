/*
 * First step of a click tutorial, shown as a full-screen floating window with a single "know"
 * button. Pressing that button, or the first Back key, stores 1 under "eky_float_click_gui_int" in
 * shared preferences. It then asks FloatPointManager to add a draggable point, calls
 * FloatViewManager.oneClick, runs the optional callback and removes the float. initView must run
 * before initListener, because the listener is attached to the button that initView finds.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloat;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.util.SharepreferenceUtil;

/**
 * 描述：点击教程
 */
public class FloatOneClickGuiView1 extends BaseFloat implements View.OnClickListener {

    private Button knowBtn;
    /**
     * Set on the first handled Back key so that the ACTION_DOWN and ACTION_UP events of one press
     * do not run the finish sequence twice.
     */
    private boolean close;
    private Callback callback;

    public FloatOneClickGuiView1(Context context) {
        super(context);
    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        // Assigning flags replaces any flags set before, leaving only in-screen layout and
        // fullscreen; with FILL gravity and MATCH_PARENT size the window covers the whole screen.
        mParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mParams.gravity = Gravity.FILL;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_click_gui1, this);
        // The button must be found here before initListener attaches the click listener.
        knowBtn = (Button) findViewById(R.id.vfcg1_know);

    }

    @Override
    public void initListener() {
        knowBtn.setOnClickListener(this);
    }


    @Override
    public void initDataAfterView() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == knowBtn.getId()) {
            // Value 1 records that this step is done; FloatOneClickGuiView2 later writes 2 under
            // the same key.
            SharepreferenceUtil.putSharePreInt(
                    getContext(), "share_file_name",
                    "eky_float_click_gui_int", 1);
            FloatPointManager.getInstance().addFloatPointItemDrag(getContext());
            FloatViewManager.getInstance().oneClick();
            if (callback != null) {
                callback.callback();
            }
            removeFloat();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is always consumed by returning true; every other key goes to the default dispatch.
        boolean isDo = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (!close) {
                    close = true;
                    SharepreferenceUtil.putSharePreInt(getContext(), "share_file_name",
                            "eky_float_click_gui_int", 1);
                    FloatPointManager.getInstance().addFloatPointItemDrag(getContext());
                    FloatViewManager.getInstance().oneClick();
                    if (callback != null) {
                        callback.callback();
                    }
                    removeFloat();
                }
                break;
            default:
                isDo = super.dispatchKeyEvent(event);
        }
        return isDo;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void callback();
    }
}
