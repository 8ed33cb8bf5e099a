/*
 * Reads and writes booleans, ints and strings in a private preferences file named per call. Every
 * write commits synchronously, so the value is stored when the put returns.
 */
package com.zalrezo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the private preferences file named by the caller.
 */
public class SharepreferenceUtil
{

	private static SharedPreferences getShare(Context context, String fileName)
	{
		// The platform keeps one instance per file name, so fetching it on every access does not
		// reread the file each time.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static boolean getSharePreBoolean(Context context, String fileName, String key, boolean defValue)
	{
		return getShare(context, fileName).getBoolean(key, defValue);
	}

	public static void putSharePreBoolean(Context context, String fileName, String key, boolean value)
	{
		// commit writes on the calling thread. Its success flag is not passed back to the caller.
		getShare(context, fileName).edit().putBoolean(key, value).commit();
	}

	public static int getSharePreInt(Context context, String fileName, String key, int defValue)
	{
		return getShare(context, fileName).getInt(key, defValue);
	}

	public static void putSharePreInt(Context context, String fileName, String key, int value)
	{
		getShare(context, fileName).edit().putInt(key, value).commit();
	}

	public static void putSharePreStr(Context context, String fileName, String key, String value)
	{
		getShare(context, fileName).edit().putString(key, value).commit();
	}
}
