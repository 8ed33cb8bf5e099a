/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.zalrezo.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil
{

	/**
	 * Hides the soft keyboard of the activity's focused view; does nothing for other contexts.
	 */
	public static void keyboardHide(Context context)
	{
		if (context instanceof Activity)
		{
			// Without a focused view there is no window token, so nothing is hidden.
			View view = ((Activity) context).getCurrentFocus();
			if (view != null)
			{
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	public static void keyboardShow(Context context)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput changes the current state, so when the keyboard is already open this
		// call can close it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
