/*
 * Device and build facts: the telephony device id, a system property read by reflection, and the
 * app's version name from another helper. The first two return null or "" instead of throwing.
 */
package com.zalrezo.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalrezo.mobileanjian.connection.utils.AndroidUtils;

public class TelephoneUtil
{

	/**
	 * The device id, or null when there is none or the app may not read it.
	 */
	public static String getIMEI(Context context)
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		}
		catch (RuntimeException e)
		{
			// SecurityException without the phone permission (and always on Android 10 and later)
			return null;
		}
	}

	/**
	 * A system property (android.os.SystemProperties, not in the public API), "" when unset or
	 * unreadable.
	 */
	public static String getSystemProperty(String key)
	{
		try
		{
			Class<?> c = Class.forName("android.os.SystemProperties");
			// The receiver is null because get is static. The second argument is the default
			// handed back for an unset key.
			String value = (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
			return value == null ? "" : value;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String getVersionName(Context context)
	{
		return AndroidUtils.getApkVersionName(context);
	}
}
