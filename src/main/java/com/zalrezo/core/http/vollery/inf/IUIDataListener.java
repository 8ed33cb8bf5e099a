/*
 * ActivityHttpHelper calls one of these once for each request that is answered and not cancelled.
 */
package com.zalrezo.core.http.vollery.inf;

import com.android.volley.VolleyError;

/**
 * Result of a request, delivered on the main thread.
 */
public interface IUIDataListener
{

	void uiDataSuccess(Object data);

	void uiDataError(VolleyError error);
}
