package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent), which can't be had here: the app's
 * statistics calls have no effect the app depends on. It only counts the screens (onResume /
 * onPause) and pages (onPageStart / onPageEnd) being timed, as the real SDK times them.
 */
public class MobclickAgent {

    private static int sScreens;

    private static int sPages;

    public static synchronized void onResume(Context context) {
        sScreens++;
    }

    public static synchronized void onPause(Context context) {
        sScreens--;
    }

    public static synchronized void onPageStart(String page) {
        sPages++;
    }

    public static synchronized void onPageEnd(String page) {
        sPages--;
    }

    /** 正在统计时长的界面数（onResume 之后、onPause 之前） */
    public static synchronized int getTimedScreens() {
        return sScreens;
    }

    /** 正在统计时长的页面数（onPageStart 之后、onPageEnd 之前） */
    public static synchronized int getTimedPages() {
        return sPages;
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
