/*
 * A small floating run button that either stops the script that is running or opens the run
 * control panel, and can start scripts after a delay through a Handler message. A tap first
 * restores a folded button. After that, taps go through MqAgent and ScriptRunHelp, or through
 * FloatViewManager to open the panel. The delayed-run methods each build a new Handler that posts
 * DELAY_RUN_FLAG, and detaching from the window removes that pending message. setRunViewPosition
 * places the button at a fraction of the screen height, against the right edge.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatRunOrRecordSmallView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRunHelp;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.ScreenUtil;

public class FloatControlSmallRunView extends BaseFloatRunOrRecordSmallView {
    /**
     * What the delayed-run messages carry; onDetachedFromWindow removes pending messages by this
     * value.
     */
    protected static final int DELAY_RUN_FLAG = 2;
    /**
     * Holds the handler made by the most recent delay method, so detaching can cancel its pending
     * run; it is null before any delayed run and after detaching.
     */
    private Handler mRunHandler;

    public FloatControlSmallRunView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

        // When the button is folded at the edge, the first tap only unfolds it and shows the run
        // image; only a later tap acts on scripts.
        if (isFlodSide) {
            mSmallI.setImageResource(R.drawable.btn_float_run);
            isFlodSide = false;

        } else {
            /**
             * 简单一点
             * 如果当前还有脚本在执行，当他点击的话，停止当前的脚本
             */
            if (MqAgent.getInstance().isRunningScript()) {
                // A tap while a script runs stops it instead of opening the panel.
                ScriptRunHelp.getInstance().stopScript();
            } else {
                // With no script running, the tap opens the run control panel.
                FloatViewManager.getInstance().addFloatControlSmallView(FloatType.RUN);
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending message stops a queued run from starting after the view has left
        // the window; clearing the field lets the next delay method install a new handler.
        if (mRunHandler != null) {
            mRunHandler.removeMessages(DELAY_RUN_FLAG);
            mRunHandler = null;
        }
    }

    public void delayRun() {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, normally the main thread; the script starts 3000 ms later.
        mRunHandler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                ScriptRunHelp.getInstance().runScript(getContext());
                super.handleMessage(msg);
            }
        };
        mRunHandler.sendEmptyMessageDelayed(DELAY_RUN_FLAG, 3000);
    }


    /**
     * A delay of 0 still posts the run through the message queue, so it runs after the current
     * call stack returns rather than inside it.
     */
    public void delayClickRun() {
        mRunHandler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                ScriptRunHelp.getInstance().runScript(getContext());
                super.handleMessage(msg);
            }
        };
        mRunHandler.sendEmptyMessageDelayed(DELAY_RUN_FLAG, 0);
    }

    /**
     * Like delayClickRun, but runs the given script through runClickTempScript; the script is
     * captured at call time.
     */
    public void delayClickTempRun(final Script script) {
        mRunHandler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                ScriptRunHelp.getInstance().runClickTempScript(getContext(), script);
                super.handleMessage(msg);
            }
        };
        mRunHandler.sendEmptyMessageDelayed(DELAY_RUN_FLAG, 0);
    }

    /**
     * Docks the button at once, using its current x to choose the edge.
     */
    public void rightNow() {
        flodSide(getContext(), mParams.x);
    }

    /**
     * 设置小的运行悬浮框的位置
     *
     * @param postion 纵向位置占屏幕高度的比例
     * @param lock    非0时不允许移动
     */
    public void setRunViewPosition(float postion, int lock) {
        // Any nonzero lock turns dragging off; a zero lock leaves isMove as it was and never turns
        // it back on.
        if (lock != 0) {
            isMove = false;
        }
        // While the user is dragging, the position is left alone so it does not fight the drag.
        if (!isMoveing) {
            // Example: if getYInScreen gives 2000 and postion is 0.25, then y = 500; x is set to
            // the full screen width, so the button sits at the right edge.
            float y = getYInScreen(getContext(), ScreenUtil.getCurrentScreenHeight1(getContext()));
                mParams.y = (int) (y * postion);
                mParams.x = ScreenUtil.getCurrentScreenWidth1(getContext());

                // Because x was just set to the screen width, the second branch matches and shows
                // float_logo, unless the width is 0 or less.
                if (mParams.x <= 0) {
                    mSmallI.setImageResource(R.drawable.float_right_logo);
                } else if (mParams.x >= ScreenUtil.getCurrentScreenWidth1(getContext())) {
                    mSmallI.setImageResource(R.drawable.float_logo);
                }
                //修改显示的位置
                mWindowManager.updateViewLayout(this, mParams);
        }

    }


}
