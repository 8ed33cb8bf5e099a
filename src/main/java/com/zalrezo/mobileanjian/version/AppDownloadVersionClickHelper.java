package com.zalrezo.mobileanjian.version;

import com.zalrezo.mobileanjian.donwload.RootDownloadHelper;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

/**
 * 新版本安装包下载的点击处理，和授权工具下载的一样：新建或失败时点击开始下载
 */
public class AppDownloadVersionClickHelper extends RootDownloadHelper {

    public AppDownloadVersionClickHelper(IDownloadView<BaseDownloadInfo> downloadView) {
        super(downloadView);
    }
}
