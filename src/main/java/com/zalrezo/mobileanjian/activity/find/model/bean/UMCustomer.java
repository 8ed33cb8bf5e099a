/*
 * Parcelable wrapper that pairs an int msgtype with a nested UMCustomerData payload, so the whole
 * message can travel through a Parcel. The outer class writes the int, then hands the payload to
 * the nested class through writeParcelable, and the nested class writes its own int and four
 * strings. In each class the read order mirrors the write order.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UMCustomer implements Parcelable {

    public int msgtype;
    public UMCustomerData data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgtype);
        // writeParcelable records the payload's class name before its contents, and it accepts a
        // null data field, which reads back as null.
        dest.writeParcelable(this.data, 0);
    }

    public UMCustomer() {
    }

    protected UMCustomer(Parcel in) {
        this.msgtype = in.readInt();
        // The nested class's loader is passed so that the recorded class name can be resolved when
        // the payload is rebuilt.
        this.data = in.readParcelable(UMCustomerData.class.getClassLoader());
    }

    public static final Parcelable.Creator<UMCustomer> CREATOR = new Parcelable.Creator<UMCustomer>() {
        @Override
        public UMCustomer createFromParcel(Parcel source) {
            return new UMCustomer(source);
        }

        @Override
        public UMCustomer[] newArray(int size) {
            return new UMCustomer[size];
        }
    };

    public static class UMCustomerData implements Parcelable {

        public int IfTest;
        public String content;
        public String pushtime;
        public String title;
        public String userid;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order int, string, string, string, string must match the Parcel
            // constructor below; a change here needs the same change there.
            dest.writeInt(this.IfTest);
            dest.writeString(this.content);
            dest.writeString(this.pushtime);
            dest.writeString(this.title);
            dest.writeString(this.userid);
        }

        public UMCustomerData() {
        }

        protected UMCustomerData(Parcel in) {
            this.IfTest = in.readInt();
            this.content = in.readString();
            this.pushtime = in.readString();
            this.title = in.readString();
            this.userid = in.readString();
        }

        public static final Creator<UMCustomerData> CREATOR = new Creator<UMCustomerData>() {
            @Override
            public UMCustomerData createFromParcel(Parcel source) {
                return new UMCustomerData(source);
            }

            @Override
            public UMCustomerData[] newArray(int size) {
                return new UMCustomerData[size];
            }
        };
    }
}
