package com.zalrezo.mobileanjian.version;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.donwload.RootDownloadCallBack;

/**
 * 新版本安装包下载的回调，和授权工具下载的一样：下载完成后安装
 */
public class AppDownloadVersionCallBackImpl extends RootDownloadCallBack {

    public static final Parcelable.Creator<AppDownloadVersionCallBackImpl> CREATOR = new Parcelable.Creator<AppDownloadVersionCallBackImpl>() {
        @Override
        public AppDownloadVersionCallBackImpl createFromParcel(Parcel source) {
            return new AppDownloadVersionCallBackImpl(source);
        }

        @Override
        public AppDownloadVersionCallBackImpl[] newArray(int size) {
            return new AppDownloadVersionCallBackImpl[size];
        }
    };

    public AppDownloadVersionCallBackImpl(Parcel in) {
        super(in);
    }

    public AppDownloadVersionCallBackImpl() {
    }
}
