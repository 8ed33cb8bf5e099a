/*
 * Maps clicks on a script's download button to actions by download state. Unlike the app helpers,
 * it has no package check and no dialog: new, finished and failed clicks all go straight to
 * down(). down() records the URL on ScriptDownloadManager and then either enqueues the download or
 * hands the saved file to IntentUtil.toMqeScriptReceive. The other states keep the base class
 * behaviour.
 */
package com.zalrezo.mobileanjian.activity.find.download;

import com.zalrezo.mobileanjian.activity.find.manager.ScriptDownloadManager;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.kaopu.download.BaseDownloadClickHelper;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.io.File;

/**
 * <pre>
 *     desc   : 脚本下载的帮助类
 * </pre>
 */

public class ScriptDownloadHelper extends BaseDownloadClickHelper<BaseDownloadInfo> {

    public ScriptDownloadHelper(IDownloadView<BaseDownloadInfo> downloadView) {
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
        // A new state needs no dialog or file probe; it goes directly through down.
        down();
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
        // Retrying a failure re-enqueues only if the saved file is absent.
        down();
    }

    /**
     * No task is added without a network connection; a toast is shown instead.
     */
    private void addNewDownloadTask() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        } else {
            ToastUtil.showToast(mContext, "无网络连接");
        }
    }

    private void down() {
        // Nothing happens while the state is DOWNLOADING, including the URL update on the next
        // line.
        if (BaseDownloadStateFactory.State.DOWNLOADING.getIntValue() != mDownloadInfo.getState().getState().getIntValue()) {
            // The URL is stored on the singleton before branching, so it is set whether the file
            // is downloaded or reused.
            ScriptDownloadManager.getInstance().setUrl(mDownloadInfo.getUrl());
            if (isDownload(mDownloadInfo)) {
                addNewDownloadTask();
            } else {
                // The path is saveDir plus separator plus saveName, the same file isDownload found
                // present.
                IntentUtil.toMqeScriptReceive(mDownloadInfo.getSaveDir() + File.separator + mDownloadInfo.getSaveName(), mDownloadInfo.getUrl());
            }
        }
    }

    /**
     * True when saveName does not exist in saveDir, which sends down to enqueue a new task.
     */
    private boolean isDownload(BaseDownloadInfo bean) {
        boolean isFileExits = FileUtils.isFileExits(bean.getSaveDir(), bean.getSaveName());

        return !isFileExits;
    }
}
