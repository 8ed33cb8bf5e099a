/*
 * Holds a recommendation page as a Serializable response: lists of RecommendList and TopAdInfo
 * items plus a PageInfo, all behind getters and setters. Unlike the Parcelable results, it has no
 * parcel code. Java serialization writes every non-transient field, so each list element and the
 * PageInfo must be Serializable at runtime.
 */
package com.zalrezo.mobileanjian.activity.find.model.response;

import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.model.bean.TopAdInfo;
import com.zalrezo.mobileanjian.model.response.PageInfo;
import com.zalrezo.mobileanjian.model.response.ResultWrapper;

import java.io.Serializable;
import java.util.List;

public class RecommendListResult extends ResultWrapper implements Serializable {
    private RecommendListData data;

    public RecommendListData getData() {
        return data;
    }

    public void setData(RecommendListData data) {
        this.data = data;
    }

    /**
     * Static nested, so it serializes without an outer instance.
     */
    public static class RecommendListData implements Serializable {
        private List<RecommendList> RecommendList;
        private List<TopAdInfo> TopAdInfo;
        private PageInfo Pags;

        public List<RecommendList> getRecommendList() {
            return RecommendList;
        }

        public void setRecommendList(List<RecommendList> recommendList) {
            RecommendList = recommendList;
        }

        public List<TopAdInfo> getTopAdInfo() {
            return TopAdInfo;
        }

        public void setTopAdInfo(List<TopAdInfo> topAdInfo) {
            TopAdInfo = topAdInfo;
        }

        public PageInfo getPags() {
            return Pags;
        }

        public void setPags(PageInfo pags) {
            Pags = pags;
        }
    }
}
