/*
 * Base for the small floating icons. It inflates a single ImageView and places the window at the
 * top left, offset by the point the location manager supplies. It also moves the icon to a fresh
 * location when the orientation changes. The touch hooks and the post-layout hook are empty so
 * subclasses can fill them in. The base drag view calls setParams, initView and initListener, and
 * the parent handles the touch events.
 */
package com.zalrezo.mobileanjian.view.floatview.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewLoacationManager;
import com.zalrezo.util.ScreenUtil;

/**
 * 描    述：菜单的基类,包括悬浮菜单栏的小图标,脚本运行时候的悬浮图标,脚本录制的悬浮图标
 */

public abstract class BaseFloatSmallView extends BaseFloatDragView implements View.OnClickListener {

    /**
     * 小悬浮窗的图标
     */
    protected ImageView mSmallI;
    /**
     * 屏幕的宽度
     */
    protected int       screenWidth;
    /**
     * Last orientation seen. It starts as the orientation at construction, so a change event that
     * still reports that orientation moves nothing.
     */
    protected int mNewConfig = Configuration.ORIENTATION_PORTRAIT;

    public BaseFloatSmallView(Context context) {
        super(context);
        // Read once here and not refreshed on rotation.
        screenWidth = ScreenUtil.getCurrentScreenWidth1(getContext());
        // Replaces the portrait default with the real orientation, so the first change event
        // compares against the true starting state.
        mNewConfig = getContext().getResources().getConfiguration().orientation;
    }

    @Override
    protected void setParams(WindowManager.LayoutParams mParams) {
        // With LEFT and TOP gravity, x and y are offsets from the top-left corner, so the
        // manager's point is used as absolute screen coordinates.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Point point = FloatViewLoacationManager.getInstance().getSmallLocation(getContext());
        mParams.x = point.x;
        mParams.y = point.y;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_control_small, this);
        mSmallI = (ImageView) findViewById(R.id.float_control_child_center_open_iv);
    }

    @Override
    public void initListener() {
        mSmallI.setOnClickListener(this);
    }



    /**
     * 横竖屏切换时重新设置小图标显示的位置
     *
     * @param newConfig
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int config = newConfig.orientation;
        // Recomputes the position only on a real orientation flip. Repeated events with the same
        // orientation leave a dragged icon where it is.
        if (mNewConfig != config) {
            Point point = FloatViewLoacationManager.getInstance().getSmallLocation(getContext());
            mParams.x = point.x;
            mParams.y = point.y;
            // Calls the drag view's updateViewLayout directly, skipping any subclass override such
            // as the added-to-window guard in the run or record icon.
            super.updateViewLayout();
        }
        mNewConfig = config;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void updateViewLayout() {
        super.updateViewLayout();
    }

    /**
     * 开始移动坐标值
     */
    @Override
    public void actionDown(MotionEvent ev) {

    }

    /**
     * 正在移动
     *
     * @param ev
     */
    @Override
    public void actionMove(MotionEvent ev) {

    }

    /**
     * 移动完毕
     *
     * @param ev
     */
    @Override
    public void actionUp(MotionEvent ev) {

    }

    /**
     * 对布局进行二次加工
     */
    @Override
    public void initDataAfterView() {


    }
}
