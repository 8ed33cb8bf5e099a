package com.umeng.fb.model;

/**
 * Stand-in for the Umeng feedback SDK, which can't be had here: one message of a conversation.
 */
public class Reply {

    public final String content;

    Reply(String content) {
        this.content = content;
    }
}
