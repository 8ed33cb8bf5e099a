/*
 * Fills the slots of the recording control panel and handles their clicks. The top button starts
 * recording, the left button returns to BaseApplication.recordBackClass, and the right button
 * opens RecrodAppScriptForBackFloatActivity. The bottom slot has no label and no action. Recording
 * starts at once when the device is rooted or SuPlus reports su mode. Otherwise a flag file
 * decides which dialog to show instead.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.app.RecrodAppScriptForBackFloatActivity;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatControlFuncView;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuNoNetworkDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuRootingDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.RootDownDialog;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRecordHelp;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.suplus.sdk.domain.SuPlus;

import org.apache.commons.io.FilenameUtils;

/**
 * 提供[录制]界面的操作按钮
 */
@SuppressWarnings("ResourceType")
public class FloatControlFuncRecordView extends BaseFloatControlFuncView {


    public FloatControlFuncRecordView(Context context) {
        super(context);
    }

    public FloatControlFuncRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
    }

    @Override
    public void topTextView() {
        mTopTv.setBackgroundResource(R.drawable.icon_circle_recording);
        mTopTv.setText(R.string.menu_record);
    }

    @Override
    public void leftTextView() {
        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_circle_back);
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        mLeftTv.setText(R.string.float_control_child_back);
    }

    @Override
    public void rightTextView() {
        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_circle_script);
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        mRightTv.setText(R.string.float_script);
    }

    /**
     * Left empty, so the bottom slot of this panel gets no icon or text.
     */
    @Override
    public void bottomTextView() {

    }

    /**
     * Checks are made in order: root first, then SuPlus su status. Either one lets recording start
     * straight away.
     */
    @Override
    public void topOnClick() {
        if (PackageUtil.isRoot()) {
            ScriptRecordHelp.getInstance().startRecord(); // 开始录制
        } else if (SuPlus.instance().getStatus()) {// 是不是su模式
            ScriptRecordHelp.getInstance().startRecord();
        } else {
            // Neither root nor su is available, so the content of su_reboot_key_path.txt in the
            // app directory decides which dialog to show.
            String str = FileUtils.readFileContent(FilenameUtils.concat(PathUtil.getMobileAnjianPath(),
                    "su_reboot_key_path.txt"));
            // Example: with isMustRooting true and a file containing "" or " true " (trimmed), a
            // rooting dialog is shown, or the no-network dialog when offline. A file containing
            // "false", or isMustRooting being false, leads to RootDownDialog.
            if (StartScriptManager.getInstance().isMustRooting && (str.trim().equals("") || str.trim().equals("true"))) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    FloatSuRootingDialog suRootingDialog = new FloatSuRootingDialog(mContext);
                    suRootingDialog.show();
                } else {
                    FloatSuNoNetworkDialog suNoNetworkDialog = new FloatSuNoNetworkDialog(mContext);
                    suNoNetworkDialog.show();
                }
            } else {
                // This dialog is built with the application instance, not the view's mContext.
                RootDownDialog rootDownDialog = new RootDownDialog(BaseApplication.getInstance());
                rootDownDialog.show();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Returns to the app screen held in BaseApplication.recordBackClass.
     */
    @Override
    public void leftOnClick() {
        Util.backAPP(mContext, BaseApplication.recordBackClass);
    }

    /**
     * Returns to the app, opening RecrodAppScriptForBackFloatActivity.
     */
    @Override
    public void rigtOnClick() {
        Util.backAPP(mContext, RecrodAppScriptForBackFloatActivity.class);
    }

    /**
     * Bottom slot has no action in this panel.
     */
    @Override
    public void bottomOnClick() {

    }
}
