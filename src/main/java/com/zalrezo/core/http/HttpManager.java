/*
 * Tracks one screen's HttpInfo objects. getHttp and postHttp register and send, removeHttp cancels
 * one, and closeHttp cancels all and empties the list. Each send passes this manager as the Volley
 * tag.
 */
package com.zalrezo.core.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests of one screen. Sending a request registers it; closeHttp cancels every registered
 * request, so no answer reaches a destroyed screen.
 */
public class HttpManager implements IHttpHelp
{

	private List<HttpInfo> mHttpInfos = new ArrayList<HttpInfo>();

	@Override
	public void addHttp(HttpInfo info)
	{
		// An info sent twice is listed once; its helper already cancels every request it sent.
		if (!mHttpInfos.contains(info))
		{
			mHttpInfos.add(info);
		}
	}

	@Override
	public void removeHttp(HttpInfo info)
	{
		// Cancels only when the info was registered.
		if (mHttpInfos.remove(info))
		{
			info.mHelper.stopRequest();
		}
	}

	@Override
	public void closeHttp()
	{
		for (HttpInfo info : mHttpInfos)
		{
			info.mHelper.stopRequest();
		}
		mHttpInfos.clear();
	}

	@Override
	public void getHttp(HttpInfo info)
	{
		addHttp(info);
		info.mHelper.sendGetRequest(this, info.mUrl);
	}

	@Override
	public void postHttp(HttpInfo info)
	{
		addHttp(info);
		info.mHelper.sendPostRequest(this, info.mUrl, info.mParams);
	}
}
