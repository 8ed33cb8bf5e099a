/*
 * A bottom edit bar with rename, move and delete buttons whose icons, text colour and enabled
 * state follow how many items are selected. The move button can be hidden through an XML
 * attribute. The view registers on the default EventBus while attached to a window. Selection
 * events change a running count that is clamped between zero and a total supplied by a set-all
 * event. Unlike the RD bar, a delete event here resets only the count and leaves the total
 * unchanged.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

/**
 * RENV 底部edit ActionBar/RMD 底部edit ActionBar(针对与单层目录RENV和单层录制层R)
 * 
 */
public class ActionBarBottomRMDLayout extends LinearLayout
{
	public TextView renameTv;
	public TextView moveTv;
	public TextView deleteTv;
	/**
	 * 已经选择的条目总数
	 */
	private int checkedCount = 0;
	private int selectScriptAllCount;
	/**
	 * Read from the view's XML attributes in initView. It is true when the attribute is absent.
	 */
	private boolean isShowMove = true;

	public ActionBarBottomRMDLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initView(context, attrs, defStyle);
	}

	public ActionBarBottomRMDLayout(Context context)
	{
		this(context, null);
	}

	public ActionBarBottomRMDLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	private void initView(Context context, AttributeSet attrs, int defStyle)
	{
		// 获取Xml中传入的布尔属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarBottomRMDLayout, defStyle, 0);
		// Index 0 is the first attribute declared in R.styleable.ActionBarBottomRMDLayout. The
		// default of true keeps the move button visible when the attribute is not set.
		isShowMove = a.getBoolean(0, true);

		// Returns the TypedArray to its pool, so the array must not be read after this line.
		a.recycle();

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.abb_rmd_layout, this);

		renameTv = (TextView) findViewById(R.id.abb_rename);
		moveTv = (TextView) findViewById(R.id.abb_move);
		deleteTv = (TextView) findViewById(R.id.abb_delete);

		// 根据布尔属性去判断是否显示移动按钮
		if (!isShowMove)
		{
			// GONE removes the button from layout so the other buttons take its space. Selection
			// events still update its drawable, colour and enabled state even while it is hidden.
			moveTv.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(final Event.ActionBarBottomDeleteEvent event)
	{
		setRepeatState();
	}

	public void onEventMainThread(Event.ActionBarBottomSetSelectAllEvent event)
	{
		setSelectScriptAllCount(event.getSelectAll());
	}

	public void onEventMainThread(final Event.ActionBarBottomRMDLayoutEvent event)
	{
		// The event's count is added as a delta. With a total of 4, a count of 0 minus 1 gives -1,
		// which is clamped to 0, and a count of 4 plus 1 is clamped to 4.
		checkedCount += event.getSelectCount();
		if (checkedCount <= 0)
		{
			checkedCount = 0;
		}
		else if (checkedCount >= selectScriptAllCount)
		{
			checkedCount = selectScriptAllCount;
		}
		if (checkedCount <= 0)
		{
			setDrawableTop(renameTv, R.drawable.icon_edit_gray);
			setDrawableTop(deleteTv, R.drawable.icon_del_grey);
			setDrawableTop(moveTv, R.drawable.icon_file_grey);
			renameTv.setTextColor(Color.GRAY);
			deleteTv.setTextColor(Color.GRAY);
			moveTv.setTextColor(Color.GRAY);
			renameTv.setEnabled(false);
			deleteTv.setEnabled(false);
			moveTv.setEnabled(false);
		}
		if (checkedCount > 0)
		{
			setDrawableTop(renameTv, R.drawable.icon_edit);
			setDrawableTop(deleteTv, R.drawable.icon_del);
			setDrawableTop(moveTv, R.drawable.icon_file);
			renameTv.setTextColor(Color.BLACK);
			deleteTv.setTextColor(Color.BLACK);
			moveTv.setTextColor(Color.BLACK);
			renameTv.setEnabled(true);
			deleteTv.setEnabled(true);
			moveTv.setEnabled(true);
		}
		// Rename needs exactly one item, while move and delete stay enabled for any selection
		// larger than zero.
		if (checkedCount > 1)
		{
			setDrawableTop(renameTv, R.drawable.icon_edit_gray);
			renameTv.setTextColor(Color.GRAY);
			renameTv.setEnabled(false);
		}
	}

	public void setRepeatState()
	{
		// The total stays as it was, so clamping keeps using the old total until a new set-all
		// event arrives.
		checkedCount = 0;
		setDrawableTop(renameTv, R.drawable.icon_edit_gray);
		setDrawableTop(deleteTv, R.drawable.icon_del_grey);
		setDrawableTop(moveTv, R.drawable.icon_file_grey);
		renameTv.setTextColor(Color.GRAY);
		deleteTv.setTextColor(Color.GRAY);
		moveTv.setTextColor(Color.GRAY);
		renameTv.setEnabled(false);
		deleteTv.setEnabled(false);
		moveTv.setEnabled(false);
	}

	private void setDrawableTop(TextView cancleBtn, int drawableTopId)
	{
		Drawable drawable = getResources().getDrawable(drawableTopId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		cancleBtn.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * This is the only way besides the set-all event to change the total. This class has no setter
	 * for the selected count.
	 */
	public void setSelectScriptAllCount(int selectScriptAllCount)
	{
		this.selectScriptAllCount = selectScriptAllCount;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Pairs with the registration in onAttachedToWindow, so the bus stops delivering events to
		// the detached view.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// EventBus calls the onEventMainThread methods on the main thread, where the view changes
		// in them are allowed.
		EventBus.getDefault().register(this);
	}
}
