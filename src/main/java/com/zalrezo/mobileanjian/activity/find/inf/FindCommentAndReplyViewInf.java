/*
 * Callbacks a reply screen exposes: add a new item to its adapter, clear the input box, close the
 * screen, and return the text to submit.
 */
package com.zalrezo.mobileanjian.activity.find.inf;

public interface FindCommentAndReplyViewInf {

    /**
     * 把数据插入到 Adapter中
     *
     * @param data
     */
    void insert2Adapter(Object data);

    /**
     * 清空评论输入框
     */
    void clearReplyEtContent();

    /**
     * 结束当前页面
     */
    void finishFragment();

    /**
     * 要提交的内容
     */
    String getReplyContent();

}
