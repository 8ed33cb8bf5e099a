/*
 * Bundles a request's URL, POST form values and its own ActivityHttpHelper; HttpManager reads
 * these package-private fields to send and cancel it.
 */
package com.zalrezo.core.http;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;

import java.util.Map;

/**
 * One request of a screen: its URL, its form parameters (POST only) and where the answer goes.
 */
public class HttpInfo
{

	String mUrl;

	Map<String, String> mParams;

	ActivityHttpHelper mHelper;

	public HttpInfo(String url, Map<String, String> params, IUIDataListener listener, IAnalysisJson analysisJson)
	{
		mUrl = url;
		mParams = params;
		// One helper per HttpInfo, so stopping it cancels only this request's in-flight calls.
		mHelper = new ActivityHttpHelper(listener, analysisJson);
	}
}
