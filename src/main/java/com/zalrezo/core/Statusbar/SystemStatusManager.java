/*
 * Builds a hidden view the height of the system status bar and pins it to the top of the window's
 * decor view. The two setters then show it and set its background, and both do nothing when the
 * view was never made, so callers need no version check.
 */
package com.zalrezo.core.Statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the status bar of an activity whose window is translucent under it (KitKat and later):
 * a view of the status bar's height is laid over the top of the window. Does nothing otherwise.
 */
public class SystemStatusManager
{

	private View mStatusBarTintView;

	public SystemStatusManager(Activity activity)
	{
		// The flags are read once, here, so FLAG_TRANSLUCENT_STATUS must already be on the window
		// before this constructor runs.
		int flags = activity.getWindow().getAttributes().flags;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0)
		{
			int height = 0;
			// The height comes from the platform's status_bar_height dimen; when the lookup
			// returns 0, height stays 0 and the view takes no space.
			int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resId > 0)
			{
				height = activity.getResources().getDimensionPixelSize(resId);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			// TOP gravity places the view over the status bar area of the decor view, a
			// FrameLayout, which honours these FrameLayout params.
			params.gravity = Gravity.TOP;
			mStatusBarTintView = new View(activity);
			mStatusBarTintView.setLayoutParams(params);
			// Starts hidden; setStatusBarTintEnabled(true) shows it.
			mStatusBarTintView.setVisibility(View.GONE);
			((ViewGroup) activity.getWindow().getDecorView()).addView(mStatusBarTintView);
		}
	}

	public void setStatusBarTintEnabled(boolean enabled)
	{
		if (mStatusBarTintView != null)
		{
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * @param res a drawable or colour resource; 0 clears the tint
	 */
	public void setStatusBarTintResource(int res)
	{
		if (mStatusBarTintView != null)
		{
			mStatusBarTintView.setBackgroundResource(res);
		}
	}
}
