/*
 * Holds a response made of an int NeedCheck, a message string, one CommentList bean and one
 * ReplyList bean, parceled through a nested data object. Its fields and parcel layout match
 * RealseCommentResult field for field. The two classes are still distinct types with their own
 * CREATORs. Because writeParcelable stores the class name, a parcel written by one must be read
 * back as that same type.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ReplyList;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

public class BBSRealseCommentResult extends ResultWrapper implements Parcelable {
    /**
     * Null until set; it round-trips through the parcel as null.
     */
    private BBSRealseCommentData data;

    public BBSRealseCommentData getData() {
        return data;
    }

    public void setData(BBSRealseCommentData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, 0);
    }

    public BBSRealseCommentResult() {
    }

    protected BBSRealseCommentResult(Parcel in) {
        this.data = in.readParcelable(BBSRealseCommentData.class.getClassLoader());
    }

    public static final Creator<BBSRealseCommentResult> CREATOR = new Creator<BBSRealseCommentResult>() {
        @Override
        public BBSRealseCommentResult createFromParcel(Parcel source) {
            return new BBSRealseCommentResult(source);
        }

        @Override
        public BBSRealseCommentResult[] newArray(int size) {
            return new BBSRealseCommentResult[size];
        }
    };

    /**
     * The parcel layout is the int, then the string, then the two nested beans, and the Parcel
     * constructor must keep that sequence.
     */
    public static class BBSRealseCommentData implements Parcelable {
        private int NeedCheck;
        private String Message;
        private CommentList CommentInfo;
        private ReplyList ReplyInfo;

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

        public CommentList getCommentInfo() {
            return CommentInfo;
        }

        public void setCommentInfo(CommentList commentInfo) {
            CommentInfo = commentInfo;
        }

        public ReplyList getReplyInfo() {
            return ReplyInfo;
        }

        public void setReplyInfo(ReplyList replyInfo) {
            ReplyInfo = replyInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // NeedCheck is carried as a raw int; nothing here assigns meaning to particular
            // values.
            dest.writeInt(this.NeedCheck);
            dest.writeString(this.Message);
            // Each bean is stored with its class name and may be null, in which case
            // readParcelable returns null.
            dest.writeParcelable(this.CommentInfo, 0);
            dest.writeParcelable(this.ReplyInfo, 0);
        }

        public BBSRealseCommentData() {
        }

        protected BBSRealseCommentData(Parcel in) {
            this.NeedCheck = in.readInt();
            this.Message = in.readString();
            // The class loaders of CommentList and ReplyList resolve the names that
            // writeParcelable stored.
            this.CommentInfo = in.readParcelable(CommentList.class.getClassLoader());
            this.ReplyInfo = in.readParcelable(ReplyList.class.getClassLoader());
        }

        public static final Creator<BBSRealseCommentData> CREATOR = new Creator<BBSRealseCommentData>() {
            @Override
            public BBSRealseCommentData createFromParcel(Parcel source) {
                return new BBSRealseCommentData(source);
            }

            @Override
            public BBSRealseCommentData[] newArray(int size) {
                return new BBSRealseCommentData[size];
            }
        };
    }
}
