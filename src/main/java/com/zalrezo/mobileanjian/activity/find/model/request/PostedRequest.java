/*
 * Request body for creating a post: the user ID, title, body text and an image list that is
 * already serialized into one string. The fields can only be set, not read, by callers.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BasePostRequestInfo;

/**
 * 发帖
 */
public class PostedRequest extends BasePostRequestInfo {
    private String UserID;
    private String Title;
    private String Content;
    /**
     * The caller builds this string itself; the request does no encoding.
     */
    private String ImgList;//图片的 JSON 数组（WebP 的 base64 字符串），没有图片时为 ""

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setImgList(String imgList) {
        ImgList = imgList;
    }
}
