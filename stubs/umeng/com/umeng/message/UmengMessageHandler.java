package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK, which can't be had here: receives custom (non-notification)
 * messages; PushAgent.deliverMessage hands them over on the caller's thread.
 */
public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
