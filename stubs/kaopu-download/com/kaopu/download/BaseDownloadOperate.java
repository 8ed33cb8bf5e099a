package com.kaopu.download;

import android.content.Context;

import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the kaopu download library (no registry serves it): starts, pauses and cancels
 * downloads and finds a known download by its URL. Downloads are known for the life of the
 * process. Call on the main thread.
 */
public class BaseDownloadOperate {

    /** 已知的下载，以 url 为键 */
    private static final Map<String, BaseDownloadInfo> sDownloadInfos = new LinkedHashMap<String, BaseDownloadInfo>();

    /** 排队或下载中的任务，以 url 为键 */
    static final Map<String, BaseDownloadWorker> sWorkers = new HashMap<String, BaseDownloadWorker>();

    /**
     * @return the known download of url, or null
     */
    public static BaseDownloadInfo getDownloadInfo(Context context, String url) {
        return sDownloadInfos.get(url);
    }

    /**
     * Starts (or resumes) the download of info on a worker thread.
     *
     * @return false when the URL is already being downloaded
     */
    public static boolean addNewDownloadTask(Context context, BaseDownloadInfo info) {
        if (sWorkers.containsKey(info.getUrl())) {
            return false;
        }
        sDownloadInfos.put(info.getUrl(), info);
        BaseDownloadWorker worker = new BaseDownloadWorker(info);
        sWorkers.put(info.getUrl(), worker);
        worker.start();
        return true;
    }

    static void pauseDownloadTask(Context context, BaseDownloadInfo info) {
        BaseDownloadWorker worker = sWorkers.get(info.getUrl());
        if (worker != null) {
            worker.pause();
        }
    }

    /**
     * Stops a queued, running or paused download and deletes what it saved so far. A finished
     * download keeps its file.
     */
    public static void cancelDownloadTask(Context context, BaseDownloadInfo info) {
        BaseDownloadWorker worker = sWorkers.get(info.getUrl());
        if (worker != null) {
            worker.cancel();
        } else {
            State state = info.getState().getState();
            if (state == State.PAUSED || state == State.FAILED) {
                BaseDownloadWorker.changeState(info, State.CANCELING);
                if (info.getCallBack() != null) {
                    info.getCallBack().onDownloadCanceling(info.getUrl());
                }
                BaseDownloadWorker.discard(info);
            }
        }
    }

    static void forget(BaseDownloadInfo info) {
        if (sDownloadInfos.get(info.getUrl()) == info) {
            sDownloadInfos.remove(info.getUrl());
        }
    }

    /**
     * @return a copy of the known downloads, by URL
     */
    public static Map<String, BaseDownloadInfo> getDownloadInfos() {
        return new LinkedHashMap<String, BaseDownloadInfo>(sDownloadInfos);
    }
}
