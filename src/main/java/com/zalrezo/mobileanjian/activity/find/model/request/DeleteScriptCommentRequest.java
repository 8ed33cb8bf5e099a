/*
 * Request data for deleting a script comment, holding a user ID, an int delete type and a long ID,
 * and able to travel through a Parcel. Parceling writes a string, an int and a long, and the
 * Parcel constructor reads them back in the same order.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

public class DeleteScriptCommentRequest extends BaseRequestInfo implements Parcelable {
    private String UserID;
    private int DeleteType;
    private long ID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getDeleteType() {
        return DeleteType;
    }

    public void setDeleteType(int deleteType) {
        DeleteType = deleteType;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the protected constructor; any new field must be
        // appended in both places.
        dest.writeString(this.UserID);
        dest.writeInt(this.DeleteType);
        dest.writeLong(this.ID);
    }

    public DeleteScriptCommentRequest() {
    }

    protected DeleteScriptCommentRequest(Parcel in) {
        this.UserID = in.readString();
        this.DeleteType = in.readInt();
        this.ID = in.readLong();
    }

    /**
     * Android finds this public static field by name to unparcel instances and allocate arrays of
     * them.
     */
    public static final Creator<DeleteScriptCommentRequest> CREATOR = new Creator<DeleteScriptCommentRequest>() {
        @Override
        public DeleteScriptCommentRequest createFromParcel(Parcel source) {
            return new DeleteScriptCommentRequest(source);
        }

        @Override
        public DeleteScriptCommentRequest[] newArray(int size) {
            return new DeleteScriptCommentRequest[size];
        }
    };
}
