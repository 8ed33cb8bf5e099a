package com.zalrezo.mobileanjian.view.floatview.event;

/**
 * 点击脚本运行面板的事件
 */
public class FloatControlFunRunClickViewEvent {

    /**
     * 设置对话框已关闭，可以再次打开
     */
    public static class HideSetPointDialogEvent {
    }
}
