package com.kaopu.download;

import android.content.Context;

import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

/**
 * Stand-in for the kaopu download library (no registry serves it): handles a click on a download
 * view by its download's state (BaseDownloadInfo.onClick). A click while it is queued, connecting
 * or downloading pauses it; a click while paused resumes it.
 */
public abstract class BaseDownloadClickHelper<T extends BaseDownloadInfo> {

    protected Context mContext;

    protected T mDownloadInfo;

    public BaseDownloadClickHelper(IDownloadView<T> downloadView) {
        mContext = downloadView.getContext();
    }

    public void setDownloadInfo(T info) {
        mDownloadInfo = info;
    }

    public abstract void onDownloadNoneClick();

    public abstract void onDownloadNewClick();

    public abstract void onDownloadFailedClick();

    public abstract void onDownloadedClick();

    public void onDownloadConnectingClick() {
        BaseDownloadOperate.pauseDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadWaitClick() {
        BaseDownloadOperate.pauseDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadingClick() {
        BaseDownloadOperate.pauseDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadPausingClick() {
        // 正在暂停，等待结果
    }

    public void onDownloadPausedClick() {
        // 继续下载
        BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadCancelingClick() {
        // 正在取消，等待结果
    }
}
