/*
 * Holds a response of search key strings plus a PageInfo, as public fields for Java serialization.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * 热词
 */
public class FindSearchHotWordResponse extends ResultWrapper implements Serializable{

    public HotWordResponse data;

    /**
     * Non-static inner class, so each instance references an enclosing response.
     */
    public class HotWordResponse implements Serializable {
        public PageInfo pags;
        public List<String> SearchKey;
    }


}
