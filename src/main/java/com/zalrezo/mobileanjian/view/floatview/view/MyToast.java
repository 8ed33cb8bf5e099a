/*
 * Shows one text hint at a time as an overlay window near the top of the screen, for a time the
 * caller chooses. showToast first removes any current hint and cancels its pending hide. It then
 * adds a new TextView through WindowManager and schedules hide after duration milliseconds. The
 * static mToastView and mHideRunnable link the two steps. showToast adds a view, so it has to be
 * called on the main thread.
 */
package com.zalrezo.mobileanjian.view.floatview.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.util.ScreenUtil;

/**
 * 悬浮窗的操作提示：显示在屏幕上方，停留指定的时间（系统 Toast 最长只有几秒）。同一时间只显示一条。
 */
public class MyToast {

    private static TextView mToastView;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public static void showToast(Context context, int resId, long duration) {
        // Calling hide first keeps only one hint on screen and cancels the earlier timer, so an
        // older hide cannot remove the new hint early.
        hide();
        Context appContext = context.getApplicationContext();
        TextView textView = new TextView(appContext);
        int padding = ScreenUtil.dip2px(appContext, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(appContext.getResources().getColor(R.color.float_point_bg));
        textView.setTextColor(appContext.getResources().getColor(R.color.white));
        textView.setText(resId);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Below KitKat the overlay window uses TYPE_SYSTEM_ALERT; from KitKat on it uses
        // TYPE_TOAST.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // 提示不接收触摸
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The hint sits 80 dp below the top edge, horizontally centred, with 12 dp of padding on
        // every side.
        params.y = ScreenUtil.dip2px(appContext, 80);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindowManager(appContext).addView(textView, params);
        mToastView = textView;
        // duration is in milliseconds; mHideRunnable runs on the main looper.
        mHandler.postDelayed(mHideRunnable, duration);
    }

    private static void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mToastView != null) {
            // The view is removed through the WindowManager of its own application context, the
            // same kind of context that added it.
            getWindowManager(mToastView.getContext()).removeView(mToastView);
            mToastView = null;
        }
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
