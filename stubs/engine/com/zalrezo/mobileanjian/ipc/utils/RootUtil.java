package com.zalrezo.mobileanjian.ipc.utils;

/**
 * Stand-in (stubs/engine) for the script engine's root check: the same check as
 * connection.utils.RootUtil, which it calls.
 */
public class RootUtil {

    public static boolean isRoot() {
        return com.zalrezo.mobileanjian.connection.utils.RootUtil.isRoot();
    }
}
