/*
 * Holds a response of an int NeedCheck, a message string, and one CommentList and one ReplyList
 * bean, parceled through a nested data object. The outer writeToParcel nests RealseCommentData
 * with its class name. RealseCommentData writes its four fields in order, and the protected
 * constructor must read them back in exactly that order. Its layout matches BBSRealseCommentData,
 * but the two are separate types, so each parcel must be read as the type that wrote it.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ReplyList;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

public class RealseCommentResult extends ResultWrapper implements Parcelable {

    /**
     * Null until set or read; a null value survives the round trip as null.
     */
    private RealseCommentData data;

    public RealseCommentData getData() {
        return data;
    }

    public void setData(RealseCommentData data) {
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

    public RealseCommentResult() {
    }

    protected RealseCommentResult(Parcel in) {
        this.data = in.readParcelable(RealseCommentData.class.getClassLoader());
    }

    public static final Creator<RealseCommentResult> CREATOR = new Creator<RealseCommentResult>() {
        @Override
        public RealseCommentResult createFromParcel(Parcel source) {
            return new RealseCommentResult(source);
        }

        @Override
        public RealseCommentResult[] newArray(int size) {
            return new RealseCommentResult[size];
        }
    };

    /**
     * The layout is the int first, then the string, then each bean with its class name, so the
     * Parcel constructor has to follow the same sequence.
     */
    public static class RealseCommentData implements Parcelable {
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
            // NeedCheck is a primitive, so it is written as 0 when never set.
            dest.writeInt(this.NeedCheck);
            dest.writeString(this.Message);
            // Either bean may be null; writeParcelable records that and readParcelable returns
            // null for it.
            dest.writeParcelable(this.CommentInfo, 0);
            dest.writeParcelable(this.ReplyInfo, 0);
        }

        public RealseCommentData() {
        }

        protected RealseCommentData(Parcel in) {
            this.NeedCheck = in.readInt();
            this.Message = in.readString();
            // Each bean's own class loader resolves the class name stored on the write side.
            this.CommentInfo = in.readParcelable(CommentList.class.getClassLoader());
            this.ReplyInfo = in.readParcelable(ReplyList.class.getClassLoader());
        }

        public static final Creator<RealseCommentData> CREATOR = new Creator<RealseCommentData>() {
            @Override
            public RealseCommentData createFromParcel(Parcel source) {
                return new RealseCommentData(source);
            }

            @Override
            public RealseCommentData[] newArray(int size) {
                return new RealseCommentData[size];
            }
        };
    }
}
