package com.zalrezo.mobileanjian.activity.find.model.request;

/**
 * 我的收藏列表请求：和获取收藏数量一样只带 UserID
 */
public class FavoriteListRequest extends GetFavoriteCountRequest {
}
