/*
 * Starts scripts from the floating panels and runs SU rooting when needed. startScript opens the
 * run settings dialog on a script's first run; on later runs it adds the small run icon and runs
 * after a delay. startClickScript saves the edited points first, and startTempScript writes a
 * single point as a throwaway script. The public fields are state shared with other views: run
 * panels set mFloatType, and tempPointInfo holds the point to run once rooting succeeds.
 * startSuRooting polls SuPlus every second on the main thread and posts a dismiss event whatever
 * the outcome.
 */
package com.zalrezo.mobileanjian.view.floatview.suplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.suplus.sdk.domain.SuPlus;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallRunView;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSciptSetDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuNoNetworkDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuRootSuccessDialog;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.event.DialogEvent;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatClickManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 有 root 或 SU 会话时开始运行脚本；没有时的 SU 提权
 */
public class StartScriptManager {

    // 提权时检查 SU 会话的间隔（毫秒）和次数，共一分钟
    private static final int CHECK_TIME = 1000;
    /**
     * 60 checks one second apart give a limit of about one minute.
     */
    private static final int CHECK_COUNT = 60;
    // 运行单个坐标点用的临时脚本
    private static final String TEMP_NAME = "temp";
    /**
     * The fixed name and id give every temporary run the same file name, "temp(0)" followed by
     * Script.PROP, in the click temp folder.
     */
    private static final String TEMP_ID = "0";

    private static StartScriptManager mInstance;

    /**
     * 当前运行面板的类型，提权成功后按它继续
     */
    public FloatType mFloatType;
    /**
     * 提权成功后要运行的坐标点
     */
    public FloatPointInfo tempPointInfo;
    /**
     * 没有 root 时先提供 SU 提权
     */
    public boolean isMustRooting = true;
    /**
     * 正在提权
     */
    public boolean isRooting;

    /**
     * The handler is bound to the main looper, so the polling and the dialogs it shows always run
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private StartScriptManager() {
    }

    public static StartScriptManager getInstance() {
        if (mInstance == null) {
            mInstance = new StartScriptManager();
        }
        return mInstance;
    }

    /**
     * 运行当前脚本：第一次运行先打开运行设置，之后在运行小图标上延时运行
     */
    public void startScript(Context context) {
        Script script = ScripDateManager.getInstance().getScript();
        // The first-run flag is cleared and saved before the dialog opens, so the settings dialog
        // appears only once per script, even if the user dismisses it.
        if (script.isFirst()) {
            script.setIsFirst(false);
            ScriptHelpManager.getInstance().witePROPFile(script);
            FloatSciptSetDialog.showDialg(context, script);
        } else {
            // addFloatControlSmallRunView can return null; in that case nothing runs.
            FloatControlSmallRunView runView = FloatViewManager.getInstance().addFloatControlSmallRunView();
            if (runView != null) {
                runView.delayRun();
            }
        }
    }

    /**
     * 保存坐标点后立即运行点击脚本
     */
    public void startClickScript(final Context context) {
        ScriptHelpManager.getInstance().batchSavePoint(context, ScripDateManager.getInstance().getScript(),
                new Callback<Script>() {
                    @Override
                    public void onFinish(Script script) {
                        // The saved script becomes current before the run starts, so the run uses
                        // the points just saved.
                        ScripDateManager.getInstance().setScript(script);
                        // 运行时收起点击编辑的悬浮窗
                        FloatClickManager clickManager = FloatViewManager.getInstance().getmClickManager();
                        if (clickManager != null) {
                            // The edits are saved before the editing float is removed, and only
                            // then is the run icon added.
                            clickManager.onSave();
                            clickManager.removeFloatControlSmallView();
                        }
                        FloatControlSmallRunView runView = FloatViewManager.getInstance().addFloatControlSmallRunView();
                        if (runView != null) {
                            runView.delayClickRun();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(context, "保存失败");
                    }
                });
    }

    /**
     * 只运行一个坐标点：写成临时目录下的临时脚本再运行
     */
    public void startTempScript(FloatPointInfo info) {
        Script script = new Script();
        script.setName(TEMP_NAME);
        script.setId(TEMP_ID);
        // Example: TEMP_NAME "temp" and TEMP_ID "0" give the file name "temp(0)" followed by
        // Script.PROP.
        script.setPROPFile(new File(PathUtil.getMobileanjianClickTemp(), TEMP_NAME + "(" + TEMP_ID + ")" + Script.PROP));
        List<FloatPointInfo> infos = new ArrayList<>();
        infos.add(info);
        ScriptHelpManager.getInstance().writeMQFileNoDir(script, FloatPointManager.getInstance().pointToCode(infos),
                new Callback<Script>() {
                    @Override
                    public void onFinish(Script script) {
                        FloatControlSmallRunView runView = FloatViewManager.getInstance().addFloatControlSmallRunView();
                        if (runView != null) {
                            runView.delayClickTempRun(script);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * SU 提权：等待 SuPlus 建立 SU 会话，成功后显示成功对话框（它会继续运行），
     * 一分钟内没有建立时结束；期间断网的提示没有网络。结束时关闭正在提权的对话框。
     */
    public void startSuRooting() {
        isRooting = true;
        final Context context = ScripDateManager.getInstance().getContext();
        mHandler.postDelayed(new Runnable() {
            // count lives inside this runnable, so each startSuRooting call begins its own count
            // at 0.
            private int count;

            @Override
            public void run() {
                count++;
                // The first check runs one second after the start. If the session appears on, say,
                // the 5th check, rooting ends and the success dialog opens. If it never appears,
                // rooting ends after the 60th check, about 60 s in.
                if (SuPlus.instance().getStatus()) {
                    endRooting();
                    new FloatSuRootSuccessDialog(context).show();
                } else if (count >= CHECK_COUNT) {
                    endRooting();
                    // The no-network dialog appears only on timeout while offline; a timeout while
                    // online ends with nothing but the dismiss event.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        new FloatSuNoNetworkDialog(context).show();
                    }
                } else {
                    mHandler.postDelayed(this, CHECK_TIME);
                }
            }
        }, CHECK_TIME);
    }

    private void endRooting() {
        isRooting = false;
        // The dismiss event is posted before any result dialog is created, so the rooting dialog
        // closes on every outcome.
        EventBus.getDefault().post(new DialogEvent.SuRootingDimissEvent());
    }
}
