/*
 * Holds the body of a script-detail reply and lets it travel through an Android Parcel: the
 * script, its comment list, paging info and a search string. The outer result writes only its
 * nested data object as one Parcelable. The nested class writes its four fields in a fixed order,
 * and its Parcel constructor reads them back in that same order.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptInfo;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.util.List;

public class ScriptInfoResult extends ResultWrapper implements Parcelable {

    private ScriptInfoData data;

    public ScriptInfoData getData() {
        return data;
    }

    public void setData(ScriptInfoData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below must read exactly this one Parcelable back, so anything added here
        // needs a matching read there.
        dest.writeParcelable(this.data, flags);
    }

    public ScriptInfoResult() {
    }

    protected ScriptInfoResult(Parcel in) {
        // ScriptInfoData's class loader lets readParcelable find that class's CREATOR; a null data
        // object written above reads back as null.
        this.data = in.readParcelable(ScriptInfoData.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScriptInfoResult> CREATOR = new Parcelable.Creator<ScriptInfoResult>() {
        @Override
        public ScriptInfoResult createFromParcel(Parcel source) {
            return new ScriptInfoResult(source);
        }

        @Override
        public ScriptInfoResult[] newArray(int size) {
            return new ScriptInfoResult[size];
        }
    };

    /**
     * The field order in writeToParcel must stay identical to the read order in the Parcel
     * constructor.
     */
    public static class ScriptInfoData implements Parcelable {
        private ScriptInfo ScriptInfo;
        private List<CommentList> commentList;
        private PageInfo Pags;
        private String SearchData;

        public ScriptInfo getScriptInfo() {
            return ScriptInfo;
        }

        public void setScriptInfo(ScriptInfo scriptInfo) {
            this.ScriptInfo = scriptInfo;
        }

        public List<CommentList> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentList> commentList) {
            this.commentList = commentList;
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
            // The order is script, typed comment list, serializable paging info, then search
            // string, and the constructor reads them in that order; swapping any one write
            // corrupts every field read after it. The script is written with flags 0 whatever
            // flags were passed in.
            dest.writeParcelable(this.ScriptInfo, 0);
            dest.writeTypedList(this.commentList);
            // PageInfo goes through Java serialization, so it must implement Serializable; the
            // constructor casts it back to PageInfo.
            dest.writeSerializable(this.Pags);
            dest.writeString(this.SearchData);
        }

        public ScriptInfoData() {
        }

        protected ScriptInfoData(Parcel in) {
            this.ScriptInfo = in.readParcelable(ScriptInfo.class.getClassLoader());
            // Needs CommentList to be Parcelable with a CREATOR; a null list written by
            // writeTypedList comes back as null rather than empty.
            this.commentList = in.createTypedArrayList(CommentList.CREATOR);
            this.Pags = (PageInfo) in.readSerializable();
            this.SearchData = in.readString();
        }

        public static final Parcelable.Creator<ScriptInfoData> CREATOR = new Parcelable.Creator<ScriptInfoData>() {
            @Override
            public ScriptInfoData createFromParcel(Parcel source) {
                return new ScriptInfoData(source);
            }

            @Override
            public ScriptInfoData[] newArray(int size) {
                return new ScriptInfoData[size];
            }
        };
    }
}
