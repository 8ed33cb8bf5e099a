package com.zalrezo.mobileanjian.view.floatview.enums;

/**
 * 悬浮窗的类型
 */
public enum FloatType {
    CLICK, CLICK_RUN, RECORD, RECORD_RUN, OWN_RUN, RUN, TEMP_RUN
}
