package com.zalrezo.mobileanjian.ipc.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.mobileanjian.ipc.stuff.AppAttr;

/**
 * Stand-in (stubs/engine) for the script engine's logger. ipc.engine.utils.CLog delegates here. Lines
 * without a tag are tagged with the app name set through AppAttr.
 */
public class CLog {

    private static final String DEFAULT_TAG = "MqAgent";

    private static String tag() {
        String name = AppAttr.getAppName();
        return TextUtils.isEmpty(name) ? DEFAULT_TAG : name;
    }

    public static void i(String msg) {
        i(tag(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(tag(), msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(tag(), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
