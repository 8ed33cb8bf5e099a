/*
 * A floating label near the top centre of the screen that counts the seconds since it was attached
 * and shows them as hh:mm:ss. Attaching resets the count and starts a Handler that adds one each
 * second and posts itself again. Detaching removes that pending message. Rotation puts the label
 * back at the centre.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloat;
import com.zalrezo.util.ScreenUtil;

public class FloatRecordTimeView extends BaseFloat {

    private TextView mTimeTv;
    private Handler mHandler;
    /**
     * Message code for the once-a-second tick; detaching removes messages by this value.
     */
    private static final int DELAT_FLAG = 1;
    /**
     * The tick interval in milliseconds: one second.
     */
    private static final int DELAT_TIME = 1 * 1000;
    /**
     * Seconds shown so far; reset to 0 on each attach.
     */
    private long count = 0;

    public FloatRecordTimeView(Context context) {
        super(context);
    }

    public FloatRecordTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the tick ends the self-posting loop; without it the handler would keep updating
        // a detached view.
        mHandler.removeMessages(DELAT_FLAG);
        mHandler = null;
    }

    @Override
    protected void setParams(WindowManager.LayoutParams mParams) {
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        //手机屏幕的宽
        int w = ScreenUtil.getCurrentScreenWidth1(getContext());
        // Left-top gravity makes x an offset from the left edge; taking 25dp from the screen's
        // half width roughly centres a label about 50dp wide. Example: width 1080 at density 3
        // gives 540-75=465.
        mParams.x = w / 2 - ScreenUtil.dip2px(getContext(), 25);
        // 24dp down from the top.
        mParams.y = ScreenUtil.dip2px(getContext(), 24);

        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    @Override
    public void initView() {
        // The layout is inflated without a parent and then added, so its root must be a TextView,
        // or the cast fails.
        mTimeTv = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.view_float_record_time, null);
        addView(mTimeTv);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is made once and kept across later attaches, since detaching only sets it to
        // null.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each tick adds a second, shows it and posts the next tick one second later,
                    // so the loop runs until detaching removes the message.
                    count++;
                    mTimeTv.setText(getTimeStr(count));
                    mHandler.sendEmptyMessageDelayed(DELAT_FLAG, DELAT_TIME);
                }
            };
        }
        // Each attach restarts the display at 00:00:00 and queues the first tick.
        count = 0;
        mTimeTv.setText(getTimeStr(count));
        mHandler.sendEmptyMessageDelayed(DELAT_FLAG, DELAT_TIME);
    }

    /**
     * Splits the seconds into hours, minutes and seconds. Example: 3725 gives h=1, m=2, s=5, so
     * "01:02:05". Hours wrap at 60 because of h % 60, so 61 hours shows as "01"; m is already
     * below 60, so its modulo changes nothing.
     */
    private String getTimeStr(long count) {
        long allSecond = count;
        //获取小时
        int h = (int) (allSecond / 3600);
        int m = (int) ((allSecond - h * 3600) / 60);
        int s = (int) (allSecond - h * 3600 - m * 60);
        StringBuffer timeStr = new StringBuffer();
        h = h % 60;
        // Values of 9 or less get a leading zero, so every field has two digits.
        if (h <= 9) {
            timeStr.append("0" + h + ":");
        } else {
            timeStr.append(String.valueOf(h) + ":");
        }
        m = m % 60;
        if (m <= 9) {
            timeStr.append("0" + m + ":");
        } else {
            timeStr.append(String.valueOf(m) + ":");
        }
        if (s <= 9) {
            timeStr.append("0" + s);
        } else {
            timeStr.append(String.valueOf(s));
        }
        return timeStr.toString();
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //手机屏幕的宽
        int w = ScreenUtil.getCurrentScreenWidth1(getContext());
        // The same placement as setParams, run again with the new width after rotation.
        mParams.x = w / 2 - ScreenUtil.dip2px(getContext(), 25);
        mParams.y = ScreenUtil.dip2px(getContext(), 24);
        mWindowManager.updateViewLayout(this, mParams);
    }
}
