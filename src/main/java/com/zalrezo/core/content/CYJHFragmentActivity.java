/*
 * An abstract FragmentActivity base that owns its own HTTP and Handler managers and forwards each
 * helper interface call to one of them. The constructor builds the managers. onCreate adds the
 * activity to the registry. onDestroy closes HTTP work, removes every queued handler callback and
 * message, and then calls finishActivity, keeping the same lifecycle order as the other two
 * activity bases.
 */
package com.zalrezo.core.content;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.zalrezo.core.handler.HandlerManager;
import com.zalrezo.core.handler.IHandlerHelp;
import com.zalrezo.core.http.HttpInfo;
import com.zalrezo.core.http.HttpManager;
import com.zalrezo.core.http.IHttpHelp;
import com.zalrezo.core.manager.ActivitysManager;

public abstract class CYJHFragmentActivity extends FragmentActivity implements IHttpHelp, IHandlerHelp
{
	private HttpManager mHttpManager;

	private HandlerManager mHandlerManager;

	private ActivitysManager mActivitysManager;

	public CYJHFragmentActivity()
	{
		super();

		// Setting fields here, not in onCreate, lets helper methods be called from any point of
		// the lifecycle.
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mActivitysManager.addActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Only work added through these helpers is cleared, since it is tracked by this instance's
		// own managers.
		closeHttp();

		removeAllCallbacksAndMessages();

		mActivitysManager.finishActivity(this);
	}

	public void init()
	{
		mHttpManager = new HttpManager();
		mHandlerManager = new HandlerManager();
		mActivitysManager = ActivitysManager.getActivitysManager();
	}

	@Override
	public void addHttp(HttpInfo info)
	{
		mHttpManager.addHttp(info);
	}

	@Override
	public void removeHttp(HttpInfo info)
	{
		mHttpManager.removeHttp(info);
	}

	@Override
	public void closeHttp()
	{
		mHttpManager.closeHttp();
	}

	@Override
	public void getHttp(HttpInfo info)
	{
		mHttpManager.getHttp(info);
	}

	@Override
	public void postHttp(HttpInfo info)
	{
		mHttpManager.postHttp(info);
	}

	@Override
	public void addHandler(Handler handler)
	{
		mHandlerManager.addHandler(handler);
	}

	@Override
	public void removeHandler(Handler handler)
	{
		mHandlerManager.removeHandler(handler);
	}

	@Override
	public void removeAllCallbacksAndMessages()
	{
		mHandlerManager.removeAllCallbacksAndMessages();
	}
}
