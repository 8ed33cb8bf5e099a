package com.zalrezo.mobileanjian.view.floatview.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.FloatControlRunView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.event.FloatPointItemDragEvent;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRunHelp;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;

import de.greenrobot.event.EventBus;

/**
 * 类的作用：点击脚本的 全部UI
 */
public class FloatControlRunClickView extends FloatControlRunView {

    public FloatControlRunClickView(Context context) {
        super(context);
        // Registers the CLICK run type with ScriptRunHelp during construction.
        ScriptRunHelp.getInstance().onStart(FloatType.CLICK);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_control_run_click, this);
        // Assigned but not used further in this method.
        FloatControlFunRunClickView floatControlFuncView = (FloatControlFunRunClickView) findViewById(R.id.float_control_func_view);

        mCloseTv = (TextView) findViewById(R.id.float_control_child_center_close_tv);
        //设置为点击运行类型
        StartScriptManager.getInstance().mFloatType = FloatType.CLICK_RUN;
    }

    @Override
    protected void smallClick() {
        EventBus.getDefault().post(new FloatPointItemDragEvent.CloseEvent());
    }
}
