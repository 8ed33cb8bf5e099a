/*
 * Request data holding a single long GameID, set and read through one setter and getter.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

public class DownloadCountRequest extends BaseRequestInfo {

    private long GameID;

    public long getGameID() {
        return GameID;
    }

    public void setGameID(long GameID) {
        this.GameID = GameID;
    }
}
