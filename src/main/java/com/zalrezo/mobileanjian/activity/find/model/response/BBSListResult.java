/*
 * Wraps a list response of BBSList items plus a search string, an int search type and a PageInfo,
 * and lets it cross Android component boundaries as a Parcelable. The outer result writes only its
 * BBSListData, nested with its class name. BBSListData writes its four fields in a fixed order,
 * and its Parcel constructor reads them back in that same order.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.util.List;

public class BBSListResult extends ResultWrapper implements Parcelable {
    /**
     * Stays null when no data is set; the nested writeParcelable and readParcelable pair carries
     * that null through.
     */
    private BBSListData data;

    public BBSListData getData() {
        return data;
    }

    public void setData(BBSListData data) {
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

    public BBSListResult() {
    }

    protected BBSListResult(Parcel in) {
        this.data = in.readParcelable(BBSListData.class.getClassLoader());
    }

    public static final Creator<BBSListResult> CREATOR = new Creator<BBSListResult>() {
        @Override
        public BBSListResult createFromParcel(Parcel source) {
            return new BBSListResult(source);
        }

        @Override
        public BBSListResult[] newArray(int size) {
            return new BBSListResult[size];
        }
    };

    /**
     * The layout differs from BBSInfoData: the string and int come first and the list and PageInfo
     * last, so the two parcels are not interchangeable.
     */
    public static class BBSListData implements Parcelable {
        private String SearchData;
        private int SearchType;
        private List<BBSList> bbsLists;
        private PageInfo Pags;

        public String getSearchData() {
            return SearchData;
        }

        public void setSearchData(String searchData) {
            SearchData = searchData;
        }

        public int getSearchType() {
            return SearchType;
        }

        public void setSearchType(int searchType) {
            SearchType = searchType;
        }

        public List<BBSList> getBBSList() {
            return bbsLists;
        }

        public void setBBSList(List<BBSList> BBSList) {
            this.bbsLists = BBSList;
        }

        public PageInfo getPags() {
            return Pags;
        }

        public void setPags(PageInfo pags) {
            Pags = pags;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.SearchData);
            // SearchType is a primitive, so it is 0 when never set and is always written.
            dest.writeInt(this.SearchType);
            // A null list is written as a -1 count and comes back null from createTypedArrayList,
            // while an empty list comes back as a new empty ArrayList.
            dest.writeTypedList(this.bbsLists);
            dest.writeSerializable(this.Pags);
        }

        public BBSListData() {
        }

        protected BBSListData(Parcel in) {
            this.SearchData = in.readString();
            this.SearchType = in.readInt();
            this.bbsLists = in.createTypedArrayList(BBSList.CREATOR);
            // The cast relies on writeToParcel having stored a PageInfo here; readSerializable
            // returns null for a null Pags.
            this.Pags = (PageInfo) in.readSerializable();
        }

        public static final Creator<BBSListData> CREATOR = new Creator<BBSListData>() {
            @Override
            public BBSListData createFromParcel(Parcel source) {
                return new BBSListData(source);
            }

            @Override
            public BBSListData[] newArray(int size) {
                return new BBSListData[size];
            }
        };
    }
}
