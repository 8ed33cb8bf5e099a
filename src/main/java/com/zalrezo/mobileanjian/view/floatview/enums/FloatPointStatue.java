package com.zalrezo.mobileanjian.view.floatview.enums;

/**
 * 点击点的状态：无、单点、多点
 */
public enum FloatPointStatue {
    NONE, ONE, MORE
}
