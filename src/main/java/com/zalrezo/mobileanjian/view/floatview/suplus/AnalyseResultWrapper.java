/*
 * Factory for an empty result receiver that is handed to SuPlus.init; the context argument is not
 * used.
 */
package com.zalrezo.mobileanjian.view.floatview.suplus;

import android.content.Context;

/**
 * 交给 SuPlus.init 的分析结果接收者，SuPlus 保存它
 */
public class AnalyseResultWrapper {

    public static AnalyseResultWrapper resultBuilder(Context context) {
        return new AnalyseResultWrapper();
    }
}
