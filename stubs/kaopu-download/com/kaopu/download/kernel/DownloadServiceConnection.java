package com.kaopu.download.kernel;

import android.content.Context;

import com.kaopu.download.BaseDownloadOperate;

import java.util.Map;

/**
 * Stand-in for the kaopu download library (no registry serves it): the app's link to the download
 * service. Here downloads run in the app's process (BaseDownloadWorker), so binding only runs the
 * given callback, and the known downloads are BaseDownloadOperate's.
 */
public class DownloadServiceConnection {

    public DownloadServiceConnection(Context context) {
    }

    /**
     * @param onBound run once the service is bound; may be null
     */
    public void bindDownloadService(Runnable onBound) {
        if (onBound != null) {
            onBound.run();
        }
    }

    /**
     * 已知的下载，以 url 为键（副本，遍历时可取消）
     */
    public Map<String, BaseDownloadInfo> getDownloadInfos() {
        return BaseDownloadOperate.getDownloadInfos();
    }
}
