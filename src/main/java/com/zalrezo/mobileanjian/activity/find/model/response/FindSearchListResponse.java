/*
 * Holds a search result as public Serializable fields: a list of BBSList items, a last-reply time
 * string and its own long-valued page counters, kept separate from PageInfo.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索返回
 */
public class FindSearchListResponse extends ResultWrapper implements Serializable {

    //搜索帖子，评论信息
    public FindSearchListData data;

    public class FindSearchListData implements Serializable {
        public Pags Pags;
        public List<BBSList> BBSList;
        public String LastReplyTime;
    }

    /**
     * Inner, not static, so it needs an enclosing response instance to be created.
     */
    public class Pags implements Serializable {
        public long DataCount;
        public long IsLastPage;
        public long CurrentPage;
        public long PageSize;
        public long PageCount;
    }
}
