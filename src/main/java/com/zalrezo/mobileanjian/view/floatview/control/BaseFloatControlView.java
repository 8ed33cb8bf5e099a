/*
 * An abstract draggable panel that places itself at the large-panel location kept by
 * FloatViewLoacationManager. It tells the manager whether its left part lies in the right half of
 * the screen, both after layout setup and after each drag ends. On a configuration change it
 * reloads the stored location and moves the window only if the view has been added. The down and
 * move hooks do nothing here.
 */
package com.zalrezo.mobileanjian.view.floatview.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewLoacationManager;
import com.zalrezo.util.ScreenUtil;

public abstract class BaseFloatControlView extends BaseFloatDragView {

    public BaseFloatControlView(Context context) {
        super(context);
    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Point point = FloatViewLoacationManager.getInstance().getBigLocation(getContext());
        mParams.x = point.x;
        mParams.y = point.y;
        Log.i("FFF", " setParams 1");
        // The side is worked out once at setup so the manager knows it before any drag.
        judgeIsRight();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The position is reloaded before the parent handles the change.
        configurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public void configurationChanged(Configuration newConfig) {
        Point point = FloatViewLoacationManager.getInstance().getBigLocation(getContext());
        mParams.x = point.x;
        mParams.y = point.y;
        // The window is updated only after the view has been added to it.
        if (isAddWm) {
            updateViewLayout();
        }
    }

    @Override
    public void actionDown(MotionEvent ev) {

    }

    @Override
    public void actionMove(MotionEvent ev) {

    }

    @Override
    public void actionUp(MotionEvent ev) {
        // The side is worked out again only when a drag ends, not while the view moves.
        judgeIsRight();
    }

    private void judgeIsRight() {

        // Takes 85dp as the distance from x to the panel's reference point. Example: density 3
        // gives 255px; on a 1080 screen the half is 540, so x=300 gives 555 and counts as right,
        // while x=280 gives 535 and counts as left.
        int radius = ScreenUtil.dip2px(getContext(), 85);

        int screenHalfW = ScreenUtil.getCurrentScreenWidth1(getContext()) / 2; //屏幕一半的宽度

        int screenHalfX = mParams.x + radius;
        if (screenHalfX >= screenHalfW) {// 位于右侧
            FloatViewLoacationManager.getInstance().isRight = true;
        } else {
            FloatViewLoacationManager.getInstance().isRight = false;
        }
    }
}
