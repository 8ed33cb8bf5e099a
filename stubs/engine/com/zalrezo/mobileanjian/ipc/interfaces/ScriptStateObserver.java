package com.zalrezo.mobileanjian.ipc.interfaces;

/**
 * Stand-in (stubs/engine) for the script engine's run state observer. MqAgent calls every attached observer
 * on the main thread. onStopScript codes: MqAgent.STOP_FINISHED (0), STOP_BY_USER (105),
 * NO_ROOT_ACCESS (1001), NO_ROOT_PROCESS (1003), BAD_SCRIPT (-1).
 * 脚本运行状态监听
 */
public interface ScriptStateObserver {
    // 脚本开始运行
    void onStartScript();

    // 脚本结束，returnCode 为结束原因
    void onStopScript(int returnCode);

    // 已有脚本在运行，这次运行被拒绝
    void onScriptIsRunning();
}
