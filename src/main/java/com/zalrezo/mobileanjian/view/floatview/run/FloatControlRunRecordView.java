/*
 * Run panel for recorded scripts. It inflates the recording layout, binds the base class's close
 * button, and records RECORD_RUN on StartScriptManager, so that a successful rooting continues as
 * a run of this panel's type.
 */
package com.zalrezo.mobileanjian.view.floatview.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.FloatControlRunView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;

/**
 * 类的作用：录制脚本的 全部UI
 */
public class FloatControlRunRecordView extends FloatControlRunView {

    public FloatControlRunRecordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_control_run_record, this);
        // The close id must exist in this layout, otherwise mCloseTv stays null for the base
        // class.
        mCloseTv = (TextView) findViewById(R.id.float_control_child_center_close_tv);
        //设置为运行录制脚本类型
        StartScriptManager.getInstance().mFloatType = FloatType.RECORD_RUN;
    }
}
