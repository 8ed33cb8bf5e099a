/*
 * Parcelable form of the push message's custom parameters: an action type, the target ID and a
 * title. It can be passed on in an Intent after the JSON is parsed. Fields only have getters.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 友盟推送的自定义参数（UMessage.custom 的 JSON）
 */
public class UMBean implements Parcelable {
    private int Type;//1 回复我的帖子，2 回复我的评论，3 进入帖子，4 进入应用，5 进入脚本
    private long ID;//帖子、游戏或脚本的ID
    private String TitleName;//标题

    public int getType() {
        return Type;
    }

    public long getID() {
        return ID;
    }

    public String getTitleName() {
        return TitleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order Type, ID, TitleName must be the same as the read order in UMBean(Parcel).
        dest.writeInt(this.Type);
        dest.writeLong(this.ID);
        dest.writeString(this.TitleName);
    }

    /**
     * With the empty constructor, Type stays 0 (none of the listed types 1–5), ID stays 0 and
     * TitleName stays null.
     */
    public UMBean() {
    }

    protected UMBean(Parcel in) {
        this.Type = in.readInt();
        this.ID = in.readLong();
        this.TitleName = in.readString();
    }

    /**
     * Used to rebuild the bean from an Intent or Bundle.
     */
    public static final Parcelable.Creator<UMBean> CREATOR = new Parcelable.Creator<UMBean>() {
        @Override
        public UMBean createFromParcel(Parcel source) {
            return new UMBean(source);
        }

        @Override
        public UMBean[] newArray(int size) {
            return new UMBean[size];
        }
    };
}
