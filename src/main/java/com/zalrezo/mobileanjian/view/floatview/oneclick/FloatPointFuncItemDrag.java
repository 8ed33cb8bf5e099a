/*
 * A small floating panel shown beside one coordinate point that displays the point's num and time
 * values. It offers a play button and a settings area. setInfo drives everything: optionLocation
 * measures whether a panel centred above the point would pass within 16dp of a screen edge. It
 * then inflates one of seven layouts, each with its arrow on a different side, and stores the
 * window origin in mLeft and mTop. Play starts the point as a temporary script when root or SuPlus
 * is available, and otherwise routes through rooting or download dialogs. The panel removes itself
 * when EventBus reports its own point deleted, all panels closed, or a drag close.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.core.content.loadstate.IView;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloat;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatPointSetDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuNoNetworkDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuRootingDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.RootDownDialog;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.event.FloatControlFunRunClickViewEvent;
import com.zalrezo.mobileanjian.view.floatview.event.FloatPointItemDragEvent;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.ScreenUtil;
import com.suplus.sdk.domain.SuPlus;

import de.greenrobot.event.EventBus;

import org.apache.commons.io.FilenameUtils;

/**
 * 坐标点的功能设置悬浮窗
 */
public class FloatPointFuncItemDrag extends BaseFloat implements IView, View.OnClickListener {

    private LinearLayout mLayout;
    /**
     * Panel size in pixels, 208dp by 76dp, set again by optionLocation before any placement math.
     */
    private int mH;
    private int mW;
    /**
     * Window origin chosen by optionLocation and the edge helpers, read when the window params are
     * built.
     */
    private int mTop;
    private int mLeft;
    private Context mContext;
    private View mLinearLayout;
    private LinearLayout mFuncLly;
    private ImageView playIv;
    private TextView mTimeTv;
    private TextView mNumTv;
    private FloatPointInfo mInfo;
    /**
     * isShowDialog 避免在快速点击的时候弹出多个dialog
     */
    private boolean isShowDialog;

    /**
     * The three init hooks are empty here, so the view has no content until setInfo inflates a
     * layout; createFloatPointFuncItemView calls setInfo before addFloat.
     */
    public FloatPointFuncItemDrag(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        // Top-left gravity makes x and y the screen offsets of the panel's top-left corner, which
        // is what the placement helpers compute.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.x = mLeft;
        mParams.y = mTop;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void init(Context context) {
        mContext = context;
        initView();
        initDataAfterView();
        initListener();
    }

    @Override
    public void initDataBeforView() {
        // Same 208dp by 76dp sizes that optionLocation recomputes.
        mW = ScreenUtil.dip2px(mContext, 208);
        mH = ScreenUtil.dip2px(mContext, 76);
    }

    public void setInfo(FloatPointInfo info) {
        this.mInfo = info;
        // Must come first: the child views looked up below only exist after optionLocation has
        // inflated a layout into this view.
        optionLocation();

        mLinearLayout = findViewById(R.id.float_point_lly);
        mFuncLly = (LinearLayout) findViewById(R.id.float_point_func_lly);
        mNumTv = (TextView) findViewById(R.id.float_point_num_tv);
        mTimeTv = (TextView) findViewById(R.id.float_point_time_tv);
        mLayout = (LinearLayout) findViewById(R.id.float_point_lly);
        playIv = (ImageView) findViewById(R.id.float_point_func_play);
        mNumTv.setText(String.valueOf(mInfo.getNum()));
        mTimeTv.setText(String.valueOf(mInfo.getTime()));
        mFuncLly.setOnClickListener(this);
        playIv.setOnClickListener(this);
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
        // Root access or an active SuPlus status both run the point at once; otherwise the run
        // type is recorded as TEMP_RUN before any dialog opens.
        if (id == playIv.getId()) {
            if (PackageUtil.isRoot()) {
                StartScriptManager.getInstance().startTempScript(mInfo);
            } else {
                if (SuPlus.instance().getStatus()) {
                    StartScriptManager.getInstance().startTempScript(mInfo);
                } else {
                    StartScriptManager.getInstance().mFloatType = FloatType.TEMP_RUN;
                    String rebootKeyContent = FileUtils.readFileContent(FilenameUtils.concat(PathUtil.getMobileAnjianPath(), "su_reboot_key_path.txt"));
                    // Rooting is offered only when the manager requires it and the key file is
                    // blank or holds "true"; any other content goes to the download dialog.
                    if (StartScriptManager.getInstance().isMustRooting && (rebootKeyContent.trim().equals("") || rebootKeyContent.trim().equals("true"))) {
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            // The point is kept on the manager so the rooting flow can run it
                            // later, after this panel may have closed.
                            StartScriptManager.getInstance().tempPointInfo = mInfo;
                            new FloatSuRootingDialog(mContext).show();
                        } else {
                            new FloatSuNoNetworkDialog(mContext).show();
                        }
                    } else {
                        // Shown with the application context rather than this view's context.
                        new RootDownDialog(BaseApplication.getInstance()).show();
                    }
                }
            }
        } else if (id == mFuncLly.getId()) {
            // The flag blocks further settings dialogs from fast repeated taps; only
            // HideSetPointDialogEvent clears it.
            if (!isShowDialog) {
                isShowDialog = true;
                // 打开设置
                FloatPointSetDialog.show(mContext, mInfo, new FloatPointSetDialog.IFloatPointSetViewCallBack() {
                    @Override
                    public void sure() {
                        // Re-reads num and time from mInfo, the same object passed to the dialog,
                        // once the user confirms.
                        mNumTv.setText(String.valueOf(mInfo.getNum()));
                        mTimeTv.setText(String.valueOf(mInfo.getTime()));
                    }
                });
            }
        }
    }

