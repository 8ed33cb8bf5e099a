package com.zalrezo.mobileanjian.ipc.engine.utils;

/**
 * Stand-in (stubs/engine) for the engine-process logger: the same logger as ipc.utils.CLog, with the
 * message first and the class as tag.
 */
public class CLog {

    public static void i(String msg, Class<?> tag) {
        com.zalrezo.mobileanjian.ipc.utils.CLog.i(tag.getSimpleName(), msg);
    }
}
