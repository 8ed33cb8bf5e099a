/*
 * Dialog shown while root access is being obtained. Attaching it to a window subscribes it to
 * EventBus. Unless rooting is already under way, it also writes "false" to su_reboot_key_path.txt
 * in the app directory and starts rooting. It closes on a SuRootingDimissEvent.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.event.DialogEvent;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;
import com.zalrezo.util.FileUtils;

import de.greenrobot.event.EventBus;

import org.apache.commons.io.FilenameUtils;

public class FloatSuRootingDialog extends BaseDialog {

    private Context mContext;

    public FloatSuRootingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void setView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_float_su_rooting, null);
        setContentView(view);
    }

    public void onEventMainThread(DialogEvent.SuRootingDimissEvent suRootingDimissEvent) {
        // Arrives through EventBus and is delivered only while this dialog is attached, so the
        // dismissal must be posted after the dialog is shown.
        this.dismiss();
    }

    public void onEventMainThread(Event.onConfigurationChangedEvent onConfigurationChangedEvent) {
        this.dismiss();
        // The replacement checks isRooting again when it attaches, so whether rooting restarts
        // depends on that flag at that moment.
        new FloatSuRootingDialog(mContext).show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        if (!StartScriptManager.getInstance().isRooting) {
            FileUtils.writeFile(FilenameUtils.concat(PathUtil.getMobileAnjianPath(), "su_reboot_key_path.txt"), "false", false);
            StartScriptManager.getInstance().startSuRooting();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
