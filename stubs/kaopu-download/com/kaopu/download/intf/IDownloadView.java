package com.kaopu.download.intf;

import android.content.Context;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.kernel.BaseDownloadInfo;

/**
 * Stand-in for the kaopu download library (no registry serves it): a view that shows one download.
 * getContext() is the View's own.
 */
public interface IDownloadView<T extends BaseDownloadInfo> {

    Context getContext();

    T getDownloadInfo();

    void setDownloadInfo(T info);

    /** 是否是本视图显示的下载 */
    boolean checkDownloadState(T info);

    void cancel();

    void pause();

    BaseDownloadStateFactory.State getState();
}
