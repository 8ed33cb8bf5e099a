package com.zalrezo.mobileanjian.ipc.interfaces;

/**
 * Stand-in (stubs/engine) only: the stand-in engine touches no screen, so it reports each command of a run
 * as it would act ("Tap x , y", "Delay ms"), on the run's worker thread, at the moment it acts.
 * 脚本每执行一步的通知
 */
public interface OnScriptStepListener {
    void onScriptStep(String step);
}
