package com.zalrezo.mobileanjian.ipc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.suplus.sdk.domain.SuPlus;
import com.zalrezo.mobileanjian.ipc.interfaces.OnEngineStartCallback;
import com.zalrezo.mobileanjian.ipc.interfaces.OnKeyEventListener;
import com.zalrezo.mobileanjian.ipc.interfaces.OnScriptStepListener;
import com.zalrezo.mobileanjian.ipc.interfaces.OnUiUpdateCallback;
import com.zalrezo.mobileanjian.ipc.interfaces.ScriptStateObserver;
import com.zalrezo.mobileanjian.ipc.stuff.Script4Run;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.ipc.utils.RootUtil;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in (stubs/engine) for the maker's script engine, a root process the app drove through this facade.
 * This one lives in the app process and touches no screen:
 * <ul>
 * <li>startRootIpc "starts" the engine at once when root or an SU session is there;</li>
 * <li>runScript plays the .atc of the last compiled script (or of the Script4Run set) on a worker thread
 * (ScriptRunner), reporting each step to the OnScriptStepListeners and the log;</li>
 * <li>observers, the engine start callback, key and UI callbacks are all called on the main thread;</li>
 * <li>a recorder writes the taps it is given as .mq text;</li>
 * <li>a .mqe package is a zip archive of the script's files (see prepareMqeScript).</li>
 * </ul>
 * 脚本引擎替身
 */
public class MqAgent {

    // onStopScript 的结束码
    public static final int STOP_FINISHED = 0;        // 脚本正常执行完
    public static final int STOP_BY_USER = 105;       // 被 stopScript 停止
    public static final int NO_ROOT_ACCESS = 1001;    // 没有 root 权限
    public static final int NO_ROOT_PROCESS = 1003;   // 后台(root)进程没有启动
    public static final int BAD_SCRIPT = -1;          // 没有可运行的脚本或 .atc 读不出

    private static MqAgent mInstance;

    private final List<ScriptStateObserver> mObservers = new CopyOnWriteArrayList<ScriptStateObserver>();
    private final List<OnScriptStepListener> mStepListeners = new CopyOnWriteArrayList<OnScriptStepListener>();
    private OnKeyEventListener mOnKeyEventListener;
    private OnUiUpdateCallback mOnUiUpdateCallback;

    private volatile boolean isIpcStarted;
    private ScriptRunner mRunner;
    private Script4Run mScript4Run;
    // 运行次数（0 为一直运行）或运行时长（秒），后设置的那个生效
    private int mRepeat = 1;
    private int mDuration;
    private boolean isByDuration;

    // 录制
    private String mRecordFile;
    private StringBuilder mRecordBuffer;

    private MqAgent() {
    }

    public static synchronized MqAgent getInstance() {
        if (mInstance == null) {
            mInstance = new MqAgent();
        }
        return mInstance;
    }

