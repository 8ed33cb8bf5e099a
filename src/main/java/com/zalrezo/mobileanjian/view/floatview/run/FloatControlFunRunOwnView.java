package com.zalrezo.mobileanjian.view.floatview.run;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.FloatControlFuncRunView;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatScriptUseExplain;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

/**
 * 类的作用：脚本运行的UI，底部为使用教程
 */
public class FloatControlFunRunOwnView extends FloatControlFuncRunView {


    public FloatControlFunRunOwnView(Context context) {
        super(context);
    }

    public FloatControlFunRunOwnView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void bottomTextView() {
        mBottomLayout.setBackgroundResource(R.drawable.bg_cricle_bottom);
        mBottomTv.setBackgroundResource(R.drawable.icon_circle_quetion);
        mBottomTv.setText(R.string.float_help);
    }

    /**
     * 使用教程
     */
    @Override
    public void bottomOnClick() {
        //获取当前脚本
        Script script = ScripDateManager.getInstance().getScript();
        //弹出对话框
        FloatScriptUseExplain.showDialg(mContext, script);
    }
}
