/*
 * One-method callback that BaseListView calls when the next page should be fetched.
 */
package com.zalrezo.core.widget.load.inf;

/**
 * Asked for the next page when the list reaches its end or the footer is tapped.
 */
public interface IListViewLoadCallBack
{

	void loadNextPage();
}
