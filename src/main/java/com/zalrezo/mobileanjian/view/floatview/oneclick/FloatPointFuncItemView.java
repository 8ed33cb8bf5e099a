/*
 * Shows a floating panel with a point's click count and click time next to its marker, and chooses
 * among eight layout variants so the panel stays at least 16dp inside the screen. setInfo stores
 * the FloatPointInfo, runs optionLocation to inflate a variant and compute mLeft/mTop, and then
 * binds the text views. layoutView recomputes the box and applies it with layout, so setInfo must
 * run first. Tapping the function area opens FloatPointSetDialog and refreshes both texts when its
 * sure callback runs. While attached, the view listens on the default EventBus and removes itself
 * from its parent on a delete event for its own point or on a delete-all event.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.core.content.loadstate.IView;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatPointSetDialog;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

public class FloatPointFuncItemView extends LinearLayout implements IView, View.OnClickListener {
    private Context mContext;

    private LinearLayout mFuncLly;
    private TextView mNumTv;
    private TextView mTimeTv;
    private LinearLayout mLayout;
    /**
     * Panel size in pixels, 186dp by 76dp; optionLocation and layoutView reset both values before
     * each placement.
     */
    private int mW;
    private int mH;

    /**
     * Top-left corner of the panel in screen pixels. optionLocation or the helper for the chosen
     * variant writes it, and layoutView reads it.
     */
    private int mLeft;
    private int mTop;

    /**
     * Point being shown; it must be set through setInfo before layoutView runs or a
     * FloatPointDelEvent arrives, since both read it.
     */
    private FloatPointInfo mInfo;
    private View mLinearLayout;

    public FloatPointFuncItemView(Context context) {
        super(context);
        init(context);
    }

    public FloatPointFuncItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only the empty IView hooks run here. The layout is inflated later by setInfo, because the
     * variant depends on the point's position.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        initDataAfterView();
        initListener();
    }

    @Override
    public void initDataBeforView() {
        mW = ScreenUtil.dip2px(mContext, 186);
        mH = ScreenUtil.dip2px(mContext, 76);
    }

    public void setInfo(FloatPointInfo info) {
        mInfo = info;
        optionLocation();
        // mLinearLayout and mLayout both hold float_point_lly. These lookups work only after
        // optionLocation has inflated a variant into this view.
        mLinearLayout = findViewById(R.id.float_point_lly);
        mFuncLly = (LinearLayout) findViewById(R.id.float_point_func_lly);
        mNumTv = (TextView) findViewById(R.id.float_point_num_tv);
        mTimeTv = (TextView) findViewById(R.id.float_point_time_tv);
        mLayout = (LinearLayout) findViewById(R.id.float_point_lly);
        // Only the function area gets this listener, and onClick matches its id.
        mFuncLly.setOnClickListener(this);
        mNumTv.setText(String.valueOf(mInfo.getNum()));
        mTimeTv.setText(String.valueOf(mInfo.getTime()));

    }


    @Override
    public void initView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mFuncLly.getId()) {
            // The dialog receives mInfo itself, and sure re-reads num and time from that object,
            // so the texts show whatever mInfo holds once the dialog confirms.
            FloatPointSetDialog.show(mContext,mInfo, new FloatPointSetDialog.IFloatPointSetViewCallBack() {
                @Override
                public void sure() {
                    mNumTv.setText(String.valueOf(mInfo.getNum()));
                    mTimeTv.setText(String.valueOf(mInfo.getTime()));
                }
            });
        }
    }

    /**
     * setInfo runs before addView, so the variant is inflated and the texts are filled before the
     * view is attached and registers with EventBus.
     */
    public static void createFloatPointFuncItemView(Context mContext, ViewGroup view, FloatPointInfo info) {
        FloatPointFuncItemView floatPointFuncItemView = new FloatPointFuncItemView(mContext);
        floatPointFuncItemView.setInfo(info);
        view.addView(floatPointFuncItemView);
    }

    /**
     * Applies the placement directly with layout rather than through layout params, using a fixed
     * box; e.g. at density 2 with mLeft 146 and mTop 265, the bounds are 146, 265, 518, 417.
     */
    public void layoutView() {
        mW = ScreenUtil.dip2px(mContext, 186);
        mH = ScreenUtil.dip2px(mContext, 76);
        optionLocation();
        super.layout(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    /**
     * True when the whole box lies at least 16dp inside the current screen on every side; e.g. at
     * density 2 on a 1080-wide screen, left must be at least 32 and right at most 1048.
     */
    private boolean isOk(int mLeft, int mTop, int mRight, int mBottom) {
        int mar = ScreenUtil.dip2px(mContext, 16);
        int screenW = ScreenUtil.getCurrentScreenWidth1(mContext);
        int screenH = ScreenUtil.getCurrentScreenHeight1(mContext);
        return mLeft >= mar && mRight <= screenW - mar && mTop >= mar && mBottom <= screenH - mar;
    }

    /**
     * Tries placements in a fixed order (top, bottom, left-top, left, left-bottom, right-top,
     * right, right-bottom) and inflates the first whose box passes isOk. Each test overwrites
     * mLeft/mTop, so if none fits, nothing is inflated and the fields hold the right-bottom box.
     */
    private void optionLocation1() {
        if (top1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func, this);
        } else if (bottom1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_bottom, this);
        } else if (leftTop1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_left_top, this);
        } else if (left1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_left, this);
        } else if (leftBottom1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_left_bottom, this);
        } else if (rightTop1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_right_top, this);
        } else if (right1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_right, this);
        } else if (rightBottom1()) {
            LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_right_bottom, this);
        }
    }


    /**
     * Same geometry as rightTop, but it also reports through isOk whether the box fits; the other
     * methods ending in 1 pair with their plain counterparts the same way.
     */
    private boolean rightTop1() {
        int offW = ScreenUtil.dip2px(mContext, 23);
        int offH = ScreenUtil.dip2px(mContext, 10);
        mLeft = (int) (mInfo.getX() - offW - mW);
        mTop = (int) (mInfo.getY() - offH);
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    private boolean rightBottom1() {
        int offW = ScreenUtil.dip2px(mContext, 30);
        int offH = ScreenUtil.dip2px(mContext, 48);
        mLeft = (int) (mInfo.getX() - offW - mW);
        mTop = (int) (mInfo.getY() - offH - mH);
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    private boolean leftBottom1() {
        int offW = ScreenUtil.dip2px(mContext, 30);
        int offH = ScreenUtil.dip2px(mContext, 48);
        mLeft = (int) (mInfo.getX() + offW);
        mTop = (int) (mInfo.getY() - offH - mH);
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    private boolean leftTop1() {
        int offW = ScreenUtil.dip2px(mContext, 23);
        int offH = ScreenUtil.dip2px(mContext, 10);
        mLeft = (int) (mInfo.getX() + offW);
        mTop = (int) (mInfo.getY() - offH);
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    private boolean left1() {
        int pointW = ScreenUtil.dip2px(mContext, 46);
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() + pointW / 2);
        mTop = (int) (mInfo.getY() - pointH / 2 - mH / 2);
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    private boolean right1() {
        int pointW = ScreenUtil.dip2px(mContext, 46);
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() - pointW / 2 - mW);
        mTop = (int) (mInfo.getY() - pointH / 2 - mH / 2);
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    private boolean bottom1() {
        mLeft = (int) (mInfo.getX() - mW / 2);
        mTop = (int) (mInfo.getY());
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    private boolean top1() {
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() - mW / 2);
        mTop = (int) (mInfo.getY() - pointH - mH);
        return isOk(mLeft, mTop, mLeft + mW, mTop + mH);
    }

    /**
     * Picks one of the layouts by testing the default "above the point" box against a 16dp screen
     * margin, then sets mLeft/mTop for the chosen variant. Only the first call inflates the
     * variant into this view; later calls just place it again.
     */
    private void optionLocation() {
        mW = ScreenUtil.dip2px(mContext, 186);
        mH = ScreenUtil.dip2px(mContext, 76);
        int pointH = ScreenUtil.dip2px(mContext, 59);
        // The default box is centred horizontally on the point and sits one 59dp marker height
        // plus the panel height above it; e.g. density 2, point (100, 400): left -86, top 130,
        // right 286, bottom 282.
        int left = (int) (mInfo.getX() - mW / 2);
        int top = (int) (mInfo.getY() - pointH - mH);
        int right = left + mW;
        int button = top + mH;
        int mar = ScreenUtil.dip2px(mContext, 16);
        int screenW = ScreenUtil.getCurrentScreenWidth1(mContext);
        int screenH = ScreenUtil.getCurrentScreenHeight1(mContext);

        // Horizontal overflow picks the side first, then vertical overflow picks the corner; e.g.
        // left -86 is under the 32px margin and top 130 fits, so the plain left variant is used.
        if (left < mar) {
            if (top < mar) {
                inflateOnce(R.layout.view_float_point_func_left_top);
                leftTop();
            } else if (button > screenH - mar) {
                inflateOnce(R.layout.view_float_point_func_left_bottom);
                leftBottom();
            } else {
                inflateOnce(R.layout.view_float_point_func_left);
                left();
            }
        } else if (right > screenW - mar) {
            if (top < mar) {
                inflateOnce(R.layout.view_float_point_func_right_top);
                rightTop();
            } else if (button > screenH - mar) {
                inflateOnce(R.layout.view_float_point_func_right_bottom);
                rightBottom();
            } else {
                inflateOnce(R.layout.view_float_point_func_right);
                right();
            }
        } else {
            // Only the top edge is tested in this column: a box that is too high flips below the
            // point.
            if (top < mar) {
                inflateOnce(R.layout.view_float_point_func_bottom);
                bottom();
            } else {
                inflateOnce(R.layout.view_float_point_func);
                // The default variant keeps the computed box unchanged.
                mLeft = left;
                mTop = top;
            }
        }
    }

    /**
     * Inflation happens only while the view has no children, so a later placement that picks a
     * different variant keeps the first layout and changes only mLeft/mTop.
     */
    private void inflateOnce(int layoutId) {
        if (getChildCount() == 0) {
            LayoutInflater.from(mContext).inflate(layoutId, this);
        }
    }

    /**
     * Puts the panel left of the point, with its right edge 23dp short of the point and its top
     * 10dp above it.
     */
    private void rightTop() {
        int offW = ScreenUtil.dip2px(mContext, 23);
        int offH = ScreenUtil.dip2px(mContext, 10);
        mLeft = (int) (mInfo.getX() - offW - mW);
        mTop = (int) (mInfo.getY() - offH);
    }

    /**
     * Puts the panel left of and above the point, with its right edge 30dp left of it and its
     * bottom edge 48dp above it.
     */
    private void rightBottom() {
        int offW = ScreenUtil.dip2px(mContext, 30);
        int offH = ScreenUtil.dip2px(mContext, 48);
        mLeft = (int) (mInfo.getX() - offW - mW);
        mTop = (int) (mInfo.getY() - offH - mH);
    }

    /**
     * Mirror of rightBottom: the left edge is 30dp right of the point and the bottom edge 48dp
     * above it.
     */
    private void leftBottom() {
        int offW = ScreenUtil.dip2px(mContext, 30);
        int offH = ScreenUtil.dip2px(mContext, 48);
        mLeft = (int) (mInfo.getX() + offW);
        mTop = (int) (mInfo.getY() - offH - mH);
    }

    /**
     * Mirror of rightTop: the left edge is 23dp right of the point and the top 10dp above it.
     */
    private void leftTop() {
        int offW = ScreenUtil.dip2px(mContext, 23);
        int offH = ScreenUtil.dip2px(mContext, 10);
        mLeft = (int) (mInfo.getX() + offW);
        mTop = (int) (mInfo.getY() - offH);
    }

    /**
     * Puts the left edge half a 46dp marker width right of the point, centred vertically on a spot
     * half a 59dp marker height above it; e.g. density 2, point (100, 400): mLeft 146, mTop 265.
     */
    private void left() {
        int pointW = ScreenUtil.dip2px(mContext, 46);
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() + pointW / 2);
        mTop = (int) (mInfo.getY() - pointH / 2 - mH / 2);
    }

    /**
     * Mirror of left: the right edge is half a marker width left of the point.
     */
    private void right() {
        int pointW = ScreenUtil.dip2px(mContext, 46);
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() - pointW / 2 - mW);
        mTop = (int) (mInfo.getY() - pointH / 2 - mH / 2);
    }

    /**
     * Puts the top edge at the point itself, centred horizontally.
     */
    private void bottom() {
        mLeft = (int) (mInfo.getX() - mW / 2);
        mTop = (int) (mInfo.getY());
    }

    /**
     * Same box as optionLocation's default, which optionLocation assigns inline.
     */
    private void top() {
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() - mW / 2);
        mTop = (int) (mInfo.getY() - pointH - mH);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration on attach, so a removed view stops receiving delete events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(Event.FloatPointDelEvent delEvent) {
        // Only the panel for the deleted point closes; the others stay.
        if (mInfo.getId() == delEvent.getInfo().getId()) {
            removeSelf();
        }

    }


    /**
     * Delete-all closes every attached panel, whatever its point.
     */
    public void onEventMainThread(Event.FloatPointAllFuncDelEvent event) {
        removeSelf();
    }


    public void removeSelf() {
        // Needs a parent: it casts getParent to ViewGroup and calls removeView on it, so it must
        // be called while the view is still added.
        ViewGroup parentView = (ViewGroup) getParent();
        parentView.removeView(this);
    }

    public FloatPointInfo getmInfo() {
        return mInfo;
    }


    /**
     * Sizes the function area in dp from w and h, but takes this view's padding as raw pixels with
     * the left padding at 0, and sets the background of float_point_lly.
     */
    private void setStyle(int bgId, float top, float right, float bottom, int w, int h) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) mFuncLly.getLayoutParams();
        layoutParams.width = ScreenUtil.dip2px(mContext, w);
        layoutParams.height = ScreenUtil.dip2px(mContext, h);
        setPadding(0, (int) top, (int) right, (int) bottom);
        mLayout.setBackgroundResource(bgId);
    }

}
