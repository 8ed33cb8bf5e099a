package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK, which can't be had here: a pushed message.
 */
public class UMessage {

    /** 自定义内容（JSON） */
    public String custom;
}
