package com.zalrezo.mobileanjian.ipc.interfaces;

/**
 * Stand-in (stubs/engine) for the script engine's float position callback: the first value is the vertical
 * position of the run view as a 0..1 ratio of the screen height, the second a lock flag (non-zero = no drag).
 * 引擎通知悬浮窗位置
 */
public interface OnUiUpdateCallback {
    void onUpdateFloatViewPos(float xRatio, int yPos);
}
