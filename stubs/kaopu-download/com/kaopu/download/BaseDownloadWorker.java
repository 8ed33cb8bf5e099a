package com.kaopu.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;

import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.zalrezo.core.download.DownloadTask;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the kaopu download library (no registry serves it): runs one download. The HTTP
 * transfer is the app's own DownloadTask, run on a pool thread; it writes saveName + ".temp" in
 * saveDir, resuming from what that file already holds, and the file is renamed to saveName when
 * complete. State changes, the DownloadCallBack and the registered display helpers all run on the
 * main thread. Created and started on the main thread by BaseDownloadOperate.
 */
public class BaseDownloadWorker implements DownloadTask.IDownloadCallbackListener {

    /**
     * 下载回调（Parcelable，随下载信息传递）
     */
    public interface DownloadCallBack extends Parcelable {

        void onDownloadWait(String url);

        void onDownloadStart(String url, long fileSize);

        void onDownloadWorking(String url, long downSize, long fileSize, int remainSeconds);

        void onDownloadPausing(String url);

        void onDownloadPaused(String url);

        void onDownloadCanceling(String url);

        void onDownloadCanceled(String url);

        void onDownloadFailed(String url);

        void onDownloadCompleted(String url, String filePath, long fileSize);
    }

    /** 下载中的文件后缀 */
    private static final String TEMP_SUFFIX = ".temp";

    /** 同时下载的任务数，其余排队（WAIT） */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /** 应用的下载信息 */
    private final BaseDownloadInfo mInfo;

    /** DownloadTask 写的副本：临时文件，从已有长度续传 */
    private final BaseDownloadInfo mWorkInfo;

    private DownloadTask mTask;

    private boolean mStarted;

    private boolean mStopped;

    private boolean mCancel;

    /** 已结束（只在主线程读写） */
    private boolean mFinished;

    private long mLastSize;

    private long mLastTime;

    BaseDownloadWorker(BaseDownloadInfo info) {
        mInfo = info;
        mWorkInfo = new BaseDownloadInfo();
        mWorkInfo.setUrl(info.getUrl());
        mWorkInfo.setSaveDir(info.getSaveDir() + File.separator);
        mWorkInfo.setSaveName(info.getSaveName() + TEMP_SUFFIX);
        mWorkInfo.setdSize(tempFile(info).length());
    }

    static File tempFile(BaseDownloadInfo info) {
        return new File(info.getSaveDir(), info.getSaveName() + TEMP_SUFFIX);
    }

    static void changeState(BaseDownloadInfo info, State state) {
        info.setState(state);
        ADownloadDisplayHelper.notifyDownloadChanged(info);
    }

    /**
     * 丢弃下载：删除临时文件，记录回到 NEW 并不再是已知下载（主线程）
     */
    static void discard(BaseDownloadInfo info) {
        tempFile(info).delete();
        info.setdSize(0);
        info.setfSize(0);
        BaseDownloadOperate.forget(info);
        changeState(info, State.NEW);
        if (info.getCallBack() != null) {
            info.getCallBack().onDownloadCanceled(info.getUrl());
        }
    }

