/*
 * Base adapter over a list the caller owns; subclasses supply getView and getItemId. The add and
 * clear methods go through getData, which first creates an empty ArrayList when the list is null.
 * The add, remove and notifyDataSetChanged(List) methods then call notifyDataSetChanged so the
 * attached list redraws.
 */
package com.zalrezo.core.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mData. The list passed in is kept as is (not copied), so a caller that
 * changes its own list changes the adapter's data too; the *NotifyDataSetChanged methods
 * refresh the view.
 */
public abstract class CYJHAdapter<T> extends BaseAdapter
{

	protected Context mContext;

	protected List<T> mData;

	public CYJHAdapter(Context context, List<T> data)
	{
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the adapter can be attached before data arrives.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position)
	{
		return mData.get(position);
	}

	/**
	 * Replaces the data without refreshing.
	 */
	public void setData(List<T> data)
	{
		mData = data;
	}

	/**
	 * Replaces the data and refreshes.
	 */
	public void notifyDataSetChanged(List<T> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends a page of data and refreshes.
	 */
	public void addBatchDataNotifyDataSetChanged(List<T> data)
	{
		// getData, not mData: appending to a null list starts a new ArrayList instead of throwing.
		getData().addAll(data);
		notifyDataSetChanged();
	}

	public void addDataNotifyDataSetChanged(T data)
	{
		getData().add(data);
		notifyDataSetChanged();
	}

	public void addDataNotifyDataSetChanged(int index, T data)
	{
		// index may equal the current size to append at the end; a larger index makes List.add
		// throw.
		getData().add(index, data);
		notifyDataSetChanged();
	}

	public void removeData(int position)
	{
		// Works on mData directly, so position must index an existing item.
		mData.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Empties the data without refreshing (callers add the new data next).
	 */
	public void clear()
	{
		// Through getData, so a null list becomes an empty one owned by the adapter.
		getData().clear();
	}

	private List<T> getData()
	{
		if (mData == null)
		{
			mData = new ArrayList<T>();
		}
		return mData;
	}
}
