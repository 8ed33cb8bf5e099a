/*
 * A page that switches among five state views: the getters hand out each view, initStateViews
 * fetches them once the content exists, and the onLoad* callbacks mark the load's progress.
 */
package com.zalrezo.core.content.loadstate;

import android.view.View;

/**
 * A page that shows one of five views (loading, empty, failed, content, no network) at a time.
 */
public interface ILoadState
{

	View getContentView();

	View getLoadingView();

	View getLoadFailedView();

	View getEmptyView();

	View getNotNetworkView();

	/**
	 * Fetches the five views; runs once the content view exists.
	 */
	void initStateViews();

	/**
	 * Refreshes the content just before it is shown.
	 */
	void invalidateViews();

	void onLoadStart();

	void onLoadSuccess();

	void onLoadFailed();

	void onLoadEmpty();

	void onLoadNotNetwork();
}
