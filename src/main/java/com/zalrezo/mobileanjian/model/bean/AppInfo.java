/*
 * Holds one installed app's label, icon, launch intent, package name and a selection flag.
 */
package com.zalrezo.mobileanjian.model.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 应用信息
 */

public class AppInfo {

    public String  appLabel;    //应用程序label
    public Drawable appIcon;    //应用程序图标
    public Intent  intent;      //启动应用程序的Intent ，一般是Action为Main和Category为Launcher的Intent
    public String pkgName;
    public boolean isChecked;

}
