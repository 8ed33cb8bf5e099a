package com.zalrezo.core.http.vollery.inf;

/**
 * Turns a response body into the object handed to IUIDataListener.uiDataSuccess.
 */
public interface IAnalysisJson
{

	/**
	 * May return null; uiDataSuccess then receives null.
	 */
	Object getData(String json);
}
