/*
 * Reports one download of a game to the server as a fire-and-forget GET request. The caller passes
 * a game ID, and the method builds the query URL. It attaches a parser that turns the response
 * JSON into a ResultWrapper and a listener that only logs the outcome. Nothing is returned to the
 * caller or shown in the UI.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.VollerHttpManager;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.activity.find.model.request.DownloadCountRequest;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;
import com.zalrezo.mobileanjian.utils.GsonExUtil;

public class DownloadCountOpera {

    public static void requestDownloadCount(long GameID, Context mContext) {
        // The manager is initialised with the given context on every call, before the helper sends
        // anything.
        VollerHttpManager.getInstance().init(mContext);
        try {
            DownloadCountRequest pvRequest = new DownloadCountRequest();
            pvRequest.setGameID(GameID);
            String url = "http://api.host.example/api/DownloadCount?" + pvRequest.toPrames();
            ActivityHttpHelper mA = new ActivityHttpHelper(new IUIDataListener() {

                @Override
                public void uiDataSuccess(Object object) {
                    // The cast relies on getData below returning a ResultWrapper; the value is
                    // only logged.
                    ResultWrapper resultWrapper = (ResultWrapper) object;
                    Log.i(DownloadCountOpera.class.getSimpleName(), "resultWrapper:" + resultWrapper);
                }

                @Override
                public void uiDataError(VolleyError error) {
                    Log.i(DownloadCountOpera.class.getSimpleName(), "error:" + error.getMessage());
                }
            }, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    Log.i(DownloadCountOpera.class.getSimpleName(), "json:" + json);
                    ResultWrapper resultWrapper = GsonExUtil.parsData(json, ResultWrapper.class);
                    return resultWrapper;
                }
            });
            // Any exception while building or sending is caught below and only logged.
            mA.sendGetRequest(mContext, url);
        } catch (Exception e) {
            Log.i(DownloadCountOpera.class.getSimpleName(), "Exception:" + e.getMessage());
        }
    }
}
