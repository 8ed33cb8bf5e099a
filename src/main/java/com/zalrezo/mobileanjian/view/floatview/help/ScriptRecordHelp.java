/*
 * Runs one script recording at a time. startRecord builds a RECORD script in the current script's
 * category, creates it, and has MqAgent record into its .mq file while FloatViewManager shows the
 * recording state. stopRecord ends both, and only when the agent reports success does it write the
 * PROP file and make the script current. closetRecord then switches to the run panel, while
 * onDestory only saves. mRecordScript is the shared state: it makes a second startRecord do
 * nothing and a second stop return false. init must come first, because the default name is built
 * with mContext.
 */
package com.zalrezo.mobileanjian.view.floatview.help;

import android.content.Context;

import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

/**
 * 录制脚本：引擎把录下的操作写成新脚本的 .mq，结束后保存为当前分类下的录制脚本并打开它的运行面板
 */
public class ScriptRecordHelp {

    private static ScriptRecordHelp mInstance;

    private Context mContext;
    /**
     * 正在录制的脚本，没有录制时为 null
     */
    private Script mRecordScript;

    private ScriptRecordHelp() {
    }

    public static ScriptRecordHelp getInstance() {
        if (mInstance == null) {
            mInstance = new ScriptRecordHelp();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 开始录制：新脚本取默认名字和 id，显示录制中的小图标和计时
     */
    public void startRecord() {
        if (mRecordScript != null) {
            return;
        }
        ScriptHelpManager helpManager = ScriptHelpManager.getInstance();
        Script script = new Script();
        script.setType(ScriptType.RECORD);
        // The category is taken from the current script, so ScripDateManager must already hold a
        // script before recording starts.
        script.setCategory(ScripDateManager.getInstance().getScript().getCategory());
        script.setName(helpManager.getDefaultName(mContext, script.getCategory().getCategoryFile()));
        helpManager.createScript(script);
        mRecordScript = script;
        MqAgent.getInstance().startRecord(script.getMQFile().getAbsolutePath());
        FloatViewManager.getInstance().startRecord();
    }

    /**
     * 结束录制，保存后进入这个脚本的运行面板
     */
    public void closetRecord() {
        if (stopRecord()) {
            FloatViewManager.getInstance().recordToRun();
        }
    }

    /**
     * 悬浮窗关闭时还在录制的，保存录下的内容
     */
    public void onDestory() {
        stopRecord();
    }

    private boolean stopRecord() {
        if (mRecordScript == null) {
            return false;
        }
        Script script = mRecordScript;
        // The field is cleared before the agent is asked to stop, so the helper is idle even when
        // stopping fails. A new recording can then start, and the failed script is neither written
        // to its PROP file nor made current.
        mRecordScript = null;
        FloatViewManager.getInstance().stopRecord();
        if (!MqAgent.getInstance().stopRecord()) {
            return false;
        }
        ScriptHelpManager.getInstance().witePROPFile(script);
        ScripDateManager.getInstance().setScript(script);
        return true;
    }
}
