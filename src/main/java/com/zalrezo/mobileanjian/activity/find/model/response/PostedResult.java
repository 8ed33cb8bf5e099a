/*
 * Wraps a response of an int NeedCheck and a message string in a Parcelable. The outer result
 * nests one PostedData. PostedData writes the int and then the string, and its Parcel constructor
 * reads them in that same order.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.model.response.ResultWrapper;

public class PostedResult extends ResultWrapper implements Parcelable {
    private PostedData data;

    public PostedData getData() {
        return data;
    }

    public void setData(PostedData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name is stored with the nested object, so the reader resolves PostedData
        // through its loader.
        dest.writeParcelable(this.data, 0);
    }

    public PostedResult() {
    }

    protected PostedResult(Parcel in) {
        this.data = in.readParcelable(PostedData.class.getClassLoader());
    }

    public static final Creator<PostedResult> CREATOR = new Creator<PostedResult>() {
        @Override
        public PostedResult createFromParcel(Parcel source) {
            return new PostedResult(source);
        }

        @Override
        public PostedResult[] newArray(int size) {
            return new PostedResult[size];
        }
    };

    public static class PostedData implements Parcelable {
        /**
         * A primitive, so it is 0 unless set or read from a parcel.
         */
        private int NeedCheck;
        private String Message;

        public int getNeedCheck() {
            return NeedCheck;
        }

        public void setNeedCheck(int needCheck) {
            NeedCheck = needCheck;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.NeedCheck);
            // writeString and readString carry a null Message through as null.
            dest.writeString(this.Message);
        }

        public PostedData() {
        }

        protected PostedData(Parcel in) {
            this.NeedCheck = in.readInt();
            // Reading the string before the int would take the wrong bytes.
            this.Message = in.readString();
        }

        public static final Creator<PostedData> CREATOR = new Creator<PostedData>() {
            @Override
            public PostedData createFromParcel(Parcel source) {
                return new PostedData(source);
            }

            @Override
            public PostedData[] newArray(int size) {
                return new PostedData[size];
            }
        };
    }

}
