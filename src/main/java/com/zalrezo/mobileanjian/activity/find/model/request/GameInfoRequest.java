/*
 * Request data carrying one long GameID, with accessors and Parcelable support so it can pass
 * through a Parcel. writeToParcel writes only that long, and the Parcel constructor reads it back.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 游戏信息 请求
 */

public class GameInfoRequest extends BaseRequestInfo implements Parcelable {

    private long GameID;

    public long getGameID() {
        return GameID;
    }

    public void setGameID(long GameID) {
        this.GameID = GameID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.GameID);
    }

    public GameInfoRequest() {
    }

    protected GameInfoRequest(Parcel in) {
        this.GameID = in.readLong();
    }

    /**
     * CREATOR is the public static field Android uses to rebuild instances; newArray returns a
     * null-filled array.
     */
    public static final Parcelable.Creator<GameInfoRequest> CREATOR = new Parcelable.Creator<GameInfoRequest>() {
        @Override
        public GameInfoRequest createFromParcel(Parcel source) {
            return new GameInfoRequest(source);
        }

        @Override
        public GameInfoRequest[] newArray(int size) {
            return new GameInfoRequest[size];
        }
    };
}