    void start() {
        // DownloadTask reports downloadWait from its constructor
        mTask = new DownloadTask(this, mWorkInfo);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseDownloadWorker.this) {
                    if (mStopped) {
                        return;
                    }
                    mStarted = true;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mFinished && mInfo.getState().getState() == State.WAIT) {
                            changeState(mInfo, State.CONNECTING);
                        }
                    }
                });
                mTask.run();
            }
        });
    }

    void pause() {
        if (mFinished || mCancel) {
            return;
        }
        synchronized (this) {
            mStopped = true;
        }
        changeState(mInfo, State.PAUSING);
        if (mInfo.getCallBack() != null) {
            mInfo.getCallBack().onDownloadPausing(mInfo.getUrl());
        }
        // 未开始时 DownloadTask 立即回调 downloadPause
        mTask.pauseDownLoadHelper();
    }

    void cancel() {
        if (mFinished) {
            return;
        }
        boolean started;
        synchronized (this) {
            mStopped = true;
            mCancel = true;
            started = mStarted;
        }
        changeState(mInfo, State.CANCELING);
        if (mInfo.getCallBack() != null) {
            mInfo.getCallBack().onDownloadCanceling(mInfo.getUrl());
        }
        if (started) {
            mTask.destroyDownLoadHelper();
        } else {
            finish(State.NEW);
        }
    }

    /**
     * 结束任务（主线程）。取消过的任务一律丢弃。
     */
    private void finish(State state) {
        if (mFinished) {
            return;
        }
        if (state == State.DOWNLOADED && !mCancel) {
            // 最后一次进度（小文件可能还没报告过开始）
            downloadIng(mWorkInfo);
        }
        mFinished = true;
        BaseDownloadOperate.sWorkers.remove(mInfo.getUrl());
        if (mCancel) {
            discard(mInfo);
            return;
        }
        mInfo.setdSize(mWorkInfo.getdSize());
        mInfo.setfSize(mWorkInfo.getfSize());
        changeState(mInfo, state);
        BaseDownloadWorker.DownloadCallBack callBack = mInfo.getCallBack();
        if (callBack == null) {
            return;
        }
        if (state == State.DOWNLOADED) {
            callBack.onDownloadCompleted(mInfo.getUrl(), mInfo.getSaveDir() + File.separator + mInfo.getSaveName(),
                    mInfo.getfSize());
        } else if (state == State.PAUSED) {
            callBack.onDownloadPaused(mInfo.getUrl());
        } else {
            callBack.onDownloadFailed(mInfo.getUrl());
        }
    }

    private void finishOnMain(final State state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish(state);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish(state);
                }
            });
        }
    }

    @Override
    public void downloadWait(BaseDownloadInfo info) {
        changeState(mInfo, State.WAIT);
        if (mInfo.getCallBack() != null) {
            mInfo.getCallBack().onDownloadWait(mInfo.getUrl());
        }
    }

    @Override
    public void downloadIng(BaseDownloadInfo info) {
        if (mFinished) {
            return;
        }
        long dSize = mWorkInfo.getdSize();
        long fSize = mWorkInfo.getfSize();
        mInfo.setdSize(dSize);
        mInfo.setfSize(fSize);
        State state = mInfo.getState().getState();
        if (state == State.WAIT || state == State.CONNECTING) {
            changeState(mInfo, State.DOWNLOADING);
            if (mInfo.getCallBack() != null) {
                mInfo.getCallBack().onDownloadStart(mInfo.getUrl(), fSize);
            }
            mLastSize = dSize;
            mLastTime = SystemClock.elapsedRealtime();
        } else if (state != State.DOWNLOADING) {
            return;
        }
        // 按上次报告以来的速度估算剩余秒数
        long now = SystemClock.elapsedRealtime();
        long speed = now > mLastTime ? (dSize - mLastSize) * 1000 / (now - mLastTime) : 0;
        int remainSeconds = speed > 0 ? (int) ((fSize - dSize) / speed) : 0;
        mLastSize = dSize;
        mLastTime = now;
        if (mInfo.getCallBack() != null) {
            mInfo.getCallBack().onDownloadWorking(mInfo.getUrl(), dSize, fSize, remainSeconds);
        }
        ADownloadDisplayHelper.notifyDownloadChanged(mInfo);
    }

    @Override
    public void downloadPause(BaseDownloadInfo info) {
        finishOnMain(State.PAUSED);
    }

    @Override
    public void downloadComplete(BaseDownloadInfo info) {
        File file = new File(mInfo.getSaveDir(), mInfo.getSaveName());
        file.delete();
        finishOnMain(tempFile(mInfo).renameTo(file) ? State.DOWNLOADED : State.FAILED);
    }

    @Override
    public void downloadFaile(BaseDownloadInfo info) {
        finishOnMain(State.FAILED);
    }

    @Override
    public void downloadCancel(BaseDownloadInfo info) {
        finishOnMain(State.NEW);
    }

    @Override
    public void downloadError(BaseDownloadInfo info, String error, int errorCode) {
        finishOnMain(State.FAILED);
    }
}
