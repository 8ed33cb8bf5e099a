/*
 * Subclass of the framework receiver that stores the context passed to registerReceiver, so
 * unregisterReceiver needs none.
 */
package com.zalrezo.core.receiver;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Receiver that remembers the context it was registered with, so it can unregister itself.
 */
public abstract class BroadcastReceiver extends android.content.BroadcastReceiver
{

	private Context mContext;

	public void registerReceiver(Context context, IntentFilter filter)
	{
		mContext = context;
		// Registering again overwrites mContext, so only the latest context is unregistered later.
		mContext.registerReceiver(this, filter);
	}

	/**
	 * Does nothing when the receiver is not registered through registerReceiver.
	 */
	public void unregisterReceiver()
	{
		if (mContext != null)
		{
			mContext.unregisterReceiver(this);
			// Cleared so that a second call does nothing, instead of the framework throwing
			// IllegalArgumentException for an unregistered receiver.
			mContext = null;
		}
	}
}
