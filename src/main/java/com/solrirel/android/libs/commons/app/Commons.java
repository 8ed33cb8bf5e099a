/*
 * Keeps the application context in a static field, set once by initWithDefaults and read by
 * getContext from code that has no context of its own.
 */
package com.solrirel.android.libs.commons.app;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own.
 */
public class Commons
{

	private static Context sContext;

	public static void initWithDefaults(Context context)
	{
		// The application context is stored instead of the argument, so a static field never keeps
		// an activity alive.
		sContext = context.getApplicationContext();
	}

	/**
	 * Null until initWithDefaults has run.
	 */
	public static Context getContext()
	{
		return sContext;
	}
}
