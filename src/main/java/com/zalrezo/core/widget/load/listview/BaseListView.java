/*
 * ListView with its own scroll listener, which forwards events to an optional
 * ListViewScrollListener and calls the load callback on reaching the last row. Three flags gate
 * loading: isScrollLoad turns scroll loading on, isLoading blocks a second request until a result
 * arrives, and isLoadPaused stops scrolling from retrying after a failed or empty page. Callers
 * report each page with onLoadSuccess, onLoadEmpty or onLoadFailed, which clear isLoading and
 * update the footer.
 */
package com.zalrezo.core.widget.load.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalrezo.core.widget.load.footview.BaseFootView;
import com.zalrezo.core.widget.load.inf.IListViewLoadCallBack;

/**
 * ListView that asks for the next page when scrolled to its last row (while scroll loading is on)
 * or when its footer is tapped, and passes the load result to the footer.
 */
public class BaseListView extends ListView
{

	/**
	 * Takes the place of OnScrollListener for callers, because the constructor installs the list's
	 * own; calling setOnScrollListener would replace that and stop scroll loading.
	 */
	public interface ListViewScrollListener
	{

		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private ListViewScrollListener mListViewScrollListener;

	private BaseFootView mFootView;

	private IListViewLoadCallBack mLoadCallBack;

	/**
	 * False by default; setScrollLoad(true) turns on loading from scrolling.
	 */
	private boolean isScrollLoad;

	// A page is being loaded; set until onLoadSuccess/Empty/Failed
	private boolean isLoading;

	// After a failed or empty page, scrolling asks for nothing until the footer is tapped or
	// scroll loading is switched on again.
	private boolean isLoadPaused;

	// Given to the footer: a tap loads the next page again.
	private IListViewLoadCallBack mFootCallBack = new IListViewLoadCallBack()
	{
		@Override
		public void loadNextPage()
		{
			// A tap retries even after a failed or empty page, though isLoading still blocks it
			// while a load runs.
			isLoadPaused = false;
			startLoadNextPage();
		}
	};

	public BaseListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		super.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				if (mListViewScrollListener != null)
				{
					mListViewScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (mListViewScrollListener != null)
				{
					mListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// Only rows of data count: an empty list with just its header and footer asks for
				// nothing.
				boolean hasData = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
				// Example: 20 rows and one footer give totalItemCount 21; with firstVisibleItem 13
				// and visibleItemCount 8, 13 + 8 = 21 reaches the end and a load starts. onScroll
				// keeps firing at the end, but isLoading turns the later calls into no-ops.
				if (isScrollLoad && !isLoadPaused && hasData && firstVisibleItem + visibleItemCount >= totalItemCount)
				{
					startLoadNextPage();
				}
			}
		});
	}

	private void startLoadNextPage()
	{
		// With no callback nothing is marked loading, so a callback set later still works.
		if (mLoadCallBack != null && !isLoading)
		{
			isLoading = true;
			if (mFootView != null)
			{
				// The footer shows loading before the callback runs, so a callback that answers
				// synchronously with onLoadSuccess is not overwritten by onLoadStart.
				mFootView.onLoadStart();
			}
			mLoadCallBack.loadNextPage();
		}
	}

	public void setListViewLoadCallBack(IListViewLoadCallBack callBack)
	{
		mLoadCallBack = callBack;
	}

	public void setScrollLoad(boolean scrollLoad)
	{
		isScrollLoad = scrollLoad;
		// Resetting both flags lets the next scroll to the end load at once, even if an earlier
		// load's result is still due.
		isLoading = false;
		isLoadPaused = false;
	}

	public void setmListViewScrollListener(ListViewScrollListener listener)
	{
		mListViewScrollListener = listener;
	}

	/**
	 * Adds the footer below the rows; it replaces an earlier one.
	 */
	public void addBaseFootView(BaseFootView footView)
	{
		// Only the footer this class added is removed; other footers stay.
		removeFooterView();
		mFootView = footView;
		// The footer gets mFootCallBack, not mLoadCallBack, so a tap also clears isLoadPaused.
		mFootView.setListViewLoadCallBack(mFootCallBack);
		addFooterView(mFootView);
	}

	public void removeFooterView()
	{
		if (mFootView != null)
		{
			removeFooterView(mFootView);
		}
	}

	public void onLoadSuccess()
	{
		// isLoadPaused is left as is; a footer tap has already cleared it.
		isLoading = false;
		if (mFootView != null)
		{
			mFootView.onLoadSuccess();
		}
	}

	public void onLoadEmpty()
	{
		isLoading = false;
		isLoadPaused = true;
		if (mFootView != null)
		{
			mFootView.onLoadEmpty();
		}
	}

	public void onLoadFailed()
	{
		isLoading = false;
		isLoadPaused = true;
		if (mFootView != null)
		{
			mFootView.onLoadFailed();
		}
	}
}
