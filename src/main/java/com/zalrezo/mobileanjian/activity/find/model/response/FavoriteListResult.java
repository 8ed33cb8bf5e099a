/*
 * Wraps a list of BBSList items in a Parcelable response. The outer result nests one
 * FavoriteListData, which writes only its typed list. Reading follows the same path back through
 * the two CREATORs and the protected Parcel constructors.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.util.List;

public class FavoriteListResult  extends ResultWrapper implements Parcelable {
    /**
     * Null until set; writeParcelable and readParcelable carry a null through unchanged.
     */
    private FavoriteListData data;

    public FavoriteListData getData() {
        return data;
    }

    public void setData(FavoriteListData data) {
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

    public FavoriteListResult() {
    }

    protected FavoriteListResult(Parcel in) {
        this.data = in.readParcelable(FavoriteListData.class.getClassLoader());
    }

    public static final Creator<FavoriteListResult> CREATOR = new Creator<FavoriteListResult>() {
        @Override
        public FavoriteListResult createFromParcel(Parcel source) {
            return new FavoriteListResult(source);
        }

        @Override
        public FavoriteListResult[] newArray(int size) {
            return new FavoriteListResult[size];
        }
    };

    public static class FavoriteListData implements Parcelable {
        /**
         * Null until set. A null list is parceled as a -1 count and comes back null, while an
         * empty list comes back as a new empty ArrayList.
         */
        private List<BBSList> bbsLists;

        public List<BBSList> getBBSList() {
            return bbsLists;
        }

        public void setBBSList(List<BBSList> BBSList) {
            this.bbsLists = BBSList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // No class name is written per element, so the reader must rebuild the elements with
            // BBSList.CREATOR, as the constructor does.
            dest.writeTypedList(this.bbsLists);
        }

        public FavoriteListData() {
        }

        protected FavoriteListData(Parcel in) {
            this.bbsLists = in.createTypedArrayList(BBSList.CREATOR);
        }

        public static final Creator<FavoriteListData> CREATOR = new Creator<FavoriteListData>() {
            @Override
            public FavoriteListData createFromParcel(Parcel source) {
                return new FavoriteListData(source);
            }

            @Override
            public FavoriteListData[] newArray(int size) {
                return new FavoriteListData[size];
            }
        };
    }

}
