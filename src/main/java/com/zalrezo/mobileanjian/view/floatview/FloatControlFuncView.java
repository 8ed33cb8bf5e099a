/*
 * Runs the control panel used to place click points and turn them into a script. A static status,
 * mTopStatue, decides what the left and right buttons do. In NONE they leave to the app. In any
 * other status they save the points with ScriptHelpManager.batchSavePoint: the top button saves
 * then runs, the right button saves then runs through the one-click path, and the left button
 * saves or discards, then resets. restore resets the status to NONE, clears the points and the
 * one-click view, and calls updateView to reset the labels. The bottom button adds a new draggable
 * point.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatControlFuncView;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSaveDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSciptSetDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.RootDownDialog;
import com.zalrezo.mobileanjian.view.floatview.enums.TopStatue;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.inf.IFloatPointDialogCallBack;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatClickManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 提供控制界面的控制按钮
 */
@SuppressWarnings("ResourceType")
public class FloatControlFuncView extends BaseFloatControlFuncView {

    /**
     * Shared by every instance because it is static. NONE means no points are being placed. In the
     * code here only restore writes it, setting NONE. updateView shows it on the buttons.
     */
    public static TopStatue mTopStatue = TopStatue.NONE;

    /**
     * Must be set through setmClickManager before restore runs outside edit mode, because restore
     * calls clearOneClickView on it.
     */
    private FloatClickManager mClickManager;

    public FloatControlFuncView(Context context) {
        super(context);
    }

    public FloatControlFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmClickManager(FloatClickManager mClickManager) {
        this.mClickManager = mClickManager;
    }

    @Override
    public void topTextView() {
        Log.i(FloatControlFuncView.class.getSimpleName(), "topTextView");
        mTopTv.setBackgroundResource(R.drawable.icon_circle_playing);
        mTopTv.setText(R.string.float_control_child_text_run);
    }

