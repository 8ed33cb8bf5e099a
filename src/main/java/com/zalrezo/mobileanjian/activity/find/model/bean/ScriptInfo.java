/*
 * Script details: everything ScriptList carries plus an array of screenshot URLs, parceled by
 * letting ScriptList write or read its own fields first and then handling the array.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 脚本信息
 */
public class ScriptInfo extends ScriptList implements Parcelable {

    private String[] ImgList;//ImgList[] 截图列表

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
     * super must run first because the Parcel constructor reads ScriptList's fields through
     * super(in) before the array; a null array is written as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(this.ImgList);
    }

    public ScriptInfo() {
    }

    protected ScriptInfo(Parcel in) {
        super(in);
        this.ImgList = in.createStringArray();
    }

    public static final Parcelable.Creator<ScriptInfo> CREATOR = new Parcelable.Creator<ScriptInfo>() {
        @Override
        public ScriptInfo createFromParcel(Parcel source) {
            return new ScriptInfo(source);
        }

        @Override
        public ScriptInfo[] newArray(int size) {
            return new ScriptInfo[size];
        }
    };
}
