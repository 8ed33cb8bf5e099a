package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK, which can't be had here. It keeps the handlers the app
 * registers; deliverMessage stands for the push service delivering a message to this device.
 */
public class PushAgent {

    private static PushAgent sInstance;

    private Context mContext;

    private String mRegistrationId = "";

    private UmengMessageHandler mMessageHandler;

    private UmengNotificationClickHandler mNotificationClickHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        // the Application that asked last (one per process; each test makes a new one)
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void setNotificationPlaySound(int playSound) {
    }

    /**
     * 开启推送：注册设备，得到 device token
     */
    public void enable() {
        if (mRegistrationId.length() == 0) {
            mRegistrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    String getRegistrationId() {
        return mRegistrationId;
    }

    /**
     * The push service delivers msg, on the caller's thread, once push is enabled: a custom message
     * goes to the message handler; when notificationClicked, the user has opened its notification
     * and it goes to the click handler.
     */
    public void deliverMessage(UMessage msg, boolean notificationClicked) {
        if (mRegistrationId.length() == 0) {
            return;
        }
        if (notificationClicked) {
            if (mNotificationClickHandler != null) {
                mNotificationClickHandler.dealWithCustomAction(mContext, msg);
            }
        } else if (mMessageHandler != null) {
            mMessageHandler.dealWithCustomMessage(mContext, msg);
        }
    }
}
