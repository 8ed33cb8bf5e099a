package com.zalrezo.mobileanjian.view.floatview.enums;

/**
 * 悬浮窗顶部栏的状态
 */
public enum TopStatue {
    NONE, OPEN, CLOSE
}
