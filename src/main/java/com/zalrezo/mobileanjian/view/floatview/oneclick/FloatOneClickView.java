/*
 * A full-screen, touch-catching float layer where the user taps to place coordinate points. A
 * finger lift inside the screen bounds goes through addPointView: it asks FloatPointManager for a
 * new FloatPointInfo, posts an event that closes any open point panels, and builds a
 * FloatPointItemView for it. When attached, the layer rebuilds the item views from the manager's
 * stored point list, or shows a one-time tap guide if that list is empty. It also listens on
 * EventBus to show the guide again after the last point is deleted, and to create item views for
 * points created elsewhere.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloat;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatPointStatue;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatClickManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.view.MyToast;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.SharepreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 全屏悬浮层，点击屏幕添加坐标点
 */
public class FloatOneClickView extends BaseFloat {
    /**
     * Shared controller that every new point and every ACTION_DOWN report back to, through
     * addFloatControlSmallView.
     */
    private FloatClickManager mClickManager;

    public FloatOneClickView(Context context, FloatClickManager floatClickManager) {
        super(context);
        this.mClickManager = floatClickManager;
    }

    @Override
    protected void setParams(WindowManager.LayoutParams mParams) {
        // Fills the whole screen, so touch coordinates received by this view are also screen
        // coordinates.
        mParams.gravity = Gravity.FILL;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only the finger lift adds a point, so a press-and-drag places one point where the
            // finger is released.
            case MotionEvent.ACTION_UP:
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                // Both bounds are strict: a lift exactly at x=0, y=0 or at the screen width or
                // height is ignored.
                if (eventX > 0 && eventX < ScreenUtil.getCurrentScreenWidth1(getContext())
                        && eventY > 0 && eventY < ScreenUtil.getCurrentScreenHeight1(getContext())) {
                    addPointView(eventX, eventY);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Runs for every press anywhere in the layer, including presses on child point views,
            // because it fires before children get the event; the super call keeps the event from
            // being intercepted.
            case MotionEvent.ACTION_DOWN:
                mClickManager.addFloatControlSmallView();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDataAfterView() {
        // Existing points are recreated from the manager's list; the guide is only considered when
        // there are none.
        if (FloatPointManager.getInstance().getmPointDate().isEmpty()) {
            addClickGui();
        } else {
            createBatchPoint(FloatPointManager.getInstance().getmPointDate());
        }
    }

    @Override
    public void initListener() {
        updateViewLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration makes the onEventMainThread handlers below live for as long as the layer is
        // attached; onDetachedFromWindow removes it again.
        EventBus.getDefault().register(this);
        // The preference defaults to true when it is absent, so the toast shows for eight seconds
        // unless that flag was cleared or a script is being edited.
        if (SharepreferenceUtil.getSharePreBoolean(getContext(), "share_file_float_name", "share_file_float_gui_2_node", true) && !ScripDateManager.getInstance().isEdit()) {
            MyToast.showToast(getContext(), R.string.share_file_float_gui_2_str, 8 * 1000L);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After the normal layout pass, each function panel child repositions itself through
        // layoutView, so panels follow size changes such as rotation.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof FloatPointFuncItemView) {
                FloatPointFuncItemView m = (FloatPointFuncItemView) child;
                m.layoutView();
            }
            if (child instanceof FloatPointFuncMoreItemView) {
                FloatPointFuncMoreItemView m = (FloatPointFuncMoreItemView) child;
                m.layoutView();
            }
        }
    }

    public void createBatchPoint(List<FloatPointInfo> createDate) {
        for (FloatPointInfo info : createDate) {
            FloatPointItemView.createFloatPointItemView(getContext(), this, info);
        }
    }

    public void addPointView(int eventX, int eventY) {
        // Both manager checks must pass: adding must be enabled, and the point must not fall
        // outside the area isCrossBorder allows.
        if (FloatPointManager.getInstance().isAdd()) {
            if (!FloatPointManager.getInstance().isCrossBorder(getContext(), eventX, eventY)) {
                /**
                 * 通知移除单个坐标都消息，所有坐标的功能按钮
                 */
                FloatPointInfo info = FloatPointManager.getInstance().createFloatPointInfo(getContext(), eventX, eventY);
                // Posted before the new item view exists, so every open function panel closes,
                // including FloatPointFuncItemDrag instances, which call removeSelf on this event.
                EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
                info.setStatue(FloatPointStatue.ONE);
                FloatPointItemView.createFloatPointItemViewFor(getContext(), this, info, null);
                mClickManager.addFloatControlSmallView();
            }
        }
    }

    private void addClickGui() {
        // The flag is written before the guide is added, so the guide appears at most once for as
        // long as the preference is stored, even when it is triggered again later.
        if (!SharepreferenceUtil.getSharePreBoolean(getContext(), "share_file_name", "key_share_click_try", false)) {
            SharepreferenceUtil.putSharePreBoolean(getContext(), "share_file_name", "key_share_click_try", true);
            FloatOneClickGuiView guiView = new FloatOneClickGuiView(getContext());
            addView(guiView, ScreenUtil.getCurrentScreenWidth1(getContext()), ScreenUtil.getCurrentScreenHeight1(getContext()));
        }
    }

    /**
     * 删除单个坐标的时候
     *
     * @param delEvent
     */
    public void onEventMainThread(Event.FloatPointDelEvent delEvent) {
        // Only the deletion that empties the list shows the guide again, and addClickGui still
        // skips it if it was already shown once.
        if (FloatPointManager.getInstance().getmPointDate().isEmpty()) {
            addClickGui();
        }
    }


    /**
     * Builds the view for a point whose info was created elsewhere and carried by the event,
     * without the bounds and isAdd checks of addPointView.
     */
    public void onEventMainThread(Event.FloatPointCreateEvent event) {
        FloatPointInfo info = event.getInfo();
        FloatPointItemView.createFloatPointItemViewFor(getContext(), this, info, null);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Requests a new layout so onLayout can place the function panels again for the new
        // orientation.
        requestLayout();
        super.onConfigurationChanged(newConfig);
    }
}
