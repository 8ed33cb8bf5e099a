package com.zalrezo.mobileanjian.view.floatview.event;

/**
 * 悬浮窗对话框的事件
 */
public class DialogEvent {

    /**
     * SU 提权结束，关闭正在提权的对话框
     */
    public static class SuRootingDimissEvent {
    }
}
