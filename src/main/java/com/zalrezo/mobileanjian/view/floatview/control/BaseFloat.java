package com.zalrezo.mobileanjian.view.floatview.control;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalrezo.mobileanjian.view.floatview.inf.IFloat;

/**
 * 所有悬浮窗的基类：自己持有 WindowManager 和窗口参数，通过 addFloat/removeFloat 显示和移除
 */
public abstract class BaseFloat extends FrameLayout implements IFloat {

    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mParams;
    /**
     * 是否已添加到 WindowManager
     */
    protected boolean isAddWm;

    public BaseFloat(Context context) {
        super(context);
        init();
    }

    public BaseFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // 与 BaseDialog 相同，按系统版本选悬浮窗类型
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mParams.format = PixelFormat.TRANSLUCENT;
        // 不抢焦点，悬浮窗以外的触摸交给下面的窗口
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        initView();
        initDataAfterView();
        initListener();
    }

    /**
     * 每次添加到 WindowManager 前设置位置和大小
     */
    protected abstract void setParams(WindowManager.LayoutParams params);

    public abstract void initView();

    public abstract void initDataAfterView();

    public abstract void initListener();

    @Override
    public void addFloat() {
        if (!isAddWm) {
            setParams(mParams);
            mWindowManager.addView(this, mParams);
            isAddWm = true;
        }
    }

    @Override
    public void removeFloat() {
        if (isAddWm) {
            isAddWm = false;
            mWindowManager.removeView(this);
        }
    }

    /**
     * 还没添加时不更新
     */
    public void updateViewLayout() {
        if (isAddWm) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }
}
