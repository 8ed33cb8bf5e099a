/*
 * Contract for sending and cancelling a screen's requests as HttpInfo objects; HttpManager
 * implements it.
 */
package com.zalrezo.core.http;

/**
 * Keeps track of a screen's HTTP requests so they can be cancelled together.
 */
public interface IHttpHelp
{

	void addHttp(HttpInfo info);

	void removeHttp(HttpInfo info);

	void closeHttp();

	void getHttp(HttpInfo info);

	void postHttp(HttpInfo info);
}
