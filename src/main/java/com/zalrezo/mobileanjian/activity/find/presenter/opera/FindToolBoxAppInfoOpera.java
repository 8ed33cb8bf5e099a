/*
 * Loads the detail record of one game by its ID with a GET request through the caller's helper.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.model.request.GameInfoRequest;

/**
 * 获取游戏的详情信息
 */
public class FindToolBoxAppInfoOpera implements ViewOpera {

    public void loadData(ActivityHttpHelper mA, Context context,long gameId) {
        try {
            GameInfoRequest pvRequest = new GameInfoRequest();
            pvRequest.setGameID(gameId);
            String url = "http://api.host.example/api/GameInfo?" + pvRequest.toPrames();
            // Any exception here is caught and ignored, so the caller receives no error callback
            // from this method.
            mA.sendGetRequest(context, url);
        } catch (Exception e) {

        }
    }
}
