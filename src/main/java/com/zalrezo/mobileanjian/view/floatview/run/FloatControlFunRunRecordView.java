package com.zalrezo.mobileanjian.view.floatview.run;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.mobileanjian.view.floatview.FloatControlFuncRunView;

/**
 * 类的作用：录制操作的UI
 */
public class FloatControlFunRunRecordView extends FloatControlFuncRunView {


    public FloatControlFunRunRecordView(Context context) {
        super(context);
    }

    public FloatControlFunRunRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
