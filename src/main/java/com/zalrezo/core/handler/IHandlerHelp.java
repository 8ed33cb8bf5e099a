/*
 * Registration contract for handlers; HandlerManager keeps them in a list.
 */
package com.zalrezo.core.handler;

import android.os.Handler;

/**
 * Keeps track of a screen's handlers so their pending work can be dropped together.
 */
public interface IHandlerHelp
{

	void addHandler(Handler handler);

	void removeHandler(Handler handler);

	void removeAllCallbacksAndMessages();
}