    @Override
    public void leftTextView() {
        Log.i(FloatControlFuncView.class.getSimpleName(), "leftTextView");
        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_circle_back);
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        mLeftTv.setText(R.string.float_control_child_back);
    }

    @Override
    public void rightTextView() {
        Log.i(FloatControlFuncView.class.getSimpleName(), "rightTextView");
        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_circle_repeat);
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        mRightTv.setText(R.string.float_control_child_save);
    }

    @Override
    public void bottomTextView() {
        Log.i(FloatControlFuncView.class.getSimpleName(), "bottomTextView");
        mBottomLayout.setBackgroundResource(R.drawable.bg_cricle_bottom);
        mBottomTv.setBackgroundResource(R.drawable.icon_circle_position);
        mBottomTv.setText(R.string.float_control_child_text_location);
    }

    /**
     * Requires root; without root only RootDownDialog is shown. With no points placed the click
     * does nothing.
     */
    @Override
    public void topOnClick() {
        if (PackageUtil.isRoot()) {
            if (FloatPointManager.getInstance().isEmpty()) {
                return;
            }
            // Clears the gui_4 hint flag once the user actually saves and runs.
            SharepreferenceUtil.putSharePreBoolean(mContext, "share_file_float_name",
                    "share_file_float_gui_4_node", false);
            ScriptHelpManager.getInstance().batchSavePoint(mContext, ScripDateManager.getInstance().getScript(),
                    new Callback() {

                        @Override
                        public void onFinish(Object t) {
                            // On save: record the run, then make the returned script current. A
                            // first-time script gets its flag cleared, its prop file written and
                            // the settings dialog shown. Any other script runs through a new small
                            // run view after a delay.
                            ScripDateManager.getInstance().saveNewRun();
                            // The callback result is expected to be a Script; anything else throws
                            // ClassCastException here.
                            Script script = (Script) t;
                            ScripDateManager.getInstance().setScript(script);
                            if (script.isFirst()) {
                                script.setIsFirst(false);
                                ScriptHelpManager.getInstance().witePROPFile(script);
                                FloatSciptSetDialog.showDialg(mContext, script);
                            } else {
                                FloatControlSmallRunView runSmallView = FloatViewManager.getInstance()
                                        .addFloatControlSmallRunView();
                                runSmallView.delayRun();
                            }
                        }

                        @Override
                        public void onError() {
                            // On save failure only a toast is shown; the points and status stay as
                            // they were.
                            ToastUtil.showToast(mContext, "保存失败");
                        }
                    });
        } else {
            RootDownDialog rootDownDialog = new RootDownDialog(mContext);
            rootDownDialog.show();
        }
    }

    @Override
    public void leftOnClick() {

        // In NONE status the left button just returns to the home result screen.
        if (mTopStatue == TopStatue.NONE) {
            Util.backAPP(mContext, BaseApplication.homeResultClass);
        } else {
            // Script is captured before the dialog opens, so "sure" saves into the script that was
            // current at click time.
            final Script script = ScripDateManager.getInstance().getScript();
            // With no points, or nothing marked for saving, the panel is reset without asking.
            if (FloatPointManager.getInstance().isEmpty() || !FloatPointManager.getInstance().isSave()) {
                restore();
            } else {
                FloatSaveDialog.showDialg(mContext, new IFloatPointDialogCallBack() {
                    @Override
                    public void sure() {
                        ScriptHelpManager.getInstance().batchSavePoint(mContext, script, new Callback() {
                            @Override
                            public void onFinish(Object t) {
                                ScripDateManager.getInstance().saveNewRun();
                                // Both outcomes reset the panel, so points are dropped even when
                                // saving fails.
                                restore();
                            }

                            @Override
                            public void onError() {
                                restore();
                            }
                        });
                    }

                    @Override
                    public void cancle() {
                        // Cancel discards the points and resets.
                        restore();
                    }
                });
            }
        }
    }

    @Override
    public void rigtOnClick() {
        // In NONE status the right button returns to the app.
        if (mTopStatue == TopStatue.NONE) {
            Util.backAPP(mContext);
        } else {
            if (FloatPointManager.getInstance().isEmpty()) {
                return;
            }
            SharepreferenceUtil.putSharePreBoolean(mContext, "share_file_float_name",
                    "share_file_float_gui_4_node", false);
            // Same save as the top button, but success hands off to oneOnClickToRun instead of a
            // small run view.
            ScriptHelpManager.getInstance().batchSavePoint(mContext, ScripDateManager.getInstance().getScript(),
                    new Callback() {

                        @Override
                        public void onFinish(Object t) {
                            ScripDateManager.getInstance().saveNewRun();
                            ScripDateManager.getInstance().setScript((Script) t);
                            FloatViewManager.getInstance().oneOnClickToRun();
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToast(mContext, "保存失败");
                        }
                    });
        }
    }

    /**
     * All point function views are told to delete themselves before a new draggable point is
     * added.
     */
    @Override
    public void bottomOnClick() {
        EventBus.getDefault().post(new Event.FloatPointAllFuncDelEvent());
        FloatPointManager.getInstance().addFloatPointItemDrag(mContext);
    }

    public void openTopTextView() {
        mTopTv.setBackgroundResource(R.drawable.icon_circle_hide);
        mTopTv.setText(R.string.float_control_child_text_hide);
    }

    public void closeTopTextView() {
        mTopTv.setBackgroundResource(R.drawable.icon_circle_show);
        mTopTv.setText(R.string.float_control_child_text_show);
    }

    public void noneTopTextView() {
        mTopTv.setBackgroundResource(R.drawable.icon_circle_position);
        mTopTv.setText(R.string.float_control_child_text_location);
    }

    /**
     * Top label follows the status. A status matching none of NONE, OPEN or CLOSE leaves the top
     * label unchanged. The right button shows "home" only in NONE and "save" otherwise, and the
     * left button is always redrawn.
     */
    public void updateView(TopStatue statue) {
        if (statue == TopStatue.NONE) {
            noneTopTextView();
        } else if (statue == TopStatue.OPEN) {
            openTopTextView();
        } else if (statue == TopStatue.CLOSE) {
            closeTopTextView();
        }
        if (statue == TopStatue.NONE) {
            Drawable top = getResources().getDrawable(R.drawable.icon_circle_home);
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            mRightTv.setText(R.string.float_control_child_text_home);
        } else {
            Drawable top = getResources().getDrawable(R.drawable.icon_circle_save);
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            mRightTv.setText(R.string.float_control_child_save);
        }
        leftTextView();
    }

    /**
     * In edit mode this leaves for the home result screen without clearing anything. Otherwise the
     * status is set to NONE before updateView, so the labels show the reset state.
     */
    private void restore() {
        if (ScripDateManager.getInstance().isEdit()) {
            Util.backAPP(mContext, BaseApplication.homeResultClass);
        } else {
            mTopStatue = TopStatue.NONE;
            FloatPointManager.getInstance().clearData();
            mClickManager.clearOneClickView();
            updateView(mTopStatue);
        }
    }
}