    /**
     * Creates, fills and shows a panel in the order the class needs: construct, then setInfo, then
     * addFloat.
     */
    public static void createFloatPointFuncItemView(Context context, FloatPointInfo info) {
        FloatPointFuncItemDrag floatPointFuncItemView = new FloatPointFuncItemDrag(context);
        floatPointFuncItemView.setInfo(info);
        floatPointFuncItemView.addFloat();
    }

    /**
     * Picks the layout from the default position, centred above the point with a 59dp point-height
     * gap. It switches to an edge variant when any side comes within the 16dp margin. For example,
     * with dip2px at scale 1 and a point at (50, 500) on a 1920-high screen: left is 50-104=-54
     * (under 16), top is 500-59-76=365, and bottom is 441. That selects the plain left layout.
     */
    private void optionLocation() {
        mW = ScreenUtil.dip2px(mContext, 208);
        mH = ScreenUtil.dip2px(mContext, 76);


        int pointH = ScreenUtil.dip2px(mContext, 59);
        int left = (int) (mInfo.getX() - mW / 2);
        int top = (int) (mInfo.getY() - pointH - mH);
        int right = left + mW;
        int button = top + mH;
        int mar = ScreenUtil.dip2px(mContext, 16);

        int screenW = ScreenUtil.getCurrentScreenWidth1(mContext);
        int screenH = ScreenUtil.getCurrentScreenHeight1(mContext);

        // The left check wins over the right check, so a screen narrower than the panel plus both
        // margins always gets a left variant.
        if (left < mar) {
            if (top < mar) {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_left_top, this);
                leftTop();
            } else if (button > screenH - mar) {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_left_bottom, this);
                leftBottom();
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_left, this);
                this.left();
            }
        } else if (right > screenW - mar) {
            if (top < mar) {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_right_top, this);
                rightTop();
            } else if (button > screenH - mar) {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_right_bottom, this);
                rightBottom();
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_right, this);
                right();
            }
        } else {
            // In the middle column only the top edge is tested: room above goes to the default
            // layout, no room puts the panel below the point.
            if (top < mar) {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func_bottom, this);
                bottom();
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.view_float_point_func, this);
                mLeft = left;
                mTop = top;
            }
        }
    }

    /**
     * The panel sits left of the point, its top 10dp above the point, with a 23dp horizontal gap.
     */
    private void rightTop() {
        int offW = ScreenUtil.dip2px(mContext, 23);
        int offH = ScreenUtil.dip2px(mContext, 10);
        mLeft = (int) (mInfo.getX() - offW - mW);
        mTop = (int) (mInfo.getY() - offH);
    }

    /**
     * The panel sits left of the point and ends 48dp above it, with a 30dp gap.
     */
    private void rightBottom() {
        int offW = ScreenUtil.dip2px(mContext, 30);
        int offH = ScreenUtil.dip2px(mContext, 48);
        mLeft = (int) (mInfo.getX() - offW - mW);
        mTop = (int) (mInfo.getY() - offH - mH);
    }

    /**
     * Mirror of rightBottom: the panel starts 30dp right of the point.
     */
    private void leftBottom() {
        int offW = ScreenUtil.dip2px(mContext, 30);
        int offH = ScreenUtil.dip2px(mContext, 48);
        mLeft = (int) (mInfo.getX() + offW);
        mTop = (int) (mInfo.getY() - offH - mH);
    }

    /**
     * Mirror of rightTop: the panel starts 23dp right of the point, its top 10dp above the point.
     */
    private void leftTop() {
        int offW = ScreenUtil.dip2px(mContext, 23);
        int offH = ScreenUtil.dip2px(mContext, 10);
        mLeft = (int) (mInfo.getX() + offW);
        mTop = (int) (mInfo.getY() - offH);
    }

    /**
     * The panel is vertically centred on the point image with half the 46dp point width as a gap.
     * For point (50, 500) at scale 1: mLeft=50+23=73 and mTop=500-29-38=433, using integer halves.
     */
    private void left() {
        int pointW = ScreenUtil.dip2px(mContext, 46);
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() + pointW / 2);
        mTop = (int) (mInfo.getY() - pointH / 2 - mH / 2);
    }

    /**
     * Mirror of left: the panel's right edge sits half a point width left of x.
     */
    private void right() {
        int pointW = ScreenUtil.dip2px(mContext, 46);
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() - pointW / 2 - mW);
        mTop = (int) (mInfo.getY() - pointH / 2 - mH / 2);
    }


    /**
     * The panel is centred horizontally and starts at the point's y, so it hangs below the point.
     */
    private void bottom() {
        mLeft = (int) (mInfo.getX() - mW / 2);
        mTop = (int) (mInfo.getY());
    }

    /**
     * Same position the default branch of optionLocation computes inline.
     */
    private void top() {
        int pointH = ScreenUtil.dip2px(mContext, 59);
        mLeft = (int) (mInfo.getX() - mW / 2);
        mTop = (int) (mInfo.getY() - pointH - mH);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a removed panel stops reacting to deletion and close
        // events.
        EventBus.getDefault().register(this);
    }

    /**
     * Event  通知删除功能按钮
     *
     * @param delEvent
     */
    public void onEventMainThread(Event.FloatPointDelEvent delEvent) {
        // Only the panel whose point id matches the deleted one closes; panels for other points
        // stay.
        if (mInfo.getId() == delEvent.getInfo().getId()) {
            removeSelf();
        }
    }

    /**
     * Unconditional, so one post closes every open panel, as FloatOneClickView.addPointView does
     * before adding a point.
     */
    public void onEventMainThread(Event.FloatPointAllFuncDelEvent event) {
        removeSelf();
    }

    public void onEventMainThread(FloatPointItemDragEvent.CloseEvent event) {
        removeSelf();
    }

    public void removeSelf() {
        super.removeFloat();
    }

    public FloatPointInfo getmInfo() {
        return mInfo;
    }

    /**
     * Sent when the settings dialog is hidden; clearing the flag lets the settings area open a
     * dialog again.
     */
    public void onEventMainThread(FloatControlFunRunClickViewEvent.HideSetPointDialogEvent event) {
        isShowDialog = false;
    }

}
