/*
 * Carries a response that holds one BBSInfo bean, a list of CommentList items, a PageInfo and a
 * search string, and lets it move between Android components as a Parcelable. Flattening runs from
 * the outer result to the inner data. writeToParcel nests BBSInfoData as a Parcelable. CREATOR
 * rebuilds the object through the protected Parcel constructors, which must read fields in exactly
 * the order they were written.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.BBSInfo;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.util.List;

public class BBSInfoResult extends ResultWrapper implements Parcelable {

    /**
     * Null until setData runs or a parcel is read; writeParcelable accepts null and readParcelable
     * then returns null.
     */
    private BBSInfoData data;

    public BBSInfoData getData() {
        return data;
    }

    public void setData(BBSInfoData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the fields, so the reading side needs a
        // class loader that can resolve BBSInfoData.
        dest.writeParcelable(this.data, 0);
    }

    public BBSInfoResult() {
    }

    protected BBSInfoResult(Parcel in) {
        // BBSInfoData's loader resolves the class name that writeToParcel stored.
        this.data = in.readParcelable(BBSInfoData.class.getClassLoader());
    }

    public static final Creator<BBSInfoResult> CREATOR = new Creator<BBSInfoResult>() {
        @Override
        public BBSInfoResult createFromParcel(Parcel source) {
            return new BBSInfoResult(source);
        }

        @Override
        public BBSInfoResult[] newArray(int size) {
            return new BBSInfoResult[size];
        }
    };

    /**
     * The write order in writeToParcel and the read order in the Parcel constructor form the
     * parcel layout, so a new field must go at the same position in both.
     */
    public static class BBSInfoData implements Parcelable{
        private BBSInfo BBSInfo;
        private List<CommentList> commentLists;
        private PageInfo Pags;
        private String SearchData;

        public BBSInfo getBBSInfo() {
            return BBSInfo;
        }

        public void setBBSInfo(BBSInfo BBSInfo) {
            this.BBSInfo = BBSInfo;
        }

        public List<CommentList> getCommentList() {
            return commentLists;
        }

        public void setCommentList(List<CommentList> commentList) {
            this.commentLists = commentList;
        }

        public PageInfo getPags() {
            return Pags;
        }

        public void setPags(PageInfo pags) {
            Pags = pags;
        }

        public String getSearchData() {
            return SearchData;
        }

        public void setSearchData(String searchData) {
            SearchData = searchData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.BBSInfo, 0);
            // A null list is written as a -1 count, which createTypedArrayList turns back into
            // null rather than an empty list.
            dest.writeTypedList(this.commentLists);
            // PageInfo travels by Java serialization, so it has to stay Serializable; a null Pags
            // reads back as null.
            dest.writeSerializable(this.Pags);
            dest.writeString(this.SearchData);
        }

        public BBSInfoData() {
        }

        protected BBSInfoData(Parcel in) {
            // The fully qualified name points at the bean type, since the field shares its simple
            // name.
            this.BBSInfo = in.readParcelable(com.zalrezo.mobileanjian.activity.find.model.bean.BBSInfo.class.getClassLoader());
            // Elements are rebuilt with CommentList.CREATOR directly, matching writeTypedList,
            // which stores no per-element class name.
            this.commentLists = in.createTypedArrayList(CommentList.CREATOR);
            this.Pags = (PageInfo) in.readSerializable();
            this.SearchData = in.readString();
        }

        public static final Creator<BBSInfoData> CREATOR = new Creator<BBSInfoData>() {
            @Override
            public BBSInfoData createFromParcel(Parcel source) {
                return new BBSInfoData(source);
            }

            @Override
            public BBSInfoData[] newArray(int size) {
                return new BBSInfoData[size];
            }
        };
    }
}
