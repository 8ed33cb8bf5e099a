package com.zalrezo.mobileanjian.view.floatview.enums;

/**
 * 脚本运行设置：按次数、按时间、重复。Script parcels store the ordinal, so keep this order.
 */
public enum ScriptSetStatue {
    RUN_NUM, RUN_TIME, RUN_REPEAT
}
