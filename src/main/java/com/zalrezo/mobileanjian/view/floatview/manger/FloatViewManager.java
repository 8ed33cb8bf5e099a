/*
 * Single access point that coordinates the run, record and one-click floating-window managers,
 * plus the shared helpers for script running, recording and float position. init stores the
 * Context that every lazily created manager receives, so it must come first. The run manager is
 * created on demand by most entry points. The record manager is only created by record(). The
 * click manager only arrives through setmClickManager. runResult and onDestory end a session: the
 * first restores whichever window started the script, the second tears everything down and saves
 * the float position.
 */
package com.zalrezo.mobileanjian.view.floatview.manger;

import android.content.Context;
import android.content.res.Configuration;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.floatview.FloatControlFuncView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallRunView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.enums.TopStatue;
import com.zalrezo.mobileanjian.view.floatview.event.FloatPointItemDragEvent;
import com.zalrezo.mobileanjian.view.floatview.help.PreferenceHelp;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRecordHelp;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRunHelp;
import com.zalrezo.mobileanjian.view.floatview.oneclick.FloatOneClickGuiView1;
import com.zalrezo.mobileanjian.view.floatview.oneclick.FloatOneClickGuiView2;

import de.greenrobot.event.EventBus;

/**
 * 对录制、一键点击、运行各悬浮窗管理器的统一管理
 */
public class FloatViewManager {
    private Context mContext;
    /**
     * Created lazily by most entry points; runResult destroys its views but keeps the reference,
     * so later calls reuse the same object.
     */
    public FloatRunManager mRunManager;
    private FloatRecordManager mRecordManager;
    /**
     * Never constructed here; it exists only after setmClickManager.
     */
    private FloatClickManager mClickManager;

    public FloatClickManager getmClickManager() {
        return mClickManager;
    }

    public void setmClickManager(FloatClickManager mClickManager) {
        this.mClickManager = mClickManager;
    }

    private static FloatViewManager manager;

    private FloatViewManager() {

    }

    public static FloatViewManager getInstance() {
        if (manager == null) {
            manager = new FloatViewManager();
        }
        return manager;
    }

    /**
     * Position data is loaded only when the float option is on; otherwise
     * FloatViewLoacationManager keeps no centre.
     */
    public void init(Context context) {
        mContext = context;

        if (PreferenceHelp.isOpenFloat(mContext)) {
            FloatViewLoacationManager.getInstance().initLocationInfo(mContext);
        }


    }

    /**
     * Relies on mRunManager already existing; unlike runScript or setFloatType it does not create
     * one.
     */
    public void addFloatControlView() {
        mRunManager.addFloatControlRunView(FloatType.CLICK);
    }

    /**
     * Returns false and does nothing when record() has not created the record manager; stopRecord
     * follows the same rule.
     */
    public boolean startRecord() {
        boolean result = false;
        if (mRecordManager != null) {
            mRecordManager.start();
            result = true;
        }
        return result;
    }

    public boolean stopRecord() {
        boolean result=false;
        if (mRecordManager != null) {
            mRecordManager.stop();
            result=true;
        }
        return  result;

    }

    /**
     * RECORD goes to the record manager, every other type is stored on the run manager first;
     * neither manager is created here, so it must already exist.
     */
    public void addFloatControlSmallView(final FloatType type) {
        if (type.equals(FloatType.RECORD)) {
            mRecordManager.addFloatControlSmallView();
        } else {
            mRunManager.setmFloatType(type);
            mRunManager.addFloatControlSmallView();
        }
    }

    /**
     * Recreates the run manager with the stored Context if onDestory cleared it.
     */
    public FloatControlSmallRunView addFloatControlSmallRunView() {
        // 如果对象被清空
        if (mRunManager == null) {
            mRunManager = new FloatRunManager(mContext);
        }
        return mRunManager.addFloatControlSmallRunView();
    }

    public void addFloatControlRecordView() {

        mRecordManager.addFloatControlRecordView();
    }

    /**
     * Ends a run: the click script goes back to the click window if one exists; a record script is
     * saved and the recorder reinitialised before the record window is restored. When no matching
     * manager exists, including CLICK with no click manager, control returns to the app.
     */
    public void runResult() {
        ScriptRunHelp.getInstance().onStop();
        if (mRunManager != null) {
            mRunManager.onDestory();
        }
        if (ScripDateManager.getInstance().getScript().getType() == ScriptType.CLICK && mClickManager != null) {
            mClickManager.restore();
        } else {
            if (ScripDateManager.getInstance().getScript().getType() == ScriptType.RECORD) {
                ScripDateManager.getInstance().updateScrit(ScripDateManager.getInstance().getScript());
                ScriptRecordHelp.getInstance().init(mContext);
                if (mRecordManager != null) {
                    mRecordManager.restore();
                    return;
                }
            }
            // 没有可恢复的悬浮窗时返回应用
            Util.backAPP(mContext, BaseApplication.homeResultClass);
        }

    }

