package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK, which can't be had here: the user's feedback messages.
 * sync marks the unsent ones sent and reports them; no developer replies exist here.
 */
public class Conversation {

    private final List<Reply> mReplies = new ArrayList<Reply>();

    /** 已同步的条数 */
    private int mSentCount;

    public void addUserReply(String content) {
        mReplies.add(new Reply(content));
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>(mReplies.subList(mSentCount, mReplies.size()));
        mSentCount = mReplies.size();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }
}
