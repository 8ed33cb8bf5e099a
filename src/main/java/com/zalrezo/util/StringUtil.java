/*
 * Text helpers: an emptiness check that holds for both null and zero length, and a byte count
 * formatted with 1024-based units.
 */
package com.zalrezo.util;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtil
{

	public static boolean isEmpty(String s)
	{
		return TextUtils.isEmpty(s);
	}

	/**
	 * A size for display: bytes under 1 KB ("512B"), then KB under 1 MB, then MB, with the given
	 * number of decimals ("12KB", "1.5MB").
	 */
	public static String parseLongToKbOrMb(long size, int decimals)
	{
		if (size < 1024)
		{
			return size + "B";
		}
		String format = "%." + decimals + "f";
		if (size < 1024 * 1024)
		{
			// 1536 bytes with 1 decimal: 1536 / 1024f = 1.5, giving "1.5KB". Locale.US keeps the
			// decimal mark a point.
			return String.format(Locale.US, format, size / 1024f) + "KB";
		}
		return String.format(Locale.US, format, size / (1024f * 1024f)) + "MB";
	}
}
