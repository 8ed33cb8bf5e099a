/*
 * Small floating button shown while recording. A tap stops recording, unless the inherited
 * isFlodSide flag is set; then that tap only clears the flag, so the next tap stops. After each
 * touch release, the base handling runs and the icon is reset to the run image.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatRunOrRecordSmallView;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRecordHelp;

/**
 * 录制时的小窗口
 */
public class FloatControlSmallRecordView extends BaseFloatRunOrRecordSmallView {

    public FloatControlSmallRecordView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // A tap while isFlodSide is set only clears the flag; the next tap then stops recording.
        if (!isFlodSide) {
            ScriptRecordHelp.getInstance().closetRecord();
        } else {
            isFlodSide = false;
        }
    }

    @Override
    public void actionUp(MotionEvent event) {
        // Base release handling runs first, then the icon is reset to the run image.
        super.actionUp(event);
        mSmallI.setImageResource(R.drawable.btn_float_run);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
