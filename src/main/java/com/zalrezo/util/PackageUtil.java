/*
 * Thin intent-based helpers for packages: hand an apk file to the system installer, launch an
 * installed app's entry activity, and pass the installed check and root check on to other helpers.
 */
package com.zalrezo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrezo.mobileanjian.connection.utils.RootUtil;
import com.zalrezo.mobileanjian.utils.PackageExUtil;

import java.io.File;

public class PackageUtil
{

	/**
	 * Opens the system installer for the apk.
	 */
	public static void installApplicationNormal(Context context, String apkPath)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the context may be an application or service rather than an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isPackageInstalled(Context context, String packageName)
	{
		return PackageExUtil.isExistForPackage(context, packageName);
	}

	public static boolean isRoot()
	{
		return RootUtil.isRoot();
	}

	/**
	 * Starts the app's launcher activity; does nothing when the app has none.
	 */
	public static void lanuchApk(Context context, String packageName)
	{
		// Null also when the package isn't installed, so an unknown name is ignored in the same
		// way.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
