/*
 * Request data for fetching a post's information, holding a post ID, a page size, search text and
 * a user ID, and able to be sent through a Parcel. Values are set with setters before use.
 * Parceling writes a long, an int, a string and a string, and the Parcel constructor reads them in
 * that exact order.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 帖子信息 请求
 *
 */

public class BBSInfoRequest extends BaseRequestInfo  implements  Parcelable {
    private  long BBSID;//帖子ID
    /**
     * Stored as given: no range check is made here, so zero or negative values pass through
     * unchanged.
     */
    private  int PageSize;//页大小
    private  String SearchData;//搜索数据
    private  String UserID;

    public long getBBSID() {
        return BBSID;
    }

    public void setBBSID(long BBSID) {
        this.BBSID = BBSID;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public String getSearchData() {
        return SearchData;
    }

    public void setSearchData(String searchData) {
        SearchData = searchData;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.BBSID);
        dest.writeInt(this.PageSize);
        dest.writeString(this.SearchData);
        dest.writeString(this.UserID);
    }

    public BBSInfoRequest() {
    }

    /**
     * Reads must follow writeToParcel's order; a mismatch would place values in the wrong fields.
     */
    protected BBSInfoRequest(Parcel in) {
        this.BBSID = in.readLong();
        this.PageSize = in.readInt();
        this.SearchData = in.readString();
        this.UserID = in.readString();
    }

    /**
     * Android looks this field up under the name CREATOR; newArray returns an array of nulls.
     */
    public static final Creator<BBSInfoRequest> CREATOR = new Creator<BBSInfoRequest>() {
        @Override
        public BBSInfoRequest createFromParcel(Parcel source) {
            return new BBSInfoRequest(source);
        }

        @Override
        public BBSInfoRequest[] newArray(int size) {
            return new BBSInfoRequest[size];
        }
    };
}
