/*
 * Lists installed user-facing apps as `AppInfo` records, meaning non-system apps plus updated
 * system apps, sorted by display label. One method keeps only requested packages; another drops
 * already recorded packages and this app itself. A third reports whether a package is installed at
 * all. `getThirdApp` supplies the shared filtered, sorted list and `getAppInfo` turns each entry
 * into an `AppInfo`.
 */
package com.zalrezo.mobileanjian.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zalrezo.mobileanjian.model.bean.AppInfo;
import com.zalrezo.mobileanjian.model.bean.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageExUtil {
    private static final String TAG = "PackageExUtil";

    /**
     * 获取选中的应用
     */
    public static List<AppInfo> getSelectRecords(Context context, List<String> packageNames) {
        // Results follow the label order from `getThirdApp`, not the order of `packageNames`. A
        // requested name that is not installed, or belongs to an unupdated system app, is simply
        // absent. A name listed twice still yields one entry.
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> applicationInfos = getThirdApp(pm);
        List<AppInfo> resultPackageInfos = new ArrayList<AppInfo>();
        final int size = applicationInfos.size();
        // Logging only; removing it does not change the result.
        for (String packageN : packageNames) {
            Log.i(TAG, "packageN:" + packageN);
        }
        for (int i = 0; i < size; i++) {
            ApplicationInfo applicationInfo = applicationInfos.get(i);
            String packageName = applicationInfo.packageName;
            if (packageNames.contains(packageName)) {
                resultPackageInfos.add(getAppInfo(applicationInfo, pm));
            }
        }
        return resultPackageInfos;
    }

    /**
     * 获取用户app和过滤掉已录制app
     */
    public static List<AppInfo> getUserAndFilter(Context context, List<MyApp> myApps) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> applicationInfos = getThirdApp(pm);
        List<AppInfo> resultPackageInfos = new ArrayList<AppInfo>();
        final int size = applicationInfos.size();
        List<String> packageNames = new ArrayList<>();
        //首先转换拿出已录制的包名
        for (MyApp myApp : myApps) {
            packageNames.add(myApp.packageName);
        }
        for (int i = 0; i < size; i++) {
            ApplicationInfo applicationInfo = applicationInfos.get(i);
            String packageName = applicationInfo.packageName;
            // This app's own package is excluded by its literal name, so it never appears as a
            // choice even if never recorded.
            if (!packageNames.contains(packageName) && !packageName.equals("com.zalrezo.mobileanjian")) {
                resultPackageInfos.add(getAppInfo(applicationInfo, pm));
            }
        }
        return resultPackageInfos;
    }

    // Non-system apps plus updated system apps, sorted by display name
    private static List<ApplicationInfo> getThirdApp(PackageManager pm) {
        // `GET_UNINSTALLED_PACKAGES` also returns packages uninstalled with their data kept, so
        // those can appear in the lists.
        List<ApplicationInfo> listAppcations = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(listAppcations,
                new ApplicationInfo.DisplayNameComparator(pm));
        List<ApplicationInfo> resultAppInfos = new ArrayList<>();
        for (ApplicationInfo app : listAppcations) {
            // `FLAG_SYSTEM` is a single bit, so `<= 0` simply means the bit is clear; system apps
            // pass only through the updated-system branch below.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                resultAppInfos.add(app);
            } else if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                resultAppInfos.add(app);
            }
        }
        return resultAppInfos;
    }

    /**
     * 判断包名是否存在
     */
    public static boolean isExistForPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Unlike `getThirdApp`, no system filter applies here, so any installed package, system
        // ones included, returns true.
        List<ApplicationInfo> listAppcations = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Collections.sort(listAppcations,
                new ApplicationInfo.DisplayNameComparator(pm));
        for (ApplicationInfo app : listAppcations) {
            if (app.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private static AppInfo getAppInfo(ApplicationInfo app, PackageManager pm) {
        AppInfo appInfo = new AppInfo();
        // loadLabel may return a styled CharSequence, so it is converted to a String.
        appInfo.appLabel = app.loadLabel(pm).toString();
        // The icon is loaded eagerly for every listed app, so the cost grows with the number of
        // matches.
        appInfo.appIcon = app.loadIcon(pm);
        appInfo.pkgName = app.packageName;
        return appInfo;
    }
}
