/*
 * Process-wide stack of activities. addActivity pushes, currentActivity reads the top, and
 * finishActivity removes an activity from any position. finishAllActivity finishes each in turn
 * and empties the stack.
 */
package com.zalrezo.core.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's live activities, newest on top.
 */
public class ActivitysManager
{

	private static ActivitysManager sActivitysManager;

	private Stack<Activity> mActivityStack = new Stack<Activity>();

	private ActivitysManager()
	{
	}

	public static synchronized ActivitysManager getActivitysManager()
	{
		if (sActivitysManager == null)
		{
			sActivitysManager = new ActivitysManager();
		}
		return sActivitysManager;
	}

	public void addActivity(Activity activity)
	{
		// No duplicate check: adding the same activity twice leaves two entries, and each
		// finishActivity call removes only the first.
		mActivityStack.add(activity);
	}

	/**
	 * The activity added last that is still registered, or null when none is.
	 */
	public Activity currentActivity()
	{
		// lastElement throws on an empty stack, hence the check.
		return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
	}

	/**
	 * Unregisters the activity and finishes it, unless it is already finishing or only being
	 * recreated for a configuration change (this also runs from onDestroy).
	 */
	public void finishActivity(Activity activity)
	{
		if (activity != null)
		{
			// Removed before finish, so a later call from onDestroy finds nothing left to remove.
			mActivityStack.remove(activity);
			if (!activity.isFinishing() && !activity.isChangingConfigurations())
			{
				activity.finish();
			}
		}
	}

	public void finishAllActivity()
	{
		// Copied first: finishing may call back into finishActivity and change the stack.
		for (Activity activity : new ArrayList<Activity>(mActivityStack))
		{
			finishActivity(activity);
		}
		// Clears whatever the loop did not remove.
		mActivityStack.clear();
	}
}
