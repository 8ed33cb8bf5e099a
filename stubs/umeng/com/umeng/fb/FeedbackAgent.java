package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/**
 * Stand-in for the Umeng feedback SDK, which can't be had here: keeps the user's conversation and
 * contact details.
 */
public class FeedbackAgent {

    private final Conversation mConversation = new Conversation();

    private UserInfo mUserInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return mConversation;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * @return whether there was user info to send
     */
    public boolean updateUserInfo() {
        return mUserInfo != null;
    }

    public void closeFeedbackPush() {
    }

    public void closeAudioFeedback() {
    }
}
