/*
 * Converts dp to pixels and reads sizes and orientation. The window-area sizes come from the
 * resources' display metrics. The whole-screen sizes come from the default display's real size,
 * with an older fallback.
 */
package com.zalrezo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Sizes in pixels for the current orientation. getCurrentScreenWidth/Height is the app's window
 * area; the "1" variants are the whole screen, bars included, as float windows use it.
 */
public class ScreenUtil
{

	public static int dip2px(Context context, float dpValue)
	{
		// Adding 0.5 before the int cast rounds to nearest: 7 dp at density 1.5 is 10.5, plus 0.5
		// is 11.0, giving 11 rather than 10.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getCurrentScreenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getCurrentScreenHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getCurrentScreenWidth1(Context context)
	{
		return getRealSize(context).x;
	}

	public static int getCurrentScreenHeight1(Context context)
	{
		return getRealSize(context).y;
	}

	public static boolean isOrientationLandscape(Context context)
	{
		// Read from the resources' configuration, so it follows the configuration the app
		// currently runs with.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	private static Point getRealSize(Context context)
	{
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		// Display.getRealSize exists from API 17. Older systems use getMetrics instead, which need
		// not include the system bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			display.getRealSize(size);
		}
		else
		{
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			size.set(dm.widthPixels, dm.heightPixels);
		}
		return size;
	}
}