    /**
     * 启动后台进程：有 root 或 SU 会话时立即启动，返回前 isIpcServiceStarted() 已为 true，
     * 然后在主线程回调 onEngineStart；都没有时什么都不做。
     */
    public void startRootIpc(Context context, final OnEngineStartCallback callback) {
        if (!isIpcStarted) {
            if (!hasRootAccess()) {
                CLog.i("startRootIpc: no root access");
                return;
            }
            isIpcStarted = true;
            CLog.i("engine started");
        }
        if (callback != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onEngineStart();
                }
            });
        }
    }

    public boolean isIpcServiceStarted() {
        return isIpcStarted;
    }

    public synchronized boolean isRunningScript() {
        return mRunner != null;
    }

    public synchronized void setScriptRepeat(int repeat) {
        mRepeat = repeat;
        isByDuration = false;
    }

    /**
     * @param duration 运行时长，单位秒
     */
    public synchronized void setScriptDuration(int duration) {
        mDuration = duration;
        isByDuration = true;
    }

    public synchronized void setScript4Run(Script4Run script4Run) {
        mScript4Run = script4Run;
    }

    /**
     * 运行最近编译的脚本或 setScript4Run 设置的脚本。已有脚本在运行时通知 onScriptIsRunning；
     * 后台进程没启动时以 1001/1003 结束；否则通知 onStartScript，在工作线程执行，结束时通知 onStopScript(0)。
     */
    public synchronized void runScript() {
        if (!isIpcStarted) {
            notifyStopScript(hasRootAccess() ? NO_ROOT_PROCESS : NO_ROOT_ACCESS);
            return;
        }
        if (mRunner != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (ScriptStateObserver observer : mObservers) {
                        observer.onScriptIsRunning();
                    }
                }
            });
            return;
        }
        int[][] ops;
        try {
            if (mScript4Run == null || mScript4Run.atcPath == null) {
                throw new IOException("no script to run");
            }
            ops = ScriptRunner.load(mScript4Run.atcPath);
        } catch (IOException e) {
            CLog.e("runScript: " + e.getMessage());
            notifyStopScript(BAD_SCRIPT);
            return;
        }
        CLog.i("run " + mScript4Run.atcPath + (isByDuration ? " for " + mDuration + " s" : " x " + mRepeat));
        mRunner = new ScriptRunner(this, ops, isByDuration ? 0 : mRepeat, isByDuration ? mDuration * 1000L : -1);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ScriptStateObserver observer : mObservers) {
                    observer.onStartScript();
                }
            }
        });
        mRunner.start();
    }

    /**
     * 停止正在运行的脚本：返回后 isRunningScript() 为 false，观察者收到 onStopScript(105)。
     */
    public synchronized void stopScript() {
        if (mRunner != null) {
            mRunner.cancel();
            mRunner = null;
            CLog.i("script stopped");
            notifyStopScript(STOP_BY_USER);
        }
    }

    // 工作线程执行完毕
    synchronized void onRunFinished(ScriptRunner runner) {
        if (mRunner == runner) {
            mRunner = null;
            CLog.i("script finished");
            notifyStopScript(STOP_FINISHED);
        }
    }

    // 工作线程每执行一步
    void onStep(String step) {
        CLog.i("step: " + step);
        for (OnScriptStepListener listener : mStepListeners) {
            listener.onScriptStep(step);
        }
    }

    public void attach(ScriptStateObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void addOnScriptStepListener(OnScriptStepListener listener) {
        mStepListeners.add(listener);
    }

    public void removeOnScriptStepListener(OnScriptStepListener listener) {
        mStepListeners.remove(listener);
    }

    public void setOnKeyEventListener(OnKeyEventListener listener) {
        mOnKeyEventListener = listener;
    }

    public void setOnUiUpdateCallback(OnUiUpdateCallback callback) {
        mOnUiUpdateCallback = callback;
    }

    /**
     * 引擎读到一个按键（Linux 输入码，如 114）：在主线程通知 OnKeyEventListener。
     */
    public void dispatchKeyEvent(final int keyCode) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnKeyEventListener != null) {
                    mOnKeyEventListener.onKeyEvent(keyCode);
                }
            }
        });
    }

    /**
     * 引擎要求移动运行悬浮窗：在主线程通知 OnUiUpdateCallback。
     */
    public void dispatchUiUpdate(final float yRatio, final int lock) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnUiUpdateCallback != null) {
                    mOnUiUpdateCallback.onUpdateFloatViewPos(yRatio, lock);
                }
            }
        });
    }

    /**
     * 与 PC 的连接状态：0 已连接，1 引擎启动时没有连接，12 连接断开。
     */
    public void notifyConnectWithPcState(int state) {
        CLog.i("pc state " + state);
    }

    /**
     * 解开下载的 .mqe 包到 outDir，返回写出的文件路径。替身的 .mqe 是 zip 包，每个条目是脚本的一个文件，
     * 按条目的文件名（不含目录）写出："名字(id).prop" 以及同名的 .mq、.atc、.ui、.rtd。
     * cacheDir 替身用不到。出错时返回已写出的部分。
     */
    public List<String> prepareMqeScript(String cacheDir, String mqeFile, String outDir) {
        List<String> paths = new ArrayList<String>();
        File dir = new File(outDir);
        dir.mkdirs();
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(mqeFile));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || name.length() == 0) {
                    continue;
                }
                File file = new File(dir, name);
                OutputStream out = new FileOutputStream(file);
                try {
                    IOUtils.copy(in, out);
                } finally {
                    out.close();
                }
                paths.add(file.getAbsolutePath());
            }
        } catch (IOException e) {
            CLog.e("prepareMqeScript " + mqeFile + ": " + e.getMessage());
        } finally {
            IOUtils.closeQuietly(in);
        }
        return paths;
    }

    /**
     * 开始录制：之后 recordTap 收到的点击在 stopRecord 时写成 .mq 文件 mqFile。
     */
    public synchronized void startRecord(String mqFile) {
        mRecordFile = mqFile;
        mRecordBuffer = new StringBuilder();
    }

    /**
     * 录下一次点击：点 (x, y)，之后等 delayMs 毫秒，写法与 FloatPointManager 保存散点相同。
     */
    public synchronized void recordTap(int x, int y, int delayMs) {
        if (mRecordBuffer != null) {
            mRecordBuffer.append("\nTap ").append(x).append(" , ").append(y)
                    .append("\nDelay ").append(delayMs).append("\n");
        }
    }

    /**
     * 结束录制并写出 .mq 文件，成功返回 true；没有在录制或写文件失败返回 false。
     */
    public synchronized boolean stopRecord() {
        if (mRecordBuffer == null) {
            return false;
        }
        String text = mRecordBuffer.toString();
        mRecordBuffer = null;
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(new File(mRecordFile), text, "UTF-8");
            return true;
        } catch (IOException e) {
            CLog.e("stopRecord " + mRecordFile + ": " + e.getMessage());
            return false;
        }
    }

    private boolean hasRootAccess() {
        return SuPlus.instance().getStatus() || RootUtil.isRoot();
    }

    private void notifyStopScript(final int code) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ScriptStateObserver observer : mObservers) {
                    observer.onStopScript(code);
                }
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
