/*
 * Adds header views to the list that init found; init must have run first.
 */
package com.zalrezo.core.widget.load.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ReDefaultSwipeRefreshLayout whose list can carry header views.
 */
public class ReHeadDefaultSwipeRefreshLayout extends ReDefaultSwipeRefreshLayout
{

	public ReHeadDefaultSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void addHeaderView(View view)
	{
		// Headers count in BaseListView's hasData test, so a list with only headers asks for no
		// page.
		mListView.addHeaderView(view);
	}
}
