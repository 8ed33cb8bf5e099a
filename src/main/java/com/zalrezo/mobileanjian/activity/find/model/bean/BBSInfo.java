/*
 * Pairs one post with its array of image URLs and parcels both: the post as a nested Parcelable,
 * then the images as a string array.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子
 */
public class BBSInfo implements Parcelable {
    private BBS BBS;//帖子
    private String[] ImgList;//帖子相关的图片

    public com.zalrezo.mobileanjian.activity.find.model.bean.BBS getBBS() {
        return BBS;
    }

    public void setBBS(com.zalrezo.mobileanjian.activity.find.model.bean.BBS BBS) {
        this.BBS = BBS;
    }

    public String[] getImgList() {
        return ImgList;
    }

    public void setImgList(String[] imgList) {
        ImgList = imgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable stores the class name ahead of the post's fields, which is why the reader
     * passes a class loader able to resolve BBS; a null post round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.BBS, 0);
        dest.writeStringArray(this.ImgList);
    }

    public BBSInfo() {
    }

    /**
     * Reads in the same order as writeToParcel, post first and then images; createStringArray
     * returns null when a null array was written.
     */
    protected BBSInfo(Parcel in) {
        this.BBS = in.readParcelable(BBS.class.getClassLoader());
        this.ImgList = in.createStringArray();
    }

    public static final Parcelable.Creator<BBSInfo> CREATOR = new Parcelable.Creator<BBSInfo>() {
        @Override
        public BBSInfo createFromParcel(Parcel source) {
            return new BBSInfo(source);
        }

        @Override
        public BBSInfo[] newArray(int size) {
            return new BBSInfo[size];
        }
    };
}
