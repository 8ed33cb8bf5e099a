/*
 * Download listener that acts only on completion, handing the saved file to
 * PackageUtil.installApplicationNormal; every other state change is ignored. It is parcelable but
 * carries no fields, so a parcel holds nothing and CREATOR rebuilds an equivalent empty instance.
 */
package com.zalrezo.mobileanjian.donwload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.util.PackageUtil;
import com.kaopu.download.BaseDownloadWorker;

public class RootDownloadCallBack implements BaseDownloadWorker.DownloadCallBack {
    @Override
    public void onDownloadWait(String downloadUrl) {

    }

    @Override
    public void onDownloadStart(String downloadUrl, long fileSize) {

    }

    @Override
    public void onDownloadWorking(String downloadUrl, long downSize, long fileSize, int remainSeconds) {

    }

    @Override
    public void onDownloadPausing(String downloadUrl) {

    }

    @Override
    public void onDownloadPaused(String downloadUrl) {

    }

    @Override
    public void onDownloadCanceling(String downloadUrl) {

    }

    @Override
    public void onDownloadCanceled(String downloadUrl) {

    }

    @Override
    public void onDownloadFailed(String downloadUrl) {

    }

    @Override
    public void onDownloadCompleted(String downloadUrl, String filePath, long fileSize) {
        // The callback holds no Context of its own, so it uses the application-wide instance to
        // start the install.
        PackageUtil.installApplicationNormal(BaseApplication.getInstance(), filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Nothing is written, so createFromParcel reads nothing and the Parcel constructor ignores its
     * argument; any field added later must be written and read back in the same order.
     */
    public static final Parcelable.Creator<RootDownloadCallBack> CREATOR = new Parcelable.Creator<RootDownloadCallBack>() {
        @Override
        public RootDownloadCallBack createFromParcel(Parcel source) {
            return new RootDownloadCallBack(source);
        }

        @Override
        public RootDownloadCallBack[] newArray(int size) {
            return new RootDownloadCallBack[size];
        }
    };

    public RootDownloadCallBack(Parcel in) {
    }

    public RootDownloadCallBack() {
    }
}
