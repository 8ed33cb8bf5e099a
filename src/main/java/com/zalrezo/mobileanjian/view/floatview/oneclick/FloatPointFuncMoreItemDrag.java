/*
 * Shows the FloatPointInfo entries that overlap one point as a floating list window placed beside
 * that point. The factory calls setInfos first, which sorts the list in place by index and
 * inflates the ListView with its adapter. It then calls setTargetInfo and layoutView, which needs
 * both to compute size and position, and finally addFloat. setParams copies the computed lvX, lvY,
 * lvWidth and lvHeight into the window parameters with top-left gravity. While attached, the
 * window listens on the default EventBus and removes itself on a delete-all or close event.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ListView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloat;
import com.zalrezo.mobileanjian.view.floatview.event.FloatPointItemDragEvent;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatPointFuncMoreItemDrag extends BaseFloat {
    private List<FloatPointInfo> mInfos;
    private ListView vfpfmvLv;
    private Context mContext;
    /**
     * Window size and position in pixels, computed by layoutView.
     */
    private int lvHeight;
    private int lvWidth;
    private int lvX;
    private int lvY;
    private FloatPointInfo mTargetInfo;

    public FloatPointFuncMoreItemDrag(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        // Writes mParams rather than the params argument; with this gravity, x and y are offsets
        // from the top-left corner.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.x = lvX;
        mParams.y = lvY;
        mParams.width = lvWidth;
        mParams.height = lvHeight;
    }

    public void setInfos(List<FloatPointInfo> infos) {
        mInfos = infos;
        // Sorts the caller's list itself, not a copy.
        Collections.sort(mInfos,new MyComparator());
        initView();
    }

    private void setTargetInfo(FloatPointInfo targetInfo) {
        mTargetInfo = targetInfo;
    }

    @Override
    public void initView() {
        // With a null list, nothing is inflated and vfpfmvLv stays null.
        if (mInfos != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_float_point_func_more_view, this);
            vfpfmvLv = (ListView) findViewById(R.id.vfpfmv_lv);
            FloatPointFuncMoreAdapter adapter = new FloatPointFuncMoreAdapter(mContext, mInfos);
            vfpfmvLv.setAdapter(adapter);
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    public static void createFloatPointFuncMoreItemView(Context mContext, List<FloatPointInfo> overlapInfos, FloatPointInfo info) {
        FloatPointFuncMoreItemDrag floatPointFuncMoreItemDrag = new FloatPointFuncMoreItemDrag(mContext);
        floatPointFuncMoreItemDrag.setInfos(overlapInfos);
        floatPointFuncMoreItemDrag.setTargetInfo(info);
        floatPointFuncMoreItemDrag.layoutView();
        floatPointFuncMoreItemDrag.addFloat();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(Event.FloatPointAllFuncDelEvent event) {
        removeSelf();
    }

    public void onEventMainThread(FloatPointItemDragEvent.CloseEvent event) {
        removeSelf();
    }

    public void removeSelf() {
        removeFloat();
    }

    public void layoutView() {
        lvWidth = ScreenUtil.dip2px(mContext, 135);
        // 判断item项数量，超过5项，则显示5.5项的高度
        float size = mInfos.size();
        if (size > 5) {
            size = 5.5f;
        }

        // Each row takes 48dp; e.g. at density 2, 3 rows give 96 * 3 = 288px, while 8 rows are
        // capped at 96 * 5.5 = 528px.
        lvHeight = (int) (ScreenUtil.dip2px(mContext, 48) * size);

        int differTop = 0;
        int differBottom = 0;


        // The list sits directly above the point, and a top under 16dp is clamped to 16dp.
        int top = (int) (mTargetInfo.getY() - lvHeight);
        if (top < ScreenUtil.dip2px(mContext, 16)) {
            differTop = Math.abs(top);
            top = ScreenUtil.dip2px(mContext, 16);
        }

        // When the point lies below the screen height, the excess is added to lvY and moves the
        // list down by that amount.
        int botton = (int) mTargetInfo.getY();
        int maxH = ScreenUtil.getCurrentScreenHeight1(mContext);
        if (botton > maxH) {
            differBottom = Math.abs(botton - maxH);
        }

        // Places the list half a 46dp marker width right of the point, and flips it to the left
        // side if its right edge would pass the screen width; e.g. density 2, width 1080, x 1000:
        // left 1046, right 1316, so right becomes 954 and left 684.
        int left = (int) (mTargetInfo.getX() + ScreenUtil.dip2px(mContext,46) / 2);
        int right = left + ScreenUtil.dip2px(mContext, 135);
        if (right > ScreenUtil.getCurrentScreenWidth1(mContext)) {
            right = (int) (mTargetInfo.getX() - ScreenUtil.dip2px(mContext, 46) / 2);
            left = right - ScreenUtil.dip2px(mContext, 135);
        }
        lvX = left;
        lvY = top + differBottom;
    }

    private class MyComparator implements Comparator<FloatPointInfo>{
        @Override
        public int compare(FloatPointInfo lhs, FloatPointInfo rhs) {
            // Orders by ascending index; equal indices give -1, never 0.
            return lhs.getIndex()>rhs.getIndex()?1:-1;
        }
    }
}
