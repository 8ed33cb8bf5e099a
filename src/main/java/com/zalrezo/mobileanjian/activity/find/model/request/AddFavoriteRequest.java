/*
 * Request data for adding a favorite: a user ID string and a long BBSID, set through accessors and
 * able to travel through a Parcel. writeToParcel writes the string and then the long, and the
 * Parcel constructor reads them back in the same order, so the two must stay in step.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

public class AddFavoriteRequest extends BaseRequestInfo implements Parcelable {
    private String UserID;
    private long BBSID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public long getBBSID() {
        return BBSID;
    }

    public void setBBSID(long BBSID) {
        this.BBSID = BBSID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String first, then long; the protected constructor depends on this order.
        dest.writeString(this.UserID);
        dest.writeLong(this.BBSID);
    }

    public AddFavoriteRequest() {
    }

    protected AddFavoriteRequest(Parcel in) {
        this.UserID = in.readString();
        this.BBSID = in.readLong();
    }

    /**
     * The public static CREATOR is the entry point Android uses to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<AddFavoriteRequest> CREATOR = new Parcelable.Creator<AddFavoriteRequest>() {
        @Override
        public AddFavoriteRequest createFromParcel(Parcel source) {
            return new AddFavoriteRequest(source);
        }

        @Override
        public AddFavoriteRequest[] newArray(int size) {
            return new AddFavoriteRequest[size];
        }
    };
}
