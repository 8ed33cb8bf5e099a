package com.zalrezo.mobileanjian.view.floatview.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zalrezo.mobileanjian.view.floatview.inf.IFloatDrag;

/**
 * 可拖动的悬浮窗：手指移动超过系统的滑动距离后按原始坐标的位移移动窗口；
 * 没有拖动时触摸照常交给子 View（点击不受影响）。按下、移动（窗口移动之前）、抬起分别通知 actionDown、actionMove、actionUp。
 */
public abstract class BaseFloatDragView extends BaseFloat implements IFloatDrag {

    /**
     * 是否允许拖动
     */
    protected boolean isMove = true;
    /**
     * 是否正在拖动
     */
    protected boolean isMoveing;

    private float mDownX, mDownY;
    private float mLastX, mLastY;
    private int mTouchSlop;

    public BaseFloatDragView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getRawX();
                mDownY = mLastY = ev.getRawY();
                isMoveing = false;
                actionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 开始拖动：之后的事件交给 onTouchEvent，子 View 收到取消
                if (isDrag(ev)) {
                    isMoveing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 子 View 处理了这次点击
                actionUp(ev);
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isMoveing || isDrag(ev)) {
                    isMoveing = true;
                    actionMove(ev);
                    mParams.x += (int) (ev.getRawX() - mLastX);
                    mParams.y += (int) (ev.getRawY() - mLastY);
                    mLastX = ev.getRawX();
                    mLastY = ev.getRawY();
                    updateViewLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                actionUp(ev);
                isMoveing = false;
                break;
        }
        // 按下时没有子 View 接收，也要收到后面的事件
        return true;
    }

    private boolean isDrag(MotionEvent ev) {
        return isMove && (Math.abs(ev.getRawX() - mDownX) > mTouchSlop
                || Math.abs(ev.getRawY() - mDownY) > mTouchSlop);
    }

    /**
     * 窗口纵向可以放置的范围：屏幕高度减去悬浮窗自身的高度
     */
    protected float getYInScreen(Context context, int screenHeight) {
        return screenHeight - getMeasuredHeight();
    }
}
