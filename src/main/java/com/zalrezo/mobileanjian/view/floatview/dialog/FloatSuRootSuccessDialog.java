/*
 * Non-cancellable dialog that counts down after root access succeeds, starts the root IPC engine
 * midway, then closes and launches whatever action StartScriptManager has queued. The countdown
 * runs on a Timer thread. The final step is posted through a Handler, so dismissing and starting
 * scripts happen on the thread that created the dialog.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.interfaces.OnEngineStartCallback;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRecordHelp;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;
import com.suplus.sdk.domain.SuPlus;

import java.util.Timer;
import java.util.TimerTask;

public class FloatSuRootSuccessDialog extends BaseDialog {

    private Context mContext;
    private Timer timer = new Timer();
    /**
     * Ticks left. The first tick runs at once, so with 5 the IPC start happens at about 2 s and
     * the finish at about 4 s after scheduling.
     */
    private int second = 5;
    public TimerTask timerTask;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread building the
     * dialog, normally the main thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
            // Nothing is launched if a float window is already open or a script is running.
            // Otherwise mFloatType picks between click, recorded or own, record, and temp runs.
            if (!FloatViewManager.getInstance().isOpenFloat() && !MqAgent.getInstance().isRunningScript()) {
                if (StartScriptManager.getInstance().mFloatType == FloatType.CLICK_RUN) {
                    StartScriptManager.getInstance().startClickScript(mContext);
                } else if (StartScriptManager.getInstance().mFloatType == FloatType.RECORD_RUN || StartScriptManager.getInstance().mFloatType == FloatType.OWN_RUN) {
                    //开始执行脚本
                    StartScriptManager.getInstance().startScript(mContext);
                } else if (StartScriptManager.getInstance().mFloatType == FloatType.RECORD) {
                    //开始执行录制.
                    ScriptRecordHelp.getInstance().startRecord();
                } else if (StartScriptManager.getInstance().mFloatType == FloatType.TEMP_RUN) {
                    StartScriptManager.getInstance().startTempScript(StartScriptManager.getInstance().tempPointInfo);
                }
            }
        }
    };

    public FloatSuRootSuccessDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void setView() {

        setCancelable(false);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_su_root_success, null);
        setContentView(view);

        timerTask = new TimerTask() {
            @Override
            public void run() {
                second--;
                CLog.i("currenttime:" + System.currentTimeMillis());
                // The ticks leave 4, 3, then 2, so this branch runs on the third tick, once per
                // countdown.
                if (second == 2) {
                    CLog.i("getStatus:" + SuPlus.instance().getStatus());
                    if (!MqAgent.getInstance().isIpcServiceStarted()) {
                        MqAgent.getInstance().startRootIpc(mContext, new OnEngineStartCallback() {
                            @Override
                            public void onEngineStart() {
                                Log.i(FloatSuRootSuccessDialog.class.getSimpleName(), "启动了引擎");
                            }
                        });
                    }
                }
                if (second <= 0) {
                    myHandler.sendEmptyMessage(0);
                    // Cancelling ends the Timer for good. A cancelled Timer rejects new schedules,
                    // so setView must not run twice on one instance.
                    timer.cancel();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

}
