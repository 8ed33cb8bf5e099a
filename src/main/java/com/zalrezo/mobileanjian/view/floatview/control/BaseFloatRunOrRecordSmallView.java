/*
 * Small floating icon shown while a script runs or records, which tucks itself against a screen
 * edge 3 seconds after it is attached or after each drag ends. A Handler message tagged DELAY_FLAG
 * drives the fold. Attaching and releasing a touch post the message, while touching down and
 * detaching remove it. Dragging unfolds the icon, and isFlodSide records which state the icon is
 * in. That flag decides whether a rotation keeps the icon folded or lets the base class move it.
 */
package com.zalrezo.mobileanjian.view.floatview.control;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewLoacationManager;
import com.zalrezo.util.ScreenUtil;

/**
 * 描    述：脚本运行或者录制时候的小图标的基类
 */

public abstract class BaseFloatRunOrRecordSmallView extends BaseFloatSmallView {

    /**
     * True after flodSide runs and false again once a drag moves the icon; onConfigurationChanged
     * branches on it.
     */
    protected boolean        isFlodSide;
    /**
     * 延迟时间为3秒
     */
    protected final static int DELAY_TIME  = 3000;
    /**
     * 默认延迟时间为0秒
     */
    protected final static int RUN_DELAY_TIME  = 0;
    /**
     * The message code for the pending fold, so removeMessages can cancel just that message.
     */
    protected final static int DELAY_FLAG  = 1;
    protected Handler          mHandler    = null;

    public BaseFloatRunOrRecordSmallView(Context context) {
        super(context);
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
    }

    /**
     * 将菜单栏折叠到侧边
     *
     * @param context
     */
    protected void flodSide(Context context, float targetX) {

        // targetX is not read; the edge comes from the location manager's isRight flag, giving x =
        // 0 on the left or x = screen width on the right, each with its own logo image.
        int screenWidth = ScreenUtil.getCurrentScreenWidth1(context);
        if (!FloatViewLoacationManager.getInstance().isRight) {
            mSmallI.setImageResource(R.drawable.float_right_logo);
            mParams.x = 0;
        } else {
            mParams.x = screenWidth;
            mSmallI.setImageResource(R.drawable.float_logo);
        }
        updateViewLayout();
        isFlodSide = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending message first stops a queued fold from running on a view that has
        // left the window.
        mHandler.removeMessages(DELAY_FLAG);
        mHandler = null;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mSmallI.setImageResource(R.drawable.btn_float_run);

        // The Handler is created on attach, which runs on the UI thread, so the fold runs on that
        // thread's looper and uses the icon's x at that moment.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    flodSide(getContext(), mParams.x);
                }
            };
        }
        //3秒后折叠到侧边
        mHandler.sendEmptyMessageDelayed(DELAY_FLAG, DELAY_TIME);
    }


    @Override
    public void actionMove(MotionEvent ev) {
        super.actionMove(ev);
        mSmallI.setImageResource(R.drawable.btn_float_run);
        isFlodSide = false;
    }

    @Override
    public void actionUp(MotionEvent ev) {
        super.actionUp(ev);
        // Restarts the 3 second countdown, so the icon folds 3 seconds after the finger lifts.
        mHandler.sendEmptyMessageDelayed(DELAY_FLAG, DELAY_TIME);
    }

    @Override
    public void actionDown(MotionEvent ev) {
        super.actionDown(ev);
        // Cancels any pending fold so the icon does not jump to the edge while it is touched.
        mHandler.removeMessages(DELAY_FLAG);
    }

    @Override
    public void removeFloat() {
        super.removeFloat();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int h = ScreenUtil.getCurrentScreenHeight1(getContext());
        int w = ScreenUtil.getCurrentScreenWidth1(getContext());

        // A folded icon skips the base relocation, so this branch keeps mNewConfig up to date on
        // its own.
        if (isFlodSide) {
            int config = newConfig.orientation;
            if (mNewConfig != config) {
                //横竖屏之间的位置交换处理
                flodSide(getContext(), mParams.x);
                // Keeps y at the same fraction of the old extent, taken as the new width. With w
                // 1920 and h 1080, y 960 gives i 0.5 and becomes 540.
                float i = mParams.y / (float) w;
                mParams.y = (int) (h * i);
                updateViewLayout();
            }
            mNewConfig = config;
        } else {
            super.onConfigurationChanged(newConfig);
        }
    }



    @Override
    public void updateViewLayout() {
        // Updates only while the view is added to the window manager, so folds or rotations before
        // adding or after removal change nothing on screen.
        if (mWindowManager != null
                && mParams != null && isAddWm) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }
}
