/*
 * Click handler for a download view: when an item is new or its last download failed, it queues a
 * download through BaseDownloadOperate if the network is up, else shows a toast. Clicks in all
 * other states do nothing. mContext and mDownloadInfo come from BaseDownloadClickHelper.
 */
package com.zalrezo.mobileanjian.donwload;

import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.kaopu.download.BaseDownloadClickHelper;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

public class RootDownloadHelper extends BaseDownloadClickHelper<BaseDownloadInfo> {

    public RootDownloadHelper(IDownloadView<BaseDownloadInfo> downloadView) {
        super(downloadView);
    }

    @Override
    public void onDownloadNoneClick() {

    }

    @Override
    public void onDownloadNewClick() {
        down();
    }

    @Override
    public void onDownloadConnectingClick() {

    }

    @Override
    public void onDownloadWaitClick() {

    }

    @Override
    public void onDownloadingClick() {

    }

    @Override
    public void onDownloadPausingClick() {

    }

    @Override
    public void onDownloadCancelingClick() {

    }

    @Override
    public void onDownloadFailedClick() {
        // A retry after failure goes down the same path as a new download, so it needs the network
        // too.
        down();
    }

    @Override
    public void onDownloadedClick() {

    }

    private void addNewDownloadTask() {
        // Without a network no task is queued and the user only sees the toast.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        } else {
            ToastUtil.showToast(mContext, "无网络连接");
        }

    }

    /**
     * Both click paths funnel through here into addNewDownloadTask.
     */
    private void down() {
        addNewDownloadTask();

    }

}
