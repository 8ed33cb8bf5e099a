/*
 * Keeps a de-duplicated list of handlers so a screen can drop all of their pending messages and
 * runnables in one call.
 */
package com.zalrezo.core.handler;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handlers registered by one screen; removeAllCallbacksAndMessages clears the queue of each.
 */
public class HandlerManager implements IHandlerHelp
{

	private List<Handler> mHandlers = new ArrayList<Handler>();

	@Override
	public void addHandler(Handler handler)
	{
		// Null is ignored, and a handler already listed is not added twice.
		if (handler != null && !mHandlers.contains(handler))
		{
			mHandlers.add(handler);
		}
	}

	@Override
	public void removeHandler(Handler handler)
	{
		// Only stops tracking; messages already queued on that handler stay.
		mHandlers.remove(handler);
	}

	@Override
	public void removeAllCallbacksAndMessages()
	{
		// Handlers stay listed after clearing, so the call can be repeated.
		for (Handler handler : mHandlers)
		{
			// null removes every callback and message of this handler
			handler.removeCallbacksAndMessages(null);
		}
	}
}
