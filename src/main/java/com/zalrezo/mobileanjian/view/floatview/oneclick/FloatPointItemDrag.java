/*
 * A floating window shows one numbered point whose text and background follow its FloatPointInfo
 * status (NONE, ONE or MORE) and whether it sits at the top (convers 1). A touch goes down, then
 * move, then up. Down starts a one-second long-press message. Move saves the new position through
 * FloatPointManager unless it crosses the border. Up is either a click that toggles the selection,
 * or the end of a drag that rebuilds the point at its saved place and removes this window.
 * EventBus events posted by these views keep indexes, backgrounds and removal in step across all
 * points. Status changes are made by building a new instance and removing the old one.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatDragView;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatPointSetNumDialog;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatPointStatue;
import com.zalrezo.mobileanjian.view.floatview.event.FloatPointItemDragEvent;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 可拖动的悬浮圆点
 */
public class FloatPointItemDrag extends BaseFloatDragView
{

	private FloatPointInfo mInfo;

	private TextView dragView;

	private Context mContext;

	/**
	 * Set by any move event and cleared on an up that was not a long press; it tells a click from
	 * a drag.
	 */
	private boolean isMove;

	private int mLastX;
	private int mLastY;

	/**
	 * Set by the long-press handler so that the following up skips both click and drag handling.
	 */
	private boolean isLong;

	public FloatPointItemDrag(
			Context context)
	{
		super(context);
		this.mContext = context;
	}

	/**
	 * Reads mInfo, so setInfo must run first; the factory methods below set the info before
	 * addFloat.
	 */
	@Override
	protected void setParams(WindowManager.LayoutParams params)
	{
		//允许超出屏幕边界
		params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		mParams.gravity = Gravity.TOP | Gravity.LEFT;

		//设置默认位置
		Point point = FloatPointManager.getInstance().getCurrentPoint(getContext(), mInfo);
		int x = point.x;
		int y = point.y;
		mParams.x = x;
		mParams.y = y;

		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

	}

	/**
	 * 移除按钮，或更多
	 */
	private void removeSelf()
	{
		super.removeFloat();
	}

	/**
	 * Adds a point window without opening any function view or posting events.
	 */
	public static void createFloatPointItemView(Context context, FloatPointInfo info)
	{
		FloatPointItemDrag floatPointItemDrag = new FloatPointItemDrag(context);
		floatPointItemDrag.setInfo(info);
		floatPointItemDrag.addFloat();
	}

	/**
	 * Builds a fresh point window for info and opens the matching function view for its status. It
	 * then posts FloatPointMoreEvent, and through changeBg every other point switches to NONE and
	 * unselected.
	 */
	public static void createFloatPointItemViewFor(Context mContext,
			FloatPointInfo info, List<FloatPointInfo> overlapInfos)
	{
		FloatPointItemDrag floatPointItemDrag = new FloatPointItemDrag(mContext);
		floatPointItemDrag.setInfo(info);
		floatPointItemDrag.addFloat();

		if (info.getStatue() == FloatPointStatue.MORE)
		{
			//多信息展示view
			FloatPointFuncMoreItemDrag.createFloatPointFuncMoreItemView(
					mContext, overlapInfos, info);
		} else if (info.getStatue() == FloatPointStatue.ONE)
		{
			// The single-point function view opens only outside edit mode and when fewer than two
			// points exist.
			if (!ScripDateManager.getInstance().isEdit() && FloatPointManager.getInstance().getPointCount()<2)
			{
				//编辑删除展示view
				FloatPointFuncItemDrag.createFloatPointFuncItemView(mContext, info);
			}
		}
		EventBus.getDefault().post(new Event.FloatPointMoreEvent(info));
	}

	public static void firstCreateFloatPointView(
			Context mContext,
			FloatPointInfo info, List<FloatPointInfo> overlapInfos)
	{
		FloatPointItemDrag floatPointItemDrag = new FloatPointItemDrag(mContext);
		floatPointItemDrag.setInfo(info);
		floatPointItemDrag.addFloat();

	}

	/**
	 * Setting the info also redraws the text and background immediately; in state ONE this opens a
	 * FloatPointFuncItemDrag every time.
	 */
	public void setInfo(FloatPointInfo mInfo)
	{
		this.mInfo = mInfo;
		initData();
	}

