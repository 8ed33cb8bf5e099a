package com.zalrezo.mobileanjian.ipc.interfaces;

/**
 * Stand-in (stubs/engine) for the script engine's start callback: MqAgent.startRootIpc calls it once the
 * engine is up. 引擎启动完成回调
 */
public interface OnEngineStartCallback {
    void onEngineStart();
}
