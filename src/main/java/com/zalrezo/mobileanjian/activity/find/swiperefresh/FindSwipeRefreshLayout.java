/*
 * Configures the pull-to-refresh layout for the find screens. init tints the indicator blue, binds
 * the inherited mListView to the child with id comm_refresh_lv and attaches a FootView footer to
 * it.
 */
package com.zalrezo.mobileanjian.activity.find.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.core.widget.load.listview.BaseListView;
import com.zalrezo.core.widget.load.swiperefresh.ReHeadDefaultSwipeRefreshLayout;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.footview.FootView;

public class FindSwipeRefreshLayout extends ReHeadDefaultSwipeRefreshLayout {
	
	public FindSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void init() {
		setColorSchemeResources(R.color.blue);
		// The layout must contain a BaseListView with this id, or the cast fails.
		mListView = (BaseListView) findViewById(R.id.comm_refresh_lv);
		FootView footVview = new FootView(getContext());
		mListView.addBaseFootView(footVview);
	}
}
