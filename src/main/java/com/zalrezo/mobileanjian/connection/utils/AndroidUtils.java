/*
 * Static helpers that query Android through a Context. They list installed packages as sorted
 * "label:package" strings, read this app's own version code and name, and get the default
 * display's size. They can also hold a screen-waking wake lock on a background thread for a given
 * number of seconds, and play the default notification sound. The methods share no state: each one
 * asks the PackageManager or a system service directly.
 */
package com.zalrezo.mobileanjian.connection.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public final class AndroidUtils {

    private static final String TAG = AndroidUtils.class.getSimpleName();

    /**
     * Returns null, not an empty list, when the package manager call throws, so callers must check
     * for null. Entries look like "Camera:com.android.camera" and are sorted by plain string
     * order, which orders them by label first and then by package name.
     */
    public static List<String> getIntalledAppList(Context context) {
        List<String> appList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages;
        try {
            installedPackages = pm.getInstalledPackages(0);
        } catch (Throwable t) {
            Log.e(TAG, "Package manager has died");
            return null;
        }

        for (PackageInfo info : installedPackages) {
            StringBuffer sb = new StringBuffer();
            String appName = info.applicationInfo.loadLabel(pm).toString();
            String packageName = info.packageName;
            sb.append(appName);
            sb.append(":" + packageName);
            appList.add(sb.toString());
        }

        Collections.sort(appList);
        return appList;
    }

    public static int getApkVersionCode(Context context) {
        // Stays -1 when the app's own package cannot be found.
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        try {
            String pkgName = context.getApplicationContext().getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getApkVersionName(Context context) {
        // Stays null when the app's own package cannot be found, or when the package declares no
        // version name.
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            String pkgName = context.getApplicationContext().getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static Point getResolution(Context context) {
        @SuppressWarnings("ResourceType")
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // Fills outPoint with the default display's width in x and its height in y, in pixels.
        display.getSize(outPoint);

        return outPoint;
    }

    public static void wakeUp(final Context context, final int seconds) {
        // The work runs on a new thread so the caller is not blocked during the wake period. For
        // example, seconds = 5 sleeps 5000 ms before releasing the lock. The lock is still
        // released if the sleep is interrupted.
        new Thread() {
            @Override
            public void run() {
                PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, instead of
                // only keeping an already lit screen on.
                PowerManager.WakeLock mWakeLock = mPowerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                mWakeLock.acquire();
                try {
                    Thread.sleep(seconds * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mWakeLock.release();
            }
        }.start();
    }

    /**
     * 播放一个RingTone
     */
    public static void playRingTone(Context context) {
        // Looks up the user's default notification sound rather than a fixed sound file.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context, notification);
        r.play();
    }
}
