/*
 * Full overlay that shows the view_float_click_gui layout on the float_point_bg colour and removes
 * itself from its parent on the first touch. On each layout pass it places any direct child with
 * id position_gui_tv in a fixed-size box. The box's position depends on the current orientation,
 * and a configuration change requests a new layout so the box moves.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.util.ScreenUtil;

public class FloatOneClickGuiView extends LinearLayout {

    /**
     * Overwritten on each configuration change with the new orientation.
     */
    private int mNewConfig = Configuration.ORIENTATION_PORTRAIT;
    private Context mContext;

    public FloatOneClickGuiView(Context context) {
        super(context);
        this.mContext = context;

        setBackgroundColor(getResources().getColor(R.color.float_point_bg));
        // Inflated with a null root, so the layout root's own layout parameters are not applied
        // and LinearLayout supplies defaults.
        View veiw = LayoutInflater.from(context).inflate(R.layout.view_float_click_gui, null);
        addView(veiw);
    }

    public void removeSelf() {
        ViewGroup parentView = (ViewGroup) this.getParent();
        // The view must be attached to a ViewGroup when this runs, since the parent is cast and
        // used directly.
        parentView.removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs on the first event delivered, typically ACTION_DOWN, so any touch dismisses the
        // overlay.
        removeSelf();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int config = newConfig.orientation;
        // Forces onLayout to run again so the box is recomputed for the new orientation.
        requestLayout();

        mNewConfig = config;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = ScreenUtil.getCurrentScreenWidth1(mContext);
        int h = ScreenUtil.getCurrentScreenHeight1(mContext);
        //l t r b  左上右下
        int childCount = getChildCount();

        // Only direct children are checked; the box is applied only to a child carrying the
        // position_gui_tv id.
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getId() == R.id.position_gui_tv) {
                if (!ScreenUtil.isOrientationLandscape(mContext)) {
                    setPortraitLayout(childView, w, h);
                } else {
                    setLandscapeLayout(childView, w, h);
                }
            }
        }
    }

    private void setPortraitLayout(View view, int w, int h) {
        // Example with h=1920, w=1080, 3 px per dp: bottom = 1920-1050 = 870, top = 870-540 = 330,
        // left = 540-144 = 396, right = 684; the width is always 288 px regardless of density.
        int botton = h - ScreenUtil.dip2px(mContext, 350);
        int top = botton - ScreenUtil.dip2px(mContext, 180);
        int left = w / 2 - 144;
        int right = left + 288;
        view.layout(left, top, right, botton);
    }

    private void setLandscapeLayout(View view, int w, int h) {
        // Right edge sits 350dp from the screen's right side, the box is 288 px wide and 180dp
        // tall, and it is centred vertically.
        int right = w - ScreenUtil.dip2px(mContext, 350);
        int left = right - 288;
        int top = h / 2 - ScreenUtil.dip2px(mContext, 180) / 2;
        int botton = top + ScreenUtil.dip2px(mContext, 180);
        view.layout(left, top, right, botton);
    }
}
