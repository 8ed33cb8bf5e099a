/*
 * Turns clicks on a game's download button into actions chosen by download state. The possible
 * actions are launching the installed app, installing an already saved APK, enqueuing a new
 * download, or posting an event that asks for a download dialog. Callers must set packageName and
 * appName through the setters before clicks arrive. mDownloadInfo and mContext come from the base
 * class. The finished, new (once a file or install exists) and failed states all share down(). The
 * connecting, waiting, downloading, pausing, paused and canceling states defer to the base class.
 */
package com.zalrezo.mobileanjian.activity.find.download;

import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.ToastUtil;
import com.kaopu.download.BaseDownloadClickHelper;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * <pre>
 *     desc   : 游戏使用按钮点击事件帮助类
 * </pre>
 */

public class GameDownloadHelper extends BaseDownloadClickHelper<BaseDownloadInfo> {

    /**
     * Used for the installed check in both onDownloadNewClick and down; if never set, those checks
     * receive null.
     */
    private String packageName;
    /**
     * Used only as the title data in the download dialog event.
     */
    private String appName;

    public GameDownloadHelper(IDownloadView<BaseDownloadInfo> downloadView) {
        super(downloadView);
    }

    @Override
    public void onDownloadNoneClick() {

    }

    @Override
    public void onDownloadedClick() {
        down();
    }

    @Override
    public void onDownloadNewClick() {

        //此处判断文件是否存在，如果存在不用弹窗
        String temp = MD5Util.MD5(mDownloadInfo.getUrl()) + ".apk.temp";
        // Both names come from the URL's MD5. For a hash h they are "h.apk.temp" for a partial
        // file and "h.apk" for a finished one, both looked up in the save directory.
        String apk = MD5Util.MD5(mDownloadInfo.getUrl()) + ".apk";

        boolean isFileExits = FileUtils.isFileExits(mDownloadInfo.getSaveDir(), temp);
        boolean isAppFileExits = FileUtils.isFileExits(mDownloadInfo.getSaveDir(), apk);

        boolean isInstall = PackageUtil.isPackageInstalled(mContext, packageName);
        // The dialog event is posted only when there is no partial file, no finished file and no
        // installed package. In that case no download starts here.
        if (!isFileExits && !isAppFileExits && !isInstall) {
            EventBus.getDefault().post(new FindToolBoxAppInfoEvent.PopDownloadDialogEvent(appName, mDownloadInfo.getUrl()));
        } else {
            // Any existing file or install skips the dialog and goes straight to launch, install
            // or resume through down.
            down();
        }
    }

    @Override
    public void onDownloadConnectingClick() {
        super.onDownloadConnectingClick();
    }

    @Override
    public void onDownloadWaitClick() {
        super.onDownloadWaitClick();
    }

    @Override
    public void onDownloadingClick() {
        super.onDownloadingClick();
    }

    @Override
    public void onDownloadPausingClick() {
        super.onDownloadPausingClick();
    }

    @Override
    public void onDownloadPausedClick() {
        super.onDownloadPausedClick();
    }

    @Override
    public void onDownloadCancelingClick() {
        super.onDownloadCancelingClick();
    }

    @Override
    public void onDownloadFailedClick() {
        // A failed download is retried through down, which re-enqueues only if the saved file is
        // absent.
        down();
    }

    /**
     * Without network the task is not added; the user only sees a toast.
     */
    private void addNewDownloadTask() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        } else {
            ToastUtil.showToast(mContext, "无网络连接");
        }
    }

    public void down() {
        // The installed check comes first, so an installed app is launched even when no APK is on
        // disk.
        if (PackageUtil.isPackageInstalled(mContext, packageName)) {
            PackageUtil.lanuchApk(mContext, packageName);
        } else {

            // While the state is DOWNLOADING the click does nothing here.
            if (BaseDownloadStateFactory.State.DOWNLOADING.getIntValue() != mDownloadInfo.getState().getState().getIntValue()) {
                if (isDownload(mDownloadInfo)) {
                    addNewDownloadTask();
                } else {
                    // Builds the same saveDir/saveName path that isDownload just found to exist.
                    PackageUtil.installApplicationNormal(BaseApplication.getInstance(), mDownloadInfo.getSaveDir() + File.separator + mDownloadInfo.getSaveName());
                }
            }
        }
    }

    /**
     * Returns true when saveName is missing from saveDir. This checks getSaveName, not the
     * MD5-derived names used in onDownloadNewClick.
     */
    private boolean isDownload(BaseDownloadInfo bean) {
        boolean isFileExits = FileUtils.isFileExits(bean.getSaveDir(), bean.getSaveName());

        return !isFileExits;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
