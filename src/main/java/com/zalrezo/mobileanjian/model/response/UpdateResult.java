/*
 * Holds the parsed update check response. The outer object stays a plain holder, while Data is
 * Parcelable so the new-version details can be placed in an Intent or Bundle. All fields are
 * strings with getters only.
 */
package com.zalrezo.mobileanjian.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新接口的返回：{"result":"1","data":{"type":..,"version":..,"attachment":..,"notice":..}}。
 * result "1" means a newer version exists; type "2" means the update is forced.
 */
public class UpdateResult {
    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    /**
     * 新版本信息：类型、版本号、apk地址、更新说明
     */
    public static class Data implements Parcelable {
        private String type;
        private String version;
        private String attachment;
        private String notice;

        public String getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getNotice() {
            return notice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order type, version, attachment, notice must match the read order in the
            // Parcel constructor.
            dest.writeString(this.type);
            dest.writeString(this.version);
            dest.writeString(this.attachment);
            dest.writeString(this.notice);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this one is written out to keep it available.
         */
        public Data() {
        }

        protected Data(Parcel in) {
            this.type = in.readString();
            this.version = in.readString();
            this.attachment = in.readString();
            this.notice = in.readString();
        }

        /**
         * Android finds this field by name when unparcelling, so it must stay public static final
         * and be named CREATOR.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
