package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatPointSetNumDialog;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatPointStatue;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FloatPointItemView extends TextView {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 点击数据
     */
    private FloatPointInfo mInfo;

    private int mLastX, mLastY;

    private boolean isMove;

    private boolean isLong;

    /**
     * Fires 1000 ms after ACTION_DOWN unless ACTION_MOVE past the threshold or ACTION_UP removes
     * message 1 first; isLong then makes the following UP skip click and drop handling.
     */
    private Handler mOnLongClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLong = true;
            FloatPointSetNumDialog floatPointSetNumDialog = new FloatPointSetNumDialog(mContext, mInfo);
            // A point in MORE state is turned back to ONE before its set-number dialog is shown.
            if (FloatPointStatue.MORE == mInfo.getStatue()) {
                mInfo.setStatue(FloatPointStatue.ONE);
            }
            floatPointSetNumDialog.show();
            super.handleMessage(msg);
        }
    };

    public FloatPointItemView(Context context) {
        super(context);
        mContext = context;
    }

    public FloatPointItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 静态创造FloatPointItemView
     *
     * @param mContext
     * @param view
     * @param info
     */
    public static void createFloatPointItemView(Context mContext, ViewGroup view, FloatPointInfo info) {
        // Inflated with a null parent, so the root's layout params are not applied; position comes
        // entirely from the layout override below.
        FloatPointItemView floatPointItemView = (FloatPointItemView) LayoutInflater.from(mContext).inflate(R.layout.view_float_point_item, null);
        floatPointItemView.setInfo(info);
        view.addView(floatPointItemView);
    }

    /**
     * 静态创造FloatPointItemView
     *
     * @param mContext
     * @param view
     * @param info
     */
    public static void createFloatPointItemViewFor(Context mContext, ViewGroup view, FloatPointInfo info, List<FloatPointInfo> overlapInfos) {
        FloatPointItemView floatPointItemView = (FloatPointItemView) LayoutInflater.from(mContext).inflate(R.layout.view_float_point_item, null);
        floatPointItemView.setInfo(info);
        view.addView(floatPointItemView);
        // Only MORE and ONE add a toolbar; a NONE point gets just the anchor view.
        if (info.getStatue() == FloatPointStatue.MORE) {
            FloatPointFuncMoreItemView.createFloatPointFuncMoreItemView(mContext, view, overlapInfos, info);
        } else if (info.getStatue() == FloatPointStatue.ONE) {
            //一个的话就是点击工具栏的UI
            FloatPointFuncItemView.createFloatPointFuncItemView(mContext, view, info);
        }
        // Posted after the new view is added, so other points reset to NONE and this one restyles
        // itself from the same event.
        EventBus.getDefault().post(new Event.FloatPointMoreEvent(info));
    }

    public void removeSelf() {
        // Throws if the view is already detached, because getParent() is then null.
        ViewGroup parentView = (ViewGroup) getParent();
        parentView.removeView(this);
    }

    /**
     * Must be called before the view is laid out or touched; layout() and onTouchEvent dereference
     * mInfo.
     */
    public void setInfo(FloatPointInfo mInfo) {
        this.mInfo = mInfo;
        initData();
        initLinstener();
    }

    private void initLinstener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {

        // The label always shows the point's index; index handlers below keep it in step.
        setText(String.valueOf(mInfo.getIndex()));

        if (mInfo.getStatue() == FloatPointStatue.NONE) {
            //未选中的模式
            unSelected();
        } else if (mInfo.getStatue() == FloatPointStatue.ONE) {
            //只有一个单击的模式
            selected();
        }
        else if (mInfo.getStatue() == FloatPointStatue.MORE) {
            //多个重叠的模式
            dragSelected();
        }
    }

    /**
     * 锚点单击
     */
    private void selected() {
        setBackgroundResource(R.drawable.bg_location_click);
        setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 锚点未单击
     */
    private void unSelected() {
        setBackgroundResource(R.drawable.bg_location);
        setTextColor(getResources().getColor(R.color.text_blue));
    }

    /**
     * 锚点拖动
     */
    private void dragSelected() {
        setBackgroundResource(R.drawable.bg_location);
        setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Paired with registration on attach so a removed point no longer receives bus events.
     */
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

    /**
     * Ignores the bounds passed in and always centres a 46x59 dp box horizontally on the point,
     * with its bottom edge at the point's Y; e.g. x=200, w=92 px gives l=154, r=246.
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        int w = ScreenUtil.dip2px(mContext, 46);
        int h = ScreenUtil.dip2px(mContext, 59);

        l = (int) (mInfo.getX() - w / 2);
        t = (int) (mInfo.getY() - h);
        r = (int) (mInfo.getX() + w / 2);
        b = (int) (mInfo.getY());
        super.layout(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                //按下时显示拖动样式
                dragSelected();
                //移动时候不能让子工具栏UI存在
                EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
                mLastX = (int) event.getRawX();
                mLastY = (int) event.getRawY();
                mOnLongClickHandler.sendEmptyMessageDelayed(1, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX();
                float dy = event.getRawY();
                // Distances are measured from the last accepted position, not from the initial
                // down point.
                float dxDiff = Math.abs(mLastX - dx);
                float dyDiff = Math.abs(mLastY - dy);
                // 25 px of travel on either axis counts as a drag and cancels the pending long
                // press.
                if (dxDiff > 25 || dyDiff > 25) {

                    mOnLongClickHandler.removeMessages(1);
                    if (!isMove) {
                        //首次超过阈值才进入移动状态
                        isMove = true;
                        //移动时候不能让子工具栏UI存在
                        EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
                    }
                    int dx1 = (int) (event.getRawX() - mLastX);
                    int dy1 = (int) (event.getRawY() - mLastY);
                    int left = getLeft() + dx1;
                    int top = getTop() + dy1;
                    int right = getRight() + dx1;
                    int bottom = getBottom() + dy1;
                    int w = ScreenUtil.dip2px(mContext, 46);
                    int h = ScreenUtil.dip2px(mContext, 59);

                    // The anchor is the bottom-centre of the proposed box, matching what layout()
                    // derives from X and Y.
                    float leftTX = left + w / 2;
                    float leftTY = bottom;
                    // When the anchor would cross the border, neither the saved position nor
                    // mLastX/mLastY change, so the next move measures from the last valid spot.
                    if (!FloatPointManager.getInstance().isCrossBorder(mContext, leftTX, leftTY)) {
                        FloatPointManager.getInstance().saveXY(mContext, mInfo, leftTX, leftTY);

                        // The bounds passed here are discarded by the override, which re-reads the
                        // X and Y just saved.
                        layout(left, top, right, bottom);
                        mLastX = (int) event.getRawX();
                        mLastY = (int) event.getRawY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cancels the pending long press whether or not it already fired.
                mOnLongClickHandler.removeMessages(1);
                //不是长按的时候
                if (!isLong) {
                    //判断是点击 还是 up
                    if (!isMove) {
                        //单击
                        onClick();
                    } else {
                        //UP
                        if (mInfo.getStatue() != FloatPointStatue.NONE) {
                            //更新为单击状态
                            mInfo.setStatue(FloatPointStatue.ONE);
                        } else {
                            //显示未选中的UI
                            unSelected();
                        }
                        //构造新的所有选择UI
                        createFloatPointItemViewFor(mContext, (ViewGroup) getParent(), mInfo, null);
                        //移除自己
                        removeSelf();
                    }
                    // isMove is reset only when no long press fired; isLong is cleared on every
                    // UP.
                    isMove = false;
                }
                isLong = false;
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 锚点单击
     */
    private void onClick() {
        //移动时候不能让子工具栏UI存在
        EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
        // Stays null on the NONE-to-other paths except where the overlap list is fetched.
        List<FloatPointInfo> overlapInfo = null;
        if (mInfo.getStatue() != FloatPointStatue.NONE) {
            //更新为无任何状态
            mInfo.setStatue(FloatPointStatue.NONE);
            //构造新的所有默认UI
            createFloatPointItemViewFor(mContext, (ViewGroup) getParent(), mInfo, overlapInfo);
            //移除自己
            removeSelf();
        } else {
            overlapInfo = FloatPointManager.getInstance().getOverlapInfo(mInfo);
            // Overlap counts include this point itself, so more than one entry means at least one
            // other point overlaps.
            if (overlapInfo.size() > 1) {
                //更新为编辑状态
                mInfo.setStatue(FloatPointStatue.MORE);
                //构造新的所有编辑UI
                FloatPointFuncMoreItemView.createFloatPointFuncMoreItemView(mContext, (ViewGroup) getParent(), overlapInfo, mInfo);
                EventBus.getDefault().post(new Event.FloatPointMoreEvent(mInfo));
            } else {
                //更新为的单击状态
                mInfo.setStatue(FloatPointStatue.ONE);
                //构造新的所有默认UI
                createFloatPointItemViewFor(mContext, (ViewGroup) getParent(), mInfo, overlapInfo);
                //移除自己
                removeSelf();
            }

        }
    }


    /**
     * Points other than the event's target, or the target in NONE state, are forced to NONE.
     */
    private void changeBg(FloatPointInfo info) {
        //判断是否是本身
        if (info.getId() == mInfo.getId()) {
            //是的话更新
            if (mInfo.getStatue() == FloatPointStatue.ONE) {
                selected();
                return;
            } else if (mInfo.getStatue() == FloatPointStatue.MORE) {
                dragSelected();
                return;
            }
        }

        //不是的话统一更新为无任何状态
        mInfo.setStatue(FloatPointStatue.NONE);
        //然后更新为默认的UI
        unSelected();
    }

    public void onEventMainThread(Event.FloatPointMoreEvent event) {
        FloatPointInfo info = event.getTargetInfo();
        changeBg(info);
    }

    public void onEventMainThread(Event.FloatPointDelEvent delEvent) {

        FloatPointInfo info = delEvent.getInfo();
        //判断是不是就是自己
        if (mInfo.getId() == info.getId()) {
            //移除自己
            removeSelf();
            return;
        }

        //还要判断是不是大于被删除的序号
        if (mInfo.getIndex() > info.getIndex()) {
            mInfo.setIndex(mInfo.getIndex() - 1);
            setText(String.valueOf(mInfo.getIndex()));
        }
    }

    /**
     * Moving a point from yIndex to index: e.g. 2 to 5 shifts points 3..5 down to 2..4; 5 to 2
     * shifts 2..4 up to 3..5.
     */
    public void onEventMainThread(Event.FloatPointUpdateIndexEvent event) {
        if (mInfo.getId() == event.getId()) {
            mInfo.setIndex(event.getIndex());
            setText(String.valueOf(mInfo.getIndex()));
        } else {
            //先比较两个的大小
            int max = Math.max(event.getIndex(), event.getyIndex());
            int min = Math.min(event.getIndex(), event.getyIndex());
            //大的是正序 当前的值都是-1
            if (max == event.getIndex()) {
                if (mInfo.getIndex() > min && mInfo.getIndex() <= max) {
                    mInfo.setIndex(mInfo.getIndex() - 1);
                    setText(String.valueOf(mInfo.getIndex()));
                }
            }// 小的是正序 当前的值都是+1
            else {
                if (mInfo.getIndex() >= min && mInfo.getIndex() < max) {
                    mInfo.setIndex(mInfo.getIndex() + 1);
                    setText(String.valueOf(mInfo.getIndex()));
                }
            }
        }
    }

    public void onEventMainThread(Event.FloatPointUpdateEvent event) {
        if (event.getInfo().getId() == mInfo.getId()) {
            removeSelf();
        }
    }

}
