/*
 * Abstract LinearLayout footer. It receives the load states from its list and keeps the callback
 * it calls to ask for a page, which BaseListView.addBaseFootView sets.
 */
package com.zalrezo.core.widget.load.footview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.core.widget.load.inf.IListViewLoadCallBack;

/**
 * Footer of a BaseListView; subclasses show the load-more states and may ask mCallBack for the
 * next page.
 */
public abstract class BaseFootView extends LinearLayout implements ILoadViewState
{

	/**
	 * Set by the list view the footer is added to.
	 */
	protected IListViewLoadCallBack mCallBack;

	public BaseFootView(Context context)
	{
		super(context);
	}

	public BaseFootView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * BaseListView passes its own callback here, which clears the paused state before loading.
	 */
	public void setListViewLoadCallBack(IListViewLoadCallBack callBack)
	{
		mCallBack = callBack;
	}
}
