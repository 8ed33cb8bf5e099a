/*
 * Abstract RelativeLayout that is itself a load-state page, so a part of a screen can switch its
 * own loading, empty, failed and no-network views.
 */
package com.zalrezo.core.content.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout counterpart of LoadStateFragment for network content; subclasses give the state views.
 */
public abstract class LoadstateHttpRelativityLayout extends RelativeLayout implements ILoadState
{

	/**
	 * Kept from either constructor for subclasses to inflate views and start requests.
	 */
	protected Context mContext;

	protected View mContentView;

	public LoadstateHttpRelativityLayout(Context context)
	{
		super(context);
		mContext = context;
	}

	/**
	 * The constructor used when the layout is inflated from XML.
	 */
	public LoadstateHttpRelativityLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	public abstract void loadData(int page);

	/**
	 * Loads the first page again (retry from the failed or empty view).
	 */
	public abstract void firstdata();
}
