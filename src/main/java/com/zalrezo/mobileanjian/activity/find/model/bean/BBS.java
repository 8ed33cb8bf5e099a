/*
 * A post: the list-row fields inherited from BBSList plus the body text and a favorite flag,
 * parceled by writing the parent's fields first and then these two.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子
 */
public class BBS extends BBSList {

    private String BBSContent;
    private int IsFavorite;

    public String getBBSContent() {
        return BBSContent;
    }

    public void setBBSContent(String BBSContent) {
        this.BBSContent = BBSContent;
    }

    public int getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        IsFavorite = isFavorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent's fields must go first because the Parcel constructor calls super(in) before
     * reading BBSContent and IsFavorite; the two orders must stay identical.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.BBSContent);
        dest.writeInt(this.IsFavorite);
    }

    public BBS() {
    }

    protected BBS(Parcel in) {
        super(in);
        this.BBSContent = in.readString();
        this.IsFavorite = in.readInt();
    }

    /**
     * This CREATOR hides BBSList.CREATOR, so unparceling through BBS yields BBS objects that
     * include the extra fields.
     */
    public static final Parcelable.Creator<BBS> CREATOR = new Parcelable.Creator<BBS>() {
        @Override
        public BBS createFromParcel(Parcel source) {
            return new BBS(source);
        }

        @Override
        public BBS[] newArray(int size) {
            return new BBS[size];
        }
    };
}