	/**
	 * 根据状态改变View背景
	 */
	private void initData()
	{
		//initView之后执行

		//设置文字
		dragView.setText(String.valueOf(mInfo.getIndex()));

		if (mInfo.getStatue() == FloatPointStatue.NONE)
		{
			//隐藏状态
			unSelected();
		} else if (mInfo.getStatue() == FloatPointStatue.ONE)
		{
			//选中
			selected();
			//编辑状态
			FloatPointFuncItemDrag.createFloatPointFuncItemView(mContext, mInfo);
		} else if (mInfo.getStatue() == FloatPointStatue.MORE)
		{
			//拖动选中状态
			dragSelected();
		}
	}

	@Override
	public void actionDown(MotionEvent ev)
	{
		dragSelected();
		//收起其他更多view
		EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());

		mLastX = (int) ev.getRawX();
		mLastY = (int) ev.getRawY();
		// Message 1 fires the long-press handler after 1000ms unless a move or up removes it
		// first.
		mOnLongClickHandler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public void actionMove(MotionEvent ev)
	{
		float rawX = ev.getRawX();
		float rawY = ev.getRawY();

		float xDiffer = Math.abs(mLastX - rawX);
		float yDiffer = Math.abs(mLastY - rawY);

		// Any move cancels the long press, even one of zero distance.
		mOnLongClickHandler.removeMessages(1);

		//判断为滑动
		isMove = true;
		//隐藏所有更多展示信息
		EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());

		// The offsets are measured from the last accepted raw position, not from the down
		// position.
		int xx = (int) (ev.getRawX() - mLastX);
		int yy = (int) (ev.getRawY() - mLastY);
		int left = mParams.x + xx;
		int h = ScreenUtil.dip2px(mContext, 59);
		int w = ScreenUtil.dip2px(mContext, 46);
		// The point is 46dp wide and 59dp high, so the saved coordinate is the bottom centre. For
		// example, at density 2 with mParams (100, 200) and a move of (10, 5), this gives x = 110
		// + 46 = 156 and y = 200 + 118 + 5 = 323.
		int bottom = mParams.y + h + yy;

