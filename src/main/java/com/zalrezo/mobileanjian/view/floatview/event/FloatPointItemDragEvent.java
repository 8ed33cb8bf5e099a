package com.zalrezo.mobileanjian.view.floatview.event;

/**
 * 可拖动坐标点悬浮窗的事件
 */
public class FloatPointItemDragEvent {

    /**
     * 关闭所有坐标点悬浮窗
     */
    public static class CloseEvent {
    }

    /**
     * 屏幕方向改变，坐标点重新定位
     */
    public static class ScreenConfigChangeEvent {
    }
}
