/*
 * Wraps a GameInfo bean and a list of ScriptList items in a Parcelable response. The outer result
 * nests one GameInfoData, which writes the bean and then the typed list. The Parcel constructors
 * read them back in that order through the CREATORs.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.GameInfo;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.util.List;

public class GameInfoResult extends ResultWrapper implements Parcelable {
    private GameInfoData data;

    public GameInfoData getData() {
        return data;
    }

    public void setData(GameInfoData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on to the nested write here, while the inner writes use 0.
        dest.writeParcelable(this.data, flags);
    }

    public GameInfoResult() {
    }

    protected GameInfoResult(Parcel in) {
        this.data = in.readParcelable(GameInfoData.class.getClassLoader());
    }

    public static final Creator<GameInfoResult> CREATOR = new Creator<GameInfoResult>() {
        @Override
        public GameInfoResult createFromParcel(Parcel source) {
            return new GameInfoResult(source);
        }

        @Override
        public GameInfoResult[] newArray(int size) {
            return new GameInfoResult[size];
        }
    };

    public static class GameInfoData implements Parcelable {
        /**
         * The field shares its simple name with the type; GameInfo.class on the reading side is a
         * class literal, so it still names the bean type.
         */
        private GameInfo GameInfo;
        private List<ScriptList> scriptLists;

        public GameInfo getGameInfo() {
            return GameInfo;
        }

        public void setGameInfo(GameInfo gameInfo) {
            GameInfo = gameInfo;
        }

        public List<ScriptList> getScriptList() {
            return scriptLists;
        }

        public void setScriptList(List<ScriptList> scriptList) {
            this.scriptLists = scriptList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.GameInfo, 0);
            // A null list is written as a -1 count and read back as null.
            dest.writeTypedList(this.scriptLists);
        }

        public GameInfoData() {
        }

        protected GameInfoData(Parcel in) {
            this.GameInfo = in.readParcelable(GameInfo.class.getClassLoader());
            // The order matters: reading the list before the bean would misalign every later read.
            this.scriptLists = in.createTypedArrayList(ScriptList.CREATOR);
        }

        public static final Creator<GameInfoData> CREATOR = new Creator<GameInfoData>() {
            @Override
            public GameInfoData createFromParcel(Parcel source) {
                return new GameInfoData(source);
            }

            @Override
            public GameInfoData[] newArray(int size) {
                return new GameInfoData[size];
            }
        };
    }
}