		float l = left + w / 2;
		float r = bottom;
		boolean b = FloatPointManager.getInstance().isCrossBorder(mContext, l, r);
		if (!b)
		{
			//设置位置
			FloatPointManager.getInstance().saveXY(mContext, mInfo, l, r);
			// The last position is advanced only when the move is accepted, so rejected moves add
			// up until one lands inside the border.
			mLastX = (int) ev.getRawX();
			mLastY = (int) ev.getRawY();
		}
	}

	@Override
	public void actionUp(MotionEvent ev)
	{
		mOnLongClickHandler.removeMessages(1);

		// After a long press the dialog has taken over, so neither click nor drag is processed.
		if (!isLong)
		{
			if (!isMove)
			{
				//点击事件
				onClick();
			} else
			{
				//拖动事件
				int h = ScreenUtil.dip2px(mContext, 59);
				// When the point's top would be above getTopY, it flips to the top style (convers
				// 1) and is pushed down by one point height. For example, with h = 118 and y = 50,
				// the saved y becomes 168; a negative y is set to h.
				if (mInfo.getY() - h < FloatPointManager.getInstance().getTopY(mContext))
				{
					if (mInfo.getConvers() == 0)
					{
						mInfo.setConvers(1);
						if (mInfo.getY() < 0)
						{
							FloatPointManager.getInstance().saveActionUpXY(mContext, mInfo, mInfo.getX(), h);
						} else
						{
							FloatPointManager.getInstance().saveActionUpXY(mContext, mInfo, mInfo.getX(), mInfo.getY() + h);
						}
					} else
					{
						// A point already in top style keeps its y, but never less than one point
						// height.
						if (mInfo.getY() < h)
						{
							FloatPointManager.getInstance().saveActionUpXY(mContext, mInfo, mInfo.getX(), h);
						} else
						{
							FloatPointManager.getInstance().saveActionUpXY(mContext, mInfo, mInfo.getX(), mInfo.getY());
						}
					}
				} else
				{
					//显示
					mInfo.setConvers(0);
					FloatPointManager.getInstance().saveActionUpXY(mContext, mInfo, mInfo.getX(), mInfo.getY());
				}

				// After a drag, a selected or expanded point becomes ONE; a hidden one stays NONE.
				if (mInfo.getStatue() != FloatPointStatue.NONE)
				{
					//有点击选中效果
					mInfo.setStatue(FloatPointStatue.ONE);
				} else
				{
					unSelected();
				}

				//在新位置重新构建悬浮按钮
				createFloatPointItemViewFor(mContext, mInfo, null);
				//移除自己
				removeSelf();
			}
			// isMove is reset only on a non-long-press up; isLong is always reset.
			isMove = false;
		}
		isLong = false;
	}

	/**
	 * 点击事件
	 * 1.设置选中状态，并构建录制按钮
	 * 2.恢复至隐藏，移除所有展示项
	 */
	private void onClick()
	{
		//收起所有更多展示
		EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());

		// A selected point (ONE or MORE) is deselected by rebuilding it as NONE. A hidden point
		// becomes MORE when other points overlap it, or ONE otherwise.
		List<FloatPointInfo> overlapInfos=null;
		if (mInfo.getStatue() != FloatPointStatue.NONE)
		{
			//恢复至隐藏，移除所有展示项
			mInfo.setStatue(FloatPointStatue.NONE);

			//显示
			createFloatPointItemViewFor(mContext,mInfo,overlapInfos);
			removeSelf();
		} else
		{
			//设置点击状态
			overlapInfos = FloatPointManager.getInstance().getOverlapInfo(mInfo);
			if (overlapInfos.size() > 1)
			{
				mInfo.setStatue(FloatPointStatue.MORE);
				//多信息展示view
				FloatPointFuncMoreItemDrag.createFloatPointFuncMoreItemView(mContext, overlapInfos, mInfo);
				// In the MORE case this window is kept and only restyled through the posted event,
				// so it is not rebuilt.
				EventBus.getDefault().post(new Event.FloatPointMoreEvent(mInfo));
			} else
			{
				mInfo.setStatue(FloatPointStatue.ONE);
				//显示
				createFloatPointItemViewFor(mContext,mInfo,overlapInfos);
				removeSelf();
			}
		}

	}

	/**
	 * 单选中
	 */
	private void selected()
	{
		//点击选中，点击选中背景
		if (mInfo.getConvers() == 1)
		{
			//处在顶端
			dragView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dip_25),
					0, 0);
			// The top style uses a larger top padding (dip_25 rather than dip_12) and a
			// top-variant background.
			dragView.setBackgroundResource(R.drawable.bg_location_click_top);
		} else
		{
			dragView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dip_12),
					0, 0);
			dragView.setBackgroundResource(R.drawable.bg_location_click);
		}
		dragView.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 没选中
	 */
	private void unSelected()
	{
		// The backgrounds match dragSelected, but the text is blue instead of white.
		if (mInfo.getConvers() == 1)
		{
			//处在顶端
			dragView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dip_25),
					0, 0);
			dragView.setBackgroundResource(R.drawable.bg_location_top);
		} else
		{
			dragView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dip_12),
					0, 0);
			dragView.setBackgroundResource(R.drawable.bg_location);
		}

		dragView.setTextColor(getResources().getColor(R.color.text_blue));
	}

	/**
	 * 拖动选中
	 */
	private void dragSelected()
	{
		if (mInfo.getConvers() == 1)
		{
			//处在顶端
			dragView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dip_25),
					0, 0);
			dragView.setBackgroundResource(R.drawable.bg_location_top);
		} else
		{
			dragView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dip_12),
					0, 0);
			dragView.setBackgroundResource(R.drawable.bg_location);
		}

		dragView.setTextColor(getResources().getColor(R.color.white));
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
		EventBus.getDefault().register(this);
		// On attach, outside edit mode and with fewer than two points, the screen-change handling
		// runs at once to place the window and reopen its function view.
		if (!ScripDateManager.getInstance().isEdit() &&  FloatPointManager.getInstance().getPointCount()<2)
		{
			onEventMainThread(new FloatPointItemDragEvent.ScreenConfigChangeEvent());
		}
	}

	/**
	 * 根据位置判断是否改变可拖动按钮背景
	 *
	 * @param info
	 */
	private void changeBg(FloatPointInfo info)
	{
		// Only the point named in the event keeps its ONE or MORE look; every other point, and the
		// named one in state NONE, is reset to NONE.
		if (info.getId() == mInfo.getId())
		{
			if (mInfo.getStatue() == FloatPointStatue.ONE)
			{
				selected();
				return;
			}
			if (mInfo.getStatue() == FloatPointStatue.MORE)
			{
				dragSelected();
				return;
			}
		}
		mInfo.setStatue(FloatPointStatue.NONE);
		unSelected();
	}

	/**
	 * 收起时改变背景
	 * @param event
     */
	public void onEventMainThread(Event.FloatPointMoreEvent event)
	{
		FloatPointInfo info = event.getTargetInfo();
		changeBg(info);
	}

	/**
	 * 如果索引等于删除项，则该项移除
	 * 如果大于删除项，则移除项--
	 *
	 * @param delEvent
	 */
	public void onEventMainThread(Event.FloatPointDelEvent delEvent)
	{
		FloatPointInfo info = delEvent.getInfo();
		// Deleting index 3 removes that point and renumbers 4 and 5 to 3 and 4.
		if (mInfo.getId() == info.getId())
		{
			//移除
			removeSelf();
		} else if (mInfo.getIndex() > info.getIndex())
		{
			mInfo.setIndex(mInfo.getIndex() - 1);
			dragView.setText(String.valueOf(mInfo.getIndex()));
		}
	}

	/**
	 * 如果id符合，则设置索引
	 * 如果不符合，则找到y,Y之间的index的区域-，这样，有可能会出现重复index
	 *
	 * @param event
	 */
	public void onEventMainThread(Event.FloatPointUpdateIndexEvent event)
	{
		int max, min;

		if (mInfo.getId() == event.getId())
		{
			mInfo.setIndex(event.getIndex());
			dragView.setText(String.valueOf(mInfo.getIndex()));
		} else
		{
			// If a point moves from yIndex 2 to index 5, the points at 3, 4 and 5 drop by one. If
			// it moves from 5 to 2, the points at 2, 3 and 4 rise by one.
			max = Math.max(event.getIndex(), event.getyIndex());
			min = Math.min(event.getIndex(), event.getyIndex());
			if (max == event.getIndex())
			{
				//减一
				if (mInfo.getIndex() > min && mInfo.getIndex() <= max)
				{
					mInfo.setIndex(mInfo.getIndex() - 1);
					dragView.setText(String.valueOf(mInfo.getIndex()));
				}
			} else
			{
				//加一
				if (mInfo.getIndex() >= min && mInfo.getIndex() < max)
				{
					mInfo.setIndex(mInfo.getIndex() + 1);
					dragView.setText(String.valueOf(mInfo.getIndex()));
				}
			}
		}
	}

	public void onEventMainThread(Event.FloatPointUpdateEvent event)
	{
		if (event.getInfo().getId() == mInfo.getId())
		{
			//移除
			removeSelf();
		}
	}

	/**
	 * 移除自己
	 * @param event
	 */
	public void onEventMainThread(FloatPointItemDragEvent.CloseEvent event)
	{
		removeSelf();
	}

	/**
	 * 屏幕旋转的时候，根据位置判断是否显示当前位置或默认位置
	 * @param event
     */
	public void onEventMainThread(FloatPointItemDragEvent.ScreenConfigChangeEvent event)
	{
		// Recomputes the position from FloatPointManager, redraws, closes all function views, and
		// then reopens the one matching this point's status.
		Point point = FloatPointManager.getInstance().getCurrentPoint(getContext(), mInfo);
		int x = point.x;
		int y = point.y;

		mParams.x = x;
		mParams.y = y;

		initData();
		updateViewLayout();

		EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
		//多信息展示界面偏移
		if (mInfo.getStatue() == FloatPointStatue.MORE)
		{
			// The MORE view is rebuilt with all points from the manager, not only the overlapping
			// ones.
			FloatPointFuncMoreItemDrag.createFloatPointFuncMoreItemView(
					mContext, FloatPointManager.getInstance().getmPointDate(), mInfo);
		} else if (mInfo.getStatue() == FloatPointStatue.ONE)
		{
			FloatPointFuncItemDrag.createFloatPointFuncItemView(
					mContext, mInfo);
		}
	}

	@Override
	public void initView()
	{
		//绑定悬浮布局
		LayoutInflater.from(getContext()).inflate(R.layout.view_float_point_drag_item,
				this);

		dragView = (TextView) findViewById(R.id.float_point_tv);
	}

	@Override
	public void initDataAfterView()
	{

	}

	@Override
	public void initListener()
	{

	}

	@Override
	public void updateViewLayout()
	{
		// Window updates happen only after the view has been added to the window manager.
		if (mWindowManager != null && mParams != null && isAddWm)
		{
			mWindowManager.updateViewLayout(FloatPointItemDrag.this, mParams);
		}
	}

	private Handler mOnLongClickHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			isLong = true;
			FloatPointSetNumDialog floatPointSetNumDialog=new FloatPointSetNumDialog(mContext,mInfo);
			// A long press on an expanded point turns it into a single selection before the
			// numbering dialog opens.
			if (FloatPointStatue.MORE == mInfo.getStatue())
			{
				mInfo.setStatue(FloatPointStatue.ONE);
			}
			floatPointSetNumDialog.show();
		}
	};

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// A device configuration change is handled the same way as a ScreenConfigChangeEvent.
		onEventMainThread(new FloatPointItemDragEvent.ScreenConfigChangeEvent());
		Log.i("FFF", "onConfigurationChanged");
	}
}
