/*
 * An abstract FrameLayout that builds four text items, top, left, right and bottom, from separate
 * layouts and sends taps on each to its own abstract handler. init runs the IView steps in a fixed
 * order from both constructors: data before views, views, data after views, then listeners.
 * Subclasses fill in the text through the four text hooks, which run after the views exist. They
 * react to taps through the four click hooks.
 */
package com.zalrezo.mobileanjian.view.floatview.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.core.content.loadstate.IView;
import com.zalrezo.mobileanjian.R;

public abstract class BaseFloatControlFuncView extends FrameLayout implements
        IView, View.OnClickListener {

    /**
     * Kept for inflating in initView, which runs inside the constructor.
     */
    protected Context mContext;
    /**
     * 下面四个布局分别是上左右下四个布局
     */
    protected TextView mTopTv, mLeftTv, mRightTv, mBottomTv;
    /**
     * The bottom item's container, looked up from the bottom layout; this class does nothing else
     * with it.
     */
    protected RelativeLayout mBottomLayout;

    public BaseFloatControlFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFloatControlFuncView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The order matters: the text hooks and listeners use the TextViews, which exist only after
     * initView.
     */
    public void init(Context context) {
        mContext = context;
        initDataBeforView();
        initView();
        initDataAfterView();
        initListener();
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        // The items are inflated with no parent, so the root layout params in their layouts are
        // dropped; the params below are used instead.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View mTopView = layoutInflater
                .inflate(R.layout.view_float_control_chind_top_item, null);
        View mLeftView = layoutInflater
                .inflate(R.layout.view_float_control_chind_left_item, null);
        View mRightView = layoutInflater
                .inflate(R.layout.view_float_control_chind_right_item, null);
        View mBottomView = layoutInflater.inflate(
                R.layout.view_float_control_chind_bottom_item, null);

        mTopTv = (TextView) mTopView
                .findViewById(R.id.float_control_child_top_item_tv);
        mLeftTv = (TextView) mLeftView
                .findViewById(R.id.float_control_child_left_item_tv);
        mRightTv = (TextView) mRightView
                .findViewById(R.id.float_control_child_right_item_tv);

        mBottomTv = (TextView) mBottomView
                .findViewById(R.id.float_control_child_bottom_item_tv);

        mBottomLayout = (RelativeLayout) mBottomView
                .findViewById(R.id.float_control_child_item_lly);

        // One params object is shared by all four children, so each sits centred and on top of the
        // others; what separates them is the content of their layouts.
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.CENTER;
        addView(mTopView, topParams);
        addView(mLeftView, topParams);
        addView(mRightView, topParams);
        addView(mBottomView, topParams);
    }

    @Override
    public void initDataAfterView() {
        // Runs after initView, so subclasses can set text on TextViews that already exist.
        topTextView();
        leftTextView();
        rightTextView();
        bottomTextView();
    }

    @Override
    public void initListener() {
        // This view listens to all four labels and tells them apart by id in onClick.
        mTopTv.setOnClickListener(this);
        mLeftTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mBottomTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by id, first match wins, so if two item layouts used the same id the later
        // branches would never run.
        int id = v.getId();
        if (id == mTopTv.getId()) {
            topOnClick();
        } else if (id == mLeftTv.getId()) {
            leftOnClick();
        } else if (id == mRightTv.getId()) {
            rigtOnClick();
        } else if (id == mBottomTv.getId()) {
            bottomOnClick();
        }

    }

    /**
     * 底部文字
     */
    public abstract void bottomTextView();

    /**
     * Sets the right item's text; called once during init.
     */
    public abstract void rightTextView();

    /**
     * Sets the left item's text; called once during init.
     */
    public abstract void leftTextView();

    /**
     * Sets the top item's text; called once during init.
     */
    public abstract void topTextView();

    /**
     * 上布局点击事件
     */
    public abstract void topOnClick();

    /**
     * 左布局点击事件
     */
    public abstract void leftOnClick();

    /**
     * 右布局点击事件
     */
    public abstract void rigtOnClick();

    /**
     * 最下面布局点击事件
     */
    public abstract void bottomOnClick();
}
