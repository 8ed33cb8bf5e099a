/*
 * Lazily created singleton holding the one Volley RequestQueue; init must run before
 * ActivityHttpHelper sends or cancels anything.
 */
package com.zalrezo.core.http.vollery;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Owns the app's one Volley request queue.
 */
public class VollerHttpManager
{

	private static VollerHttpManager sInstance;

	private RequestQueue mRequestQueue;

	private VollerHttpManager()
	{
	}

	/**
	 * synchronized, so two first callers on different threads cannot create two instances.
	 */
	public static synchronized VollerHttpManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new VollerHttpManager();
		}
		return sInstance;
	}

	/**
	 * Creates and starts the queue on the first call; later calls keep it.
	 */
	public synchronized void init(Context context)
	{
		if (mRequestQueue == null)
		{
			// The application context keeps the queue from holding an activity; newRequestQueue
			// also starts the queue's worker threads.
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	/**
	 * Null until init has run.
	 */
	public synchronized RequestQueue getRequestQueue()
	{
		return mRequestQueue;
	}
}
