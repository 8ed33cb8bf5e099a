package com.zalrezo.core.content.loadstate;

import android.view.View;

import com.zalrezo.core.content.CYJHActivity;

/**
 * Activity counterpart of LoadStateFragment for network pages: shows exactly one of the five
 * state views at a time.
 */
public abstract class LoadstateHttpActivity extends CYJHActivity implements ILoadState
{

	protected View mContentView;

	// 0 = loading, 1 = empty, 2 = failed, 3 = content, 4 = no network (same codes as
	// LoadStateFragment)
	private View[] mStateViews;

	public abstract void loadData(int page);

	/**
	 * Loads the first page again (retry from the failed or empty view).
	 */
	public abstract void firstdata();

	@Override
	public void initStateViews()
	{
		// Runs once; the content view is fetched first because the other getters build their
		// views beside it.
		if (mStateViews == null)
		{
			mContentView = getContentView();
			mStateViews = new View[] { getLoadingView(), getEmptyView(), getLoadFailedView(), mContentView,
					getNotNetworkView() };
		}
	}

	@Override
	public void onLoadStart()
	{
		showState(0);
	}

	@Override
	public void onLoadEmpty()
	{
		showState(1);
	}

	@Override
	public void onLoadFailed()
	{
		showState(2);
	}

	@Override
	public void onLoadSuccess()
	{
		showState(3);
	}

	@Override
	public void onLoadNotNetwork()
	{
		showState(4);
	}

	private void showState(final int state)
	{
		// Any thread may report a state; the views are switched on the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				initStateViews();
				if (state == 3)
				{
					invalidateViews();
				}
				for (int i = 0; i < mStateViews.length; i++)
				{
					if (mStateViews[i] != null)
					{
						mStateViews[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
					}
				}
			}
		});
	}
}
