/*
 * Asks an update server whether a newer app version exists. It sends the installed version name as
 * a GET query parameter. If the JSON reply has result "1", it posts a CheckVersionEvent carrying
 * the reply's data on EventBus. No other outcome is reported to callers.
 */
package com.zalrezo.mobileanjian.manager;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.model.response.UpdateResult;
import com.zalrezo.util.TelephoneUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class UpdateManager {

    private static final String SCHEME = "https";
    private static final String AUTHORITY = "api.update-service.example";
    private static final String PATH1 = "api";
    private static final String PATH2 = "MobileUpdate";
    private static final String DATA = "data";

    public void checkUpdate(Context context) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        Uri.Builder builder = new Uri.Builder();
        // The URL is built as scheme, authority, the path segments api and MobileUpdate, then the
        // data parameter; for example, a version name of 2.3.1 gives the query data=2.3.1, encoded
        // by appendQueryParameter.
        builder.scheme(SCHEME)
                .encodedAuthority(AUTHORITY)
                .appendPath(PATH1)
                .appendPath(PATH2)
                .appendQueryParameter(DATA, TelephoneUtil.getVersionName(context));
        StringRequest mStringRequest = new StringRequest(builder.build().toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            Log.e(UpdateManager.class.getSimpleName(),"response:"+response);
                            UpdateResult mUpdateResult = gson.fromJson(response, UpdateResult.class);
                            // Any other result value posts nothing. A null result, or a body Gson
                            // cannot parse, throws and is caught below, which also posts nothing.
                            if (mUpdateResult.getResult().equals("1")) {
                                EventBus.getDefault().post(new Event.CheckVersionEvent(mUpdateResult.getData()));
                            }
                        } catch (Exception ex) {

                        }

                    }
                }, new Response.ErrorListener() {
            // Network and HTTP errors are ignored, so a failed check looks the same to callers as
            // no update.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(mStringRequest);
    }
}
