/*
 * Sends each call as an inner HelperRequest, a StringRequest. It decodes the body with the charset
 * the response names, or UTF-8 when none is named, builds a form body from the POST map, and
 * reports back through this helper's listener pair. Every HelperRequest can return the helper that
 * made it, so stopRequest cancels exactly this helper's requests by identity, while the tag only
 * records the caller. VollerHttpManager.init must have run before any send or stop, because the
 * queue comes from it.
 */
package com.zalrezo.core.http.vollery;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends requests on VollerHttpManager's queue. On the main thread the body goes through
 * IAnalysisJson.getData and its result, null included, to IUIDataListener.uiDataSuccess; network
 * errors, non-2xx answers and a getData that throws go to uiDataError.
 */
public class ActivityHttpHelper
{

	private IUIDataListener mUIDataListener;

	private IAnalysisJson mAnalysisJson;

	public ActivityHttpHelper(IUIDataListener listener, IAnalysisJson analysisJson)
	{
		mUIDataListener = listener;
		mAnalysisJson = analysisJson;
	}

	/**
	 * @param tag the caller (a Context, fragment or opera); it becomes the Volley request tag
	 */
	public void sendGetRequest(Object tag, String url)
	{
		// params is null for GET, so getBody writes nothing.
		addRequest(tag, new HelperRequest(Request.Method.GET, url, null));
	}

	/**
	 * Posts params as an application/x-www-form-urlencoded body. The values are written as given,
	 * not encoded again: BasePostRequestInfo.toPostMapPrames has already URL-encoded them, so the
	 * server decodes exactly the values that were signed.
	 */
	public void sendPostRequest(Object tag, String url, Map<String, String> params)
	{
		addRequest(tag, new HelperRequest(Request.Method.POST, url, params));
	}

	/**
	 * Cancels the requests this helper sent that have not answered yet; other helpers with the
	 * same tag are not touched.
	 */
	public void stopRequest()
	{
		// cancelAll runs the filter over every request in the queue; a cancelled request delivers
		// neither success nor error, so the listener hears nothing more from it.
		VollerHttpManager.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter()
		{
			@Override
			public boolean apply(Request<?> request)
			{
				// The identity test leaves out other helpers' requests even when they share a tag,
				// and requests of other types.
				return request instanceof HelperRequest && ((HelperRequest) request).getHelper() == ActivityHttpHelper.this;
			}
		});
	}

	private void addRequest(Object tag, HelperRequest request)
	{
		// Tagged before queueing, so a cancelAll by tag on the caller also reaches this request.
		request.setTag(tag);
		VollerHttpManager.getInstance().getRequestQueue().add(request);
	}

	private void onResponse(String body)
	{
		Object data;
		try
		{
			// A RuntimeException from getData, such as a JSON failure, becomes a ParseError, so
			// the listener has a single error path.
			data = mAnalysisJson.getData(body);
		}
		catch (RuntimeException e)
		{
			// return keeps uiDataSuccess from also running after the error.
			mUIDataListener.uiDataError(new ParseError(e));
			return;
		}
		// A null result is passed on as success, not treated as an error.
		mUIDataListener.uiDataSuccess(data);
	}

	private class HelperRequest extends StringRequest
	{

		/**
		 * Null for GET requests.
		 */
		private final Map<String, String> mParams;

		HelperRequest(int method, String url, Map<String, String> params)
		{
			super(method, url, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					// Volley delivers on the main thread, so getData runs on the main thread too.
					ActivityHttpHelper.this.onResponse(response);
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					// Receives timeouts, connection failures and non-2xx answers, and also the
					// ParseError that parseNetworkResponse can return.
					mUIDataListener.uiDataError(error);
				}
			});
			mParams = params;
		}

		ActivityHttpHelper getHelper()
		{
			return ActivityHttpHelper.this;
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response)
		{
			// The server's JSON is UTF-8; Volley would assume ISO-8859-1 without a charset header.
			try
			{
				// Example: Content-Type "application/json; charset=GBK" decodes as GBK, and plain
				// "application/json" as UTF-8; an unknown charset name throws
				// UnsupportedEncodingException.
				String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				// parseCacheHeaders lets Volley's cache follow the server's cache headers.
				return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
			}
			catch (UnsupportedEncodingException e)
			{
				return Response.error(new ParseError(e));
			}
		}

		@Override
		public String getBodyContentType()
		{
			return "application/x-www-form-urlencoded; charset=UTF-8";
		}

		@Override
		public byte[] getBody()
		{
			// Null means no body is written.
			if (mParams == null || mParams.isEmpty())
			{
				return null;
			}
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : mParams.entrySet())
			{
				// The separator goes only between pairs: {a=1, b=2} gives a=1&b=2, in the map's
				// iteration order.
				if (body.length() > 0)
				{
					body.append('&');
				}
				// Keys are field names (plain ASCII); values arrive URL-encoded already.
				body.append(entry.getKey()).append('=').append(entry.getValue());
			}
			try
			{
				// Every Java platform supports UTF-8, so the catch below is never reached.
				return body.toString().getBytes("UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException(e);
			}
		}
	}
}
