package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK, which can't be had here: the device token of this install,
 * "" until PushAgent.enable() has registered it.
 */
public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
}
