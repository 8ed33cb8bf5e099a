/*
 * Plain public holder of a point's left, top, right and bottom values.
 */
package com.zalrezo.mobileanjian.view.floatview.model;

/**
 * 描述：float point 的坐标信息
 */
public class FloatPointLocationInfo {

    public float leftP;
    public float topP;
    public float rightP;
    public float bottomP;
}
