/*
 * Forwards info messages to android.util.Log under the given tag.
 */
package com.zalrezo.core.utils.debug;

/**
 * Log wrapper over android.util.Log.
 */
public class Log
{

	public static void i(String tag, String msg)
	{
		android.util.Log.i(tag, msg);
	}
}
