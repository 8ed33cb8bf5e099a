/*
 * Callbacks a subject screen exposes to show or hide its reply and login layouts and to clear the
 * reply input box.
 */
package com.zalrezo.mobileanjian.activity.find.inf;

public interface FindCommunitySubjectViewInf {
    /**
     * 显示评论布局
     */
    void showReplyLayout();

    /**
     * 隐藏评论布局
     */
    void hideReplyLayout();

    /**
     * 显示登陆布局
     */
    void showLoginLayout();

    /**
     * 隐藏登陆布局
     */
    void hideLoginLayout();

    /**
     * 清空评论输入框
     */
    void clearReplyEtContent();
}
