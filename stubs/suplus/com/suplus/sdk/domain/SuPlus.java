package com.suplus.sdk.domain;

import android.content.Context;

/**
 * Stand-in for the SuPlus SDK, a device service that grants the app an SU session; it can't be had
 * here. init has nothing to set up. Whether a session is active follows the system property
 * "suplus.session" (true/false, default false = no session), read at each call.
 */
public class SuPlus {

    public static final String PROPERTY_SESSION = "suplus.session";

    private static final SuPlus sInstance = new SuPlus();

    public static void init(Context context, String clientId, Object resultBuilder, int timeout) {
    }

    public static SuPlus instance() {
        return sInstance;
    }

    /**
     * @return whether an SU session is active
     */
    public boolean getStatus() {
        return Boolean.getBoolean(PROPERTY_SESSION);
    }
}
