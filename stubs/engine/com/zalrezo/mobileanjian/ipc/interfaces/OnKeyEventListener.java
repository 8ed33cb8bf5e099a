package com.zalrezo.mobileanjian.ipc.interfaces;

/**
 * Stand-in (stubs/engine) for the script engine's key listener: the engine reports a key it read from the
 * input device as its raw Linux input code (114 = the run/stop hot key). 按键事件监听
 */
public interface OnKeyEventListener {
    void onKeyEvent(int keyCode);
}
