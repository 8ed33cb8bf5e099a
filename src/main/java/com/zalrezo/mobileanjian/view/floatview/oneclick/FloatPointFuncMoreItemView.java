/*
 * A ListView that lists the given overlapping points, sorted by index, for a target point, and
 * adds itself to a parent ViewGroup. While attached to a window it is registered with EventBus,
 * and it removes itself from its parent when a FloatPointAllFuncDelEvent arrives. layoutView
 * places it above the target point's y, keeps it inside the screen's top margin and height, and
 * puts it right of the point, or left of it when the right side would pass the screen width.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 该类悬浮重叠圆点点击以后更多展示的view
 */
public class FloatPointFuncMoreItemView extends ListView
{
	private Context mContext;

	private List<FloatPointInfo> mInfos;

	private FloatPointInfo mTargetInfo;


	public FloatPointFuncMoreItemView(Context context)
	{
		super(context);
		mContext = context;
		this.setDividerHeight(0);
		this.setBackgroundResource(R.drawable.bg_opacity);
	}

	public void setInfos(List<FloatPointInfo> infos)
	{
		mInfos = infos;
		// Sorts the caller's list in place by ascending index before the adapter is built, so rows
		// appear in index order.
		Collections.sort(mInfos, new MyComparator());
		initView();
	}

	private void setTargetInfo(FloatPointInfo targetInfo)
	{
		mTargetInfo = targetInfo;
	}

	private void initView()
	{
		// With a null list no adapter is set and the list stays empty.
		if (mInfos != null)
		{
			//构建适配器绑定列表
			FloatPointFuncMoreAdapter adapter = new FloatPointFuncMoreAdapter(
					mContext, mInfos);
			this.setAdapter(adapter);
		}
	}

	public static void createFloatPointFuncMoreItemView(Context mContext,
			ViewGroup view, List<FloatPointInfo> overlapInfos,
			FloatPointInfo info)
	{
		//构建悬浮窗更多view
		FloatPointFuncMoreItemView floatPointFuncItemView = new FloatPointFuncMoreItemView(
				mContext);
		floatPointFuncItemView.setInfos(overlapInfos);
		floatPointFuncItemView.setTargetInfo(info);
		view.addView(floatPointFuncItemView);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach keeps the bus subscription only for as
		// long as the view is on screen.
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(Event.FloatPointAllFuncDelEvent event)
	{
		removeSelf();
	}

	private class MyComparator implements Comparator<FloatPointInfo>
	{
		public int compare(FloatPointInfo lhs, FloatPointInfo rhs)
		{
			return lhs.getIndex() > rhs.getIndex() ? 1 : -1;
		}
	}

	/**
	 * 移除自己
	 */
	public void removeSelf()
	{
		// Assumes the view is still inside a parent ViewGroup.
		ViewGroup parentView = (ViewGroup) this.getParent();
		parentView.removeView(FloatPointFuncMoreItemView.this);
	}

	public void layoutView()
	{
		// Each row is 48dp high; beyond five rows the height is capped at 5.5 rows, so a half row
		// shows that the list scrolls. For example, 7 points at density 2 give 5.5 × 96 = 528px.
		float size = mInfos.size();
		if (size > 5)
		{
			size = 5.5f;
		}
		float h = size * ScreenUtil.dip2px(mContext, 48);

		// The list ends at the target point's y and extends upward by the computed height.
		int top = (int) (mTargetInfo.getY() - h);
		int differTop = 0;
		int differBottom = 0;
		// If the top goes above a 16dp margin it is pinned there. differTop records the absolute
		// value of the raw top (for example, −88 gives 88), and that amount is added to the bottom
		// below.
		if (top < ScreenUtil.dip2px(mContext, 16))
		{
			differTop = Math.abs(top);
			top = ScreenUtil.dip2px(mContext, 16);
		}

		int botton = (int) mTargetInfo.getY();
		int maxH = ScreenUtil.getCurrentScreenHeight1(mContext);
		// A bottom below the screen height is clamped to it, and the overshoot is added to the top
		// instead.
		if (botton > maxH)
		{
			differBottom = Math.abs(botton - maxH);
			botton = maxH;
		}

		// The list starts half a 46dp point width to the right of the point's x and is 135dp wide.
		int left = (int) (mTargetInfo.getX() + ScreenUtil.dip2px(mContext, 46) / 2);
		int right = left + ScreenUtil.dip2px(mContext, 135);
		// When the right edge would pass the screen width, the list is mirrored to end half a
		// point width left of x.
		if (right > ScreenUtil.getCurrentScreenWidth1(mContext))
		{
			right = (int) (mTargetInfo.getX() - ScreenUtil.dip2px(mContext, 46) / 2);
			left = right - ScreenUtil.dip2px(mContext, 135);
		}
		super.layout(left, top + differBottom, right, botton + differTop);

	}
}
