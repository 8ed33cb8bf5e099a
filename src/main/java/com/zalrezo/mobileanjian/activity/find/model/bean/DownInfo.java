/*
 * A download record stored by ORMLite in table ajjl_down, keyed by its URL, holding bytes done,
 * total size, save path and progress. As a Parcelable it writes the URL, both sizes and the path
 * in that order, and the Parcel constructor reads them back in the same order.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载信息
 */
@DatabaseTable(tableName = "ajjl_down")
public class DownInfo implements Parcelable {
    /**
     * The URL is the id column, so the table holds at most one row per URL.
     */
    @DatabaseField(id = true)
    public String downloadUrl;//下载URL地址

    @DatabaseField
    public long currentDownloadSize;//当前下载大小

    @DatabaseField
    public long maxDownloadSize;//文件总大小

    @DatabaseField
    public String localSavePath;//本地保存路径

    @DatabaseField
    public int progress;//下载进度

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeLong(this.currentDownloadSize);
        dest.writeLong(this.maxDownloadSize);
        dest.writeString(this.localSavePath);
    }

    /**
     * ORMLite creates row objects through this no-argument constructor before filling the
     * annotated fields, so it must stay.
     */
    public DownInfo() {
    }

    protected DownInfo(Parcel in) {
        this.downloadUrl = in.readString();
        this.currentDownloadSize = in.readLong();
        this.maxDownloadSize = in.readLong();
        this.localSavePath = in.readString();
    }

    public static final Parcelable.Creator<DownInfo> CREATOR = new Parcelable.Creator<DownInfo>() {
        @Override
        public DownInfo createFromParcel(Parcel source) {
            return new DownInfo(source);
        }

        @Override
        public DownInfo[] newArray(int size) {
            return new DownInfo[size];
        }
    };
}
