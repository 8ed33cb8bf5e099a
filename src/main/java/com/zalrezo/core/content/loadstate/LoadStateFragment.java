/*
 * A fragment base that switches among five views for the current load state: content, loading,
 * load failed, empty and no network. Each onLoad callback posts a message code to mHandler, and
 * dispatchMessage shows the matching view and hides the other four. The view fields are filled
 * once, from the subclass's getter methods, when onCreateView runs. The onLoad methods therefore
 * need onCreateView to have run first.
 */
package com.zalrezo.core.content.loadstate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.content.CYJHFragment;

public abstract class LoadStateFragment extends CYJHFragment implements ILoadState
{

	/**
	 * Makes initStateViews fetch the views only once, so a later onCreateView keeps the views
	 * taken the first time.
	 */
	private boolean isInit = false;

	protected View mContentView;

	private View mLoadingView;

	private View mLoadFailedView;

	private View mEmptyView;

	private View mNotNewworkView;

	// 0 = loading, 1 = empty, 2 = failed, 3 = success, 4 = no network
	private Handler mHandler = new Handler()
	{

		@Override
		public void dispatchMessage(Message msg)
		{
			// Codes 0 to 4 match the list above. Any other code leaves visibility unchanged.
			switch (msg.what)
			{
			case 0:
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				mNotNewworkView.setVisibility(View.GONE);
				break;
			case 1:
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mNotNewworkView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				break;
			case 2:
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
				mNotNewworkView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 3:
				// The subclass refreshes its content before the content view is made visible, so
				// stale data is not shown.
				invalidateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.VISIBLE);
				mNotNewworkView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			case 4:
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				mNotNewworkView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The parent's view is returned unchanged. The state views are only fetched after it has
		// been built.
		View view = super.onCreateView(inflater, container, savedInstanceState);

		initStateViews();

		return view;
	}

	@Override
	public abstract void invalidateViews();

	@Override
	public void initStateViews()
	{
		if (!isInit)
		{

			mContentView = getContentView();
			mLoadingView = getLoadingView();
			mLoadFailedView = getLoadFailedView();
			mEmptyView = getEmptyView();
			mNotNewworkView = getNotNetworkView();

			isInit = true;
		}

	}

	@Override
	public void onLoadStart()
	{
		// Posting through the handler applies the change on the thread that created mHandler,
		// which lets loaders report from other threads.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadFailed()
	{
		mHandler.sendEmptyMessage(2);
	}

	@Override
	public void onLoadEmpty()
	{
		mHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadSuccess()
	{
		mHandler.sendEmptyMessage(3);
	}

	@Override
	public void onLoadNotNetwork()
	{
		mHandler.sendEmptyMessage(4);
	}
}
