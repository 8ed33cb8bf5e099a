package com.zalrezo.mobileanjian.view.floatview.suplus;

import android.content.Context;

/**
 * 交给 SuPlus.init 的分析结果接收者：SuPlus 保存它，分析设备时用它回到本应用（应用的 Context）。
 */
public class AnalyseResultWrapper {

    private Context mContext;

    private AnalyseResultWrapper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AnalyseResultWrapper resultBuilder(Context context) {
        return new AnalyseResultWrapper(context);
    }
}
