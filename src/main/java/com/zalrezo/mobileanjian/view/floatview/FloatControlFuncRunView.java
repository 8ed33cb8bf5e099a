/*
 * Fills the slots of the script-run control panel and handles their clicks. The top button starts
 * the current script, the left button reports the run result, and the right button opens the
 * settings dialog for the script held by ScripDateManager. Running uses the same root, then su,
 * then flag-file check as the record panel. When the panel is attached, it may show an 8-second
 * hint toast. The hint is controlled by a shared-preference flag that leftOnClick clears.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatControlFuncView;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSciptSetDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuNoNetworkDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuRootingDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.RootDownDialog;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;
import com.zalrezo.mobileanjian.view.floatview.view.MyToast;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.SharepreferenceUtil;
import com.suplus.sdk.domain.SuPlus;

import org.apache.commons.io.FilenameUtils;

@SuppressWarnings("ResourceType")
public class FloatControlFuncRunView extends BaseFloatControlFuncView {

    public FloatControlFuncRunView(Context context) {
        super(context);
    }

    public FloatControlFuncRunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void topTextView() {
        mTopTv.setBackgroundResource(R.drawable.icon_circle_playing);
        mTopTv.setText(R.string.float_control_child_text_run);
    }

    @Override
    public void leftTextView() {
        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_circle_back);
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        mLeftTv.setText(R.string.float_control_child_back);
    }

    @Override
    public void rightTextView() {
        Drawable topDrawable = getResources().getDrawable(R.drawable.icon_circle_set);
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        mRightTv.setText(R.string.set);
    }

    /**
     * No bottom icon or text for this panel.
     */
    @Override
    public void bottomTextView() {
    }

    /**
     * Root is checked first, then SuPlus su mode. Either one runs StartScriptManager.startScript
     * directly.
     */
    @Override
    public void topOnClick() {
        if (PackageUtil.isRoot()) {
            StartScriptManager.getInstance().startScript(mContext);
        } else if (SuPlus.instance().getStatus()) {// 是不是su模式
            StartScriptManager.getInstance().startScript(mContext);
        } else {
            // Fallback without root or su: the trimmed content of su_reboot_key_path.txt chooses
            // between the rooting dialogs and RootDownDialog.
            String str = FileUtils.readFileContent(FilenameUtils.concat(PathUtil.getMobileAnjianPath(),
                    "su_reboot_key_path.txt"));
            // Example: isMustRooting true with file "true" leads to a rooting dialog, or to the
            // no-network dialog when offline. File "false" leads to RootDownDialog.
            if (StartScriptManager.getInstance().isMustRooting && (str.trim().equals("") || str.trim().equals("true"))) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    FloatSuRootingDialog suRootingDialog = new FloatSuRootingDialog(mContext);
                    suRootingDialog.show();
                } else {
                    FloatSuNoNetworkDialog suNoNetworkDialog = new FloatSuNoNetworkDialog(mContext);
                    suNoNetworkDialog.show();
                }
            } else {
                RootDownDialog rootDownDialog = new RootDownDialog(BaseApplication.getInstance());
                rootDownDialog.show();
            }
        }
    }

    /**
     * Reports the run result through FloatViewManager.
     */
    @Override
    public void leftOnClick() {
        FloatViewManager.getInstance().runResult();
        // With a click manager present, the gui_5 hint flag is set to false so the attach-time
        // toast is not shown again.
        if (FloatViewManager.getInstance().getmClickManager() != null) {
            SharepreferenceUtil.putSharePreBoolean(mContext, "share_file_float_name",
                    "share_file_float_gui_5_node", false);
        }
    }

    @Override
    public void rigtOnClick() {
        // Settings are opened for whatever script ScripDateManager currently holds.
        final Script script = ScripDateManager.getInstance().getScript();
        FloatSciptSetDialog.showDialg(mContext, script);
    }

    /**
     * Bottom slot has no action in this panel.
     */
    @Override
    public void bottomOnClick() {

    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
    }

    /**
     * Attach-time check for the click-script hint.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Script script = ScripDateManager.getInstance().getScript();
        // All conditions must hold: a click manager exists, a script exists and is of type CLICK,
        // the gui_5 flag is still set (it defaults to true, so the hint shows until leftOnClick
        // clears it), and no edit is in progress. The null check comes before getType, so a
        // missing script simply skips the hint.
        if (FloatViewManager.getInstance().getmClickManager() != null && script != null && script.getType()
                .equals(ScriptType.CLICK)
                && SharepreferenceUtil.getSharePreBoolean(mContext, "share_file_float_name",
                "share_file_float_gui_5_node", true) && !ScripDateManager.getInstance().isEdit()) {
            // Hint stays up for 8000 ms.
            MyToast.showToast(mContext, R.string.share_file_float_gui_5_str, 8000L);
        }
    }
}
