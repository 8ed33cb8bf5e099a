/*
 * Callbacks BaseListView forwards to its footer as a page load starts and ends.
 */
package com.zalrezo.core.widget.load.inf;

/**
 * States of a "load more" footer.
 */
public interface ILoadViewState
{

	void onLoadStart();

	void onLoadSuccess();

	void onLoadFailed();

	void onLoadEmpty();

	/**
	 * The last page is loaded.
	 */
	void onLoadComplete();
}
