/*
 * SwipeRefreshLayout that finds its BaseListView child in init, then passes the adapter, item
 * clicks, page callback and load results on to it. Every list method uses mListView, so init must
 * run after inflation and before any of them. Each touch-down is also reported to an optional
 * listener before normal dispatch.
 */
package com.zalrezo.core.widget.load.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalrezo.core.widget.load.inf.IListViewLoadCallBack;
import com.zalrezo.core.widget.load.listview.BaseListView;

/**
 * Pull down to refresh around a BaseListView that loads more at its end.
 */
public class ReDefaultSwipeRefreshLayout extends SwipeRefreshLayout
{

	public interface TouchCallBackListener
	{

		void TouchCallBack();
	}

	protected BaseListView mListView;

	private TouchCallBackListener mTouchCallBackListener;

	public ReDefaultSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Finds the list view; call after the layout is inflated. This default takes the first
	 * BaseListView child.
	 */
	public void init()
	{
		// The loop condition stops at the first match; calling init again keeps the list found
		// first.
		for (int i = 0; i < getChildCount() && mListView == null; i++)
		{
			if (getChildAt(i) instanceof BaseListView)
			{
				mListView = (BaseListView) getChildAt(i);
			}
		}
	}

	public BaseListView getListView()
	{
		return mListView;
	}

	/**
	 * @param loadCallBack asked for the next page (list end or footer tap)
	 * @param refreshListener called on pull down
	 */
	public void setUpAndDownRefresh(IListViewLoadCallBack loadCallBack, OnRefreshListener refreshListener)
	{
		// Two separate callbacks: loadCallBack for the list end or footer, the refresh listener
		// for pull-down.
		mListView.setListViewLoadCallBack(loadCallBack);
		setOnRefreshListener(refreshListener);
	}

	public void setAdapter(ListAdapter adapter)
	{
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		mListView.setOnItemClickListener(listener);
	}

	public void setTouchCallBackListener(TouchCallBackListener listener)
	{
		mTouchCallBackListener = listener;
	}

	/**
	 * Ends the refresh and passes the result to the list's footer.
	 */
	public void onLoadSuccess()
	{
		// Stops the spinner whether the load came from a pull-down or from the list end.
		setRefreshing(false);
		mListView.onLoadSuccess();
	}

	public void onLoadEmpty()
	{
		setRefreshing(false);
		// An empty page also pauses scroll loading in the list until the footer is tapped.
		mListView.onLoadEmpty();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only ACTION_DOWN is reported, so one gesture gives one callback; the event is then
		// dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mTouchCallBackListener != null)
		{
			mTouchCallBackListener.TouchCallBack();
		}
		return super.dispatchTouchEvent(ev);
	}
}
