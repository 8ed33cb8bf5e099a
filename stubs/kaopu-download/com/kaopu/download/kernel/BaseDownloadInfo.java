package com.kaopu.download.kernel;

import com.kaopu.download.BaseDownloadClickHelper;
import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.BaseDownloadWorker;
import com.kaopu.download.abst.ADownloadDisplayHelper;

/**
 * Stand-in for the kaopu download library (no registry serves it): one download, its file
 * (saveDir/saveName), sizes, state and callback. A new record is in state NEW.
 */
public class BaseDownloadInfo {

    /** 标识，视图用它判断是否是自己的下载 */
    private String mIdentification;

    private String mUrl;

    private String mSaveDir;

    private String mSaveName;

    /** 已下载大小 */
    private volatile long mDSize;

    /** 文件大小 */
    private volatile long mFSize;

    private BaseDownloadWorker.DownloadCallBack mCallBack;

    private volatile DownloadState mState = new DownloadState(State.NEW);

    public String getIdentification() {
        return mIdentification;
    }

    public void setIdentification(String identification) {
        mIdentification = identification;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getSaveDir() {
        return mSaveDir;
    }

    public void setSaveDir(String saveDir) {
        mSaveDir = saveDir;
    }

    public String getSaveName() {
        return mSaveName;
    }

    public void setSaveName(String saveName) {
        mSaveName = saveName;
    }

    public long getdSize() {
        return mDSize;
    }

    public void setdSize(long dSize) {
        mDSize = dSize;
    }

    public long getfSize() {
        return mFSize;
    }

    public void setfSize(long fSize) {
        mFSize = fSize;
    }

    public BaseDownloadWorker.DownloadCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(BaseDownloadWorker.DownloadCallBack callBack) {
        mCallBack = callBack;
    }

    public DownloadState getState() {
        return mState;
    }

    public void setState(State state) {
        mState = new DownloadState(state);
    }

    /**
     * 按当前状态显示
     */
    public void display(ADownloadDisplayHelper<?> helper) {
        switch (mState.getState()) {
            case NONE:
                helper.onDownloadNoneDisplay();
                break;
            case NEW:
                helper.onDownloadNewDisplay();
                break;
            case CONNECTING:
                helper.onDownloadConnectDisplay();
                break;
            case WAIT:
                helper.onDownloadWaitDisplay();
                break;
            case DOWNLOADING:
                helper.onDownloadingDisplay();
                break;
            case DOWNLOADED:
                helper.onDownloadedDisplay();
                break;
            case PAUSING:
                helper.onDownloadPausingDisplay();
                break;
            case PAUSED:
                helper.onDownloadPausedDisplay();
                break;
            case CANCELING:
                helper.onDownloadCancelingDisplay();
                break;
            case FAILED:
                helper.onDownloadFailedDisplay();
                break;
        }
    }

    /**
     * 按当前状态处理点击
     */
    public void onClick(BaseDownloadClickHelper<?> helper) {
        switch (mState.getState()) {
            case NONE:
                helper.onDownloadNoneClick();
                break;
            case NEW:
                helper.onDownloadNewClick();
                break;
            case CONNECTING:
                helper.onDownloadConnectingClick();
                break;
            case WAIT:
                helper.onDownloadWaitClick();
                break;
            case DOWNLOADING:
                helper.onDownloadingClick();
                break;
            case DOWNLOADED:
                helper.onDownloadedClick();
                break;
            case PAUSING:
                helper.onDownloadPausingClick();
                break;
            case PAUSED:
                helper.onDownloadPausedClick();
                break;
            case CANCELING:
                helper.onDownloadCancelingClick();
                break;
            case FAILED:
                helper.onDownloadFailedClick();
                break;
        }
    }
}
