/*
 * A bottom edit bar with rename and delete buttons whose icons, text colour and enabled state
 * follow how many items are selected. It registers on the default EventBus when attached to a
 * window and unregisters when detached, so it reacts to events only while attached. Selection
 * events change a running count that is clamped between zero and a total supplied by a separate
 * set-all event. Delete events subtract the selected count from that total and grey out both
 * buttons.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

/**
 * RD 底部edit ActionBar(针对与录制Action)
 */
public class ActionBarBottomRDLayout extends LinearLayout
{
	public TextView renameTv;
	public TextView deleteTv;
	/**
	 * 已经选择的条目总数
	 */
	private int checkedCount = 0;
	/**
	 * Number of selectable items, 0 until a set-all event or the setter supplies it. While it is
	 * 0, every positive count is clamped back to 0, so both buttons stay disabled.
	 */
	private int selectScriptAllCount;

	public ActionBarBottomRDLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Both shorter constructors delegate here, so every construction path sets renameTv and
		// deleteTv.
		initView(context);
	}

	public ActionBarBottomRDLayout(Context context)
	{
		this(context, null);
	}

	public ActionBarBottomRDLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	private void initView(Context context)
	{
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with this view as root, so the layout's views become its children and the
		// findViewById calls below can reach them.
		mInflater.inflate(R.layout.abb_rd_layout, this);
		renameTv = (TextView) findViewById(R.id.ard_rename);
		deleteTv = (TextView) findViewById(R.id.ard_delete);

	}

	/**
	 * 当EDIT 条目选中的时候对底部ActionBar 的enable 状态进行控制
	 */
	public void onEventMainThread(final Event.ActionBarBottomRDLayoutEvent event)
	{
		// The event's count is added as a delta, for example +1 on check and -1 on uncheck. With a
		// total of 3, a count of 3 plus 1 gives 4, which is clamped back to 3.
		checkedCount += event.getSelectCount();
		if (checkedCount <= 0)
		{
			checkedCount = 0;
		}
		else if (checkedCount >= selectScriptAllCount)
		{
			checkedCount = selectScriptAllCount;
		}
		// The three checks run in order: zero greys both buttons, one or more enables both, and
		// more than one greys rename again. Rename is therefore enabled only when exactly one item
		// is selected.
		if (checkedCount <= 0)
		{
			setDrawableTop(renameTv, R.drawable.icon_edit_gray);
			setDrawableTop(deleteTv, R.drawable.icon_del_grey);
			renameTv.setTextColor(Color.GRAY);
			deleteTv.setTextColor(Color.GRAY);
			renameTv.setEnabled(false);
			deleteTv.setEnabled(false);
		}
		if (checkedCount > 0)
		{
			setDrawableTop(renameTv, R.drawable.icon_edit);
			setDrawableTop(deleteTv, R.drawable.icon_del);
			deleteTv.setTextColor(Color.BLACK);
			renameTv.setTextColor(Color.BLACK);
			renameTv.setEnabled(true);
			deleteTv.setEnabled(true);
		}
		if (checkedCount > 1)
		{
			setDrawableTop(renameTv, R.drawable.icon_edit_gray);
			renameTv.setTextColor(Color.GRAY);
			renameTv.setEnabled(false);
		}
	}

	/**
	 * Edit条目删除后设置底部ActionBar 状态
	 */
	public void onEventMainThread(final Event.ActionBarBottomDeleteEvent event)
	{
		setRepeatState();
	}

	/**
	 * 设置当前脚本的总数，用于选择完以后以最后一条的时候更新底层ActionBar布局
	 */
	public void onEventMainThread(Event.ActionBarBottomSetSelectAllEvent event)
	{
		setSelectScriptAllCount(event.getSelectAll());
	}

	public void setRepeatState()
	{
		// Treats every selected item as deleted. For example, a total of 5 with 2 selected leaves
		// a total of 3 and a count of 0.
		selectScriptAllCount -= checkedCount;
		checkedCount = 0;
		setDrawableTop(renameTv, R.drawable.icon_edit_gray);
		setDrawableTop(deleteTv, R.drawable.icon_del_grey);
		renameTv.setTextColor(Color.GRAY);
		deleteTv.setTextColor(Color.GRAY);
		renameTv.setEnabled(false);
		deleteTv.setEnabled(false);
	}

	/**
	 * Sets the count with no clamping and no UI refresh, so the buttons change only on the next
	 * selection event.
	 */
	public void setCheckedCount(int checkedCount)
	{
		this.checkedCount = checkedCount;
	}

	public void setSelectScriptAllCount(int selectScriptAllCount)
	{
		this.selectScriptAllCount = selectScriptAllCount;
	}

	private void setDrawableTop(TextView cancleBtn, int drawableTopId)
	{
		Drawable drawable = getResources().getDrawable(drawableTopId);
		// setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
		// are set here to its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		cancleBtn.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow, so the bus drops its reference to the
		// detached view.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// EventBus calls the onEventMainThread methods on the main thread, where changing views is
		// allowed.
		EventBus.getDefault().register(this);
	}
}
