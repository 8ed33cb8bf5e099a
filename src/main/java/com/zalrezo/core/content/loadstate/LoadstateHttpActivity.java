/*
 * Abstract activity combining CYJHActivity with the ILoadState views and paged loading, both left
 * to subclasses.
 */
package com.zalrezo.core.content.loadstate;

import android.view.View;

import com.zalrezo.core.content.CYJHActivity;

/**
 * Activity counterpart of LoadStateFragment for network pages; subclasses give the state views.
 */
public abstract class LoadstateHttpActivity extends CYJHActivity implements ILoadState
{

	protected View mContentView;

	/**
	 * Which number is the first page is left to each subclass.
	 */
	public abstract void loadData(int page);

	/**
	 * Loads the first page again (retry from the failed or empty view).
	 */
	public abstract void firstdata();
}
