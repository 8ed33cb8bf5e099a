package com.kaopu.download.abst;

import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the kaopu download library (no registry serves it): draws a download's state on its
 * view. While registered it is told of every change of a download (on the main thread) and draws
 * those its view accepts (IDownloadView.checkDownloadState).
 */
public abstract class ADownloadDisplayHelper<T extends BaseDownloadInfo> {

    /** 已注册的显示帮助类，只在主线程使用 */
    private static final List<ADownloadDisplayHelper<?>> sReceivers = new ArrayList<ADownloadDisplayHelper<?>>();

    protected IDownloadView<T> mDownloadView;

    public ADownloadDisplayHelper(IDownloadView<T> downloadView) {
        mDownloadView = downloadView;
    }

    public void registerDownloadReceiver() {
        if (!sReceivers.contains(this)) {
            sReceivers.add(this);
        }
    }

    public void unregisterDownloadReceiver() {
        sReceivers.remove(this);
    }

    /**
     * Called by the download worker on the main thread after the state or sizes of info changed.
     */
    @SuppressWarnings("unchecked")
    public static void notifyDownloadChanged(BaseDownloadInfo info) {
        for (ADownloadDisplayHelper<?> helper : new ArrayList<ADownloadDisplayHelper<?>>(sReceivers)) {
            if (((IDownloadView<BaseDownloadInfo>) helper.mDownloadView).checkDownloadState(info)) {
                info.display(helper);
            }
        }
    }

    public abstract void setDownloadInfo(T info);

    public abstract T getDownloadInfo();

    public abstract void onDownloadNoneDisplay();

    public abstract void onDownloadNewDisplay();

    public abstract void onDownloadConnectDisplay();

    public abstract void onDownloadWaitDisplay();

    public abstract void onDownloadingDisplay();

    public abstract void onDownloadPausingDisplay();

    public abstract void onDownloadPausedDisplay();

    public abstract void onDownloadCancelingDisplay();

    public abstract void onDownloadFailedDisplay();

    public abstract void onDownloadedDisplay();
}
