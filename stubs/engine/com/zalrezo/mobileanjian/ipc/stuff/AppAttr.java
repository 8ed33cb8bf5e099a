package com.zalrezo.mobileanjian.ipc.stuff;

/**
 * Stand-in (stubs/engine) for the script engine's app attributes: the name the engine shows in its own
 * messages (the stand-in tags its log lines with it, see utils.CLog).
 */
public class AppAttr {

    private static String mAppName;

    public static void setAppName(String appName) {
        mAppName = appName;
    }

    public static String getAppName() {
        return mAppName;
    }
}
