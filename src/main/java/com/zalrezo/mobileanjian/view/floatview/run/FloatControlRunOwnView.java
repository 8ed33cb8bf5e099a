/*
 * Run panel for the user's own scripts. It inflates its own layout, binds the base class's close
 * button, and records OWN_RUN on StartScriptManager, so that a successful rooting continues as a
 * run of this panel's type.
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
 * 类的作用：自己写的脚本的 全部UI
 */
public class FloatControlRunOwnView extends FloatControlRunView {

    public FloatControlRunOwnView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_control_run_own, this);
        // The close id must exist in this layout, otherwise mCloseTv stays null for the base
        // class.
        mCloseTv = (TextView) findViewById(R.id.float_control_child_center_close_tv);
        //设置为运行自己写的脚本类型
        StartScriptManager.getInstance().mFloatType = FloatType.OWN_RUN;
    }
}
