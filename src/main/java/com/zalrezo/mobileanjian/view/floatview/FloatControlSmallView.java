/*
 * A small floating button that docks to the left or right screen edge and, when tapped, opens
 * either the record panel or the run panel, according to its FloatType. The side comes from
 * FloatViewLoacationManager when the layout params are built. After that, the isRight field
 * decides x every time updateViewLayout runs. On rotation, the button keeps its side and keeps its
 * vertical position as a share of the screen. setmFloatType also passes the type on to
 * FloatViewManager, so the manager and this view agree.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatSmallView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewLoacationManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.util.ScreenUtil;

public class FloatControlSmallView extends BaseFloatSmallView {
    /**
     * Remembers the docked side. updateViewLayout sets x from this alone: the screen width when
     * true, 0 when false.
     */
    private boolean isRight;

    /**
     * Starts as CLICK, so until setmFloatType is called a tap shows all points and opens the run
     * panel.
     */
    private FloatType mFloatType = FloatType.CLICK;

    public FloatControlSmallView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        // RECORD opens the record panel; every other type opens the run panel with that type.
        if (mFloatType == FloatType.RECORD) {
            FloatViewManager.getInstance().addFloatControlRecordView();
        } else {
            // Only the click types show all points before the run panel opens.
            if (mFloatType == FloatType.CLICK || mFloatType == FloatType.CLICK_RUN) {
                ScripDateManager.getInstance().showAllPoint();
            }
            FloatViewManager.getInstance().addFloatControlRunView(mFloatType);
        }

    }


    /**
     * Setting the type here also stores it in FloatViewManager, so later panels see the same type.
     */
    public void setmFloatType(FloatType mFloatType) {
        this.mFloatType = mFloatType;
        FloatViewManager.getInstance().setFloatType(this.mFloatType);
    }

    @Override
    protected void setParams(WindowManager.LayoutParams mParams) {

        // The width is cached for updateViewLayout and flodSide, and is updated again on rotation.
        screenWidth = ScreenUtil.getCurrentScreenWidth1(getContext());

        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only the y of the stored location is used; x comes from the stored side instead.
        Point point = FloatViewLoacationManager.getInstance().getSmallLocation(getContext());

        if (!FloatViewLoacationManager.getInstance().isRight) {
            mParams.x = 0;
            isRight = false;
            mSmallI.setImageResource(R.drawable.ico_right);
        } else {
            mParams.x = screenWidth;
            isRight = true;
            mSmallI.setImageResource(R.drawable.ico_left);
        }
        mParams.y = point.y;
    }


    @Override
    public void updateViewLayout() {
        // x is reset from isRight before the null check, so when this method gets to the window
        // manager, isRight alone decides the final x.
        if (isRight) {
            mParams.x = screenWidth;
        } else {
            mParams.x = 0;
        }
        if (mWindowManager == null || mParams == null) {
            return;
        }
        // The window is updated only after the view has been added, because updating a view that
        // is not attached would fail.
        if (isAddWm) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Both sizes are read after rotation, so they describe the new orientation.
        int h = ScreenUtil.getCurrentScreenHeight1(getContext());
        screenWidth = ScreenUtil.getCurrentScreenWidth1(getContext());

        int config = newConfig.orientation;

        // Only a real change of orientation moves the button; other configuration changes just
        // record the orientation.
        if (mNewConfig != config) {
            if (isRight) {
                mParams.x = screenWidth;
            } else {
                mParams.x = 0;
            }

            // Dividing by the new width gives y as a share of the old height. Example: portrait
            // 1080x1920 with y=960; in landscape the width is 1920, so i=0.5 and y becomes
            // 1080*0.5=540.
            float i = mParams.y / (float) screenWidth;
            mParams.y = (int) (h * i);
            //屏幕方向改变，小图标也需要改变位置

            flodSide(mParams.x);
        }

        // Stored so that the next change can be compared with this orientation.
        mNewConfig = config;


    }

    /**
     * 控制悬浮框向屏幕边缘移动
     */
    protected void flodSide(float x) {
        //悬浮框一半宽度
        int viewWidth = getMeasuredWidth() / 2;

        // Docks by the view's centre. Example: screenWidth 1080 gives w=540; a measured width of
        // 120 gives viewWidth 60; x=500 puts the centre at 560, past 540, so the button docks
        // right.
        int w = screenWidth / 2; //屏幕一半的宽度
        // 小悬浮窗已经拖拽在屏幕内，隐藏在哪边呢？
        if (w >= (x + viewWidth)) {
            // 停靠左侧
            mSmallI.setImageResource(R.drawable.ico_right);
            // Left docking puts x at 0 and shows the icon that points right.
            mParams.x = 0;
        } else {
            // 停靠右侧
            mParams.x = screenWidth;
            // Right docking sets x to the full width; the icon points left.
            mSmallI.setImageResource(R.drawable.ico_left);
        }
        // updateViewLayout sets x again from isRight, which this method does not change.
        updateViewLayout();
    }


}
