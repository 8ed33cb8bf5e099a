/*
 * Request data for a post search list: the last reply time as a string, a keyword and a long page
 * size.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * description：搜索帖子列表请求
 */
public class FindSearchListRequest extends BaseRequestInfo{

    /**
     * The fields are public as well as exposed through accessors, so callers can assign them
     * directly and skip the setters.
     */
    public String LastReplyTime;
    public String KeyWord;
    public long PageSize;

    public String getLastReplyTime() {
        return LastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        LastReplyTime = lastReplyTime;
    }

    public long getPageSize() {
        return PageSize;
    }

    public void setPageSize(long pageSize) {
        PageSize = pageSize;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
}