    /**
     * The type must be set before onCreate so the run window is built for it; the helper is
     * started last.
     */
    public void runScript(FloatType floatType) {
        if (mRunManager == null)
            mRunManager = new FloatRunManager(mContext);
        mRunManager.setmFloatType(floatType);
        mRunManager.onCreate();
        ScriptRunHelp.getInstance().onStart(floatType);
    }

    /**
     * Does nothing without a click manager; the click data is saved before the run manager starts.
     */
    public void oneOnClickToRun() {
        if (mClickManager != null) {
            mClickManager.onSave();
            if (mRunManager == null)
                mRunManager = new FloatRunManager(mContext);
            mRunManager.onCreate();
        }
    }

    /**
     * Unlike oneOnClickToRun, the run still starts when no record manager exists; here the run
     * helper starts before the run manager is created.
     */
    public void recordToRun() {
        if (mRecordManager != null) {
            mRecordManager.onSave();
        }
        if (mRunManager == null) {
            mRunManager = new FloatRunManager(mContext);
        }
        ScriptRunHelp.getInstance().onStart(FloatType.RECORD_RUN);
        mRunManager.onCreate();

    }

    /**
     * Only the first call while the float option is on creates the run view; later calls see a
     * non-null manager and skip.
     */
    public void oneClick() {
        if (PreferenceHelp.isOpenFloat(mContext) && mRunManager == null) {
            mRunManager = new FloatRunManager(mContext);
            mRunManager.addFloatControlRunView(FloatType.CLICK);
        }
    }

    /**
     * The record helper is reinitialised on every call, but the record manager is created and
     * started only once until onDestory clears it.
     */
    public void record() {
        Log.i("FFF","record");
        ScriptRecordHelp.getInstance().init(mContext);
        if (mRecordManager == null) {
            Log.i("FFF","record1");
            mRecordManager = new FloatRecordManager(mContext);
            Log.i("FFF","record2");
            mRecordManager.onCreate();
            Log.i("FFF","record onCreate WAN");
        }
    }

    /**
     * Each manager is destroyed and nulled so isOpenFloat reports true and later calls build fresh
     * ones; then the position is saved and the shared helpers and static top state are reset.
     */
    public void onDestory() {
        if (mRecordManager != null) {
            mRecordManager.onDestory();
            mRecordManager = null;
        }
        if (mClickManager != null) {
            mClickManager.onDestory();
            mClickManager = null;
        }
        if (mRunManager != null) {
            mRunManager.onDestory();
            mRunManager = null;
        }
        FloatViewLoacationManager.getInstance().onDestory(mContext);
        ScriptRunHelp.getInstance().onStop();
        ScriptRecordHelp.getInstance().onDestory();
        FloatPointManager.getInstance().clearFloatPointInfo();
        FloatControlFuncView.mTopStatue = TopStatue.NONE;
        // Broadcast last, after all state is cleared, so subscribers closing their views see the
        // reset state.
        EventBus.getDefault().post(new FloatPointItemDragEvent.CloseEvent());
    }

    public void rightNewRun() {
        if (mRunManager != null)
            mRunManager.rightNew();

    }

    public void addFloatControlRunView(FloatType floatType) {
        if (mRunManager != null)
            mRunManager.addFloatControlRunView(floatType);
    }

    public void setControlbarPos(float move_Y_Flag, int rightnewIndex) {
        if (mRunManager != null)
            mRunManager.setRunViewPosition(move_Y_Flag, rightnewIndex);
    }

    /**
     * Passed only to managers that currently exist; null ones are skipped.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mClickManager != null) {
            mClickManager.onConfigurationChanged(newConfig);
        }
        if (mRecordManager != null) {
            mRecordManager.onConfigurationChanged(newConfig);
        }
        if (mRunManager != null) {
            mRunManager.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Creates the run manager if needed so the type is kept for a later onCreate.
     */
    public void setFloatType(FloatType floatType) {
        if (mRunManager == null)
            mRunManager = new FloatRunManager(mContext);
        mRunManager.setmFloatType(floatType);
    }

    /**
     * 添加一键调用 gui1 的float
     */
    public void addGui1Float(FloatOneClickGuiView1.Callback callback) {
        // A new view is built on every call; nothing here keeps a reference to it.
        FloatOneClickGuiView1 floatOneClickGuiView1 = new FloatOneClickGuiView1(mContext);
        floatOneClickGuiView1.setCallback(callback);
        floatOneClickGuiView1.addFloat();
    }

    /**
     * 添加一键调用 gui2 float
     */
    public void addGui2Float(FloatOneClickGuiView2.ClickGui2Callback callback) {
        FloatOneClickGuiView2 floatOneClickGuiView2 = new FloatOneClickGuiView2(mContext);
        floatOneClickGuiView2.setCallback(callback);
        floatOneClickGuiView2.addFloat();
    }

    // 没有任何悬浮窗管理器存在时返回 true
    public boolean isOpenFloat() {
        return mRecordManager == null && mClickManager == null && mRunManager == null;
    }




}
