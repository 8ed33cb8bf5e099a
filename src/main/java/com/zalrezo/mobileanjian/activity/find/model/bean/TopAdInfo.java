/*
 * Plain data holder for one top advertisement entry: an image address, an int open type, a URL to
 * open and a title, each exposed by a getter and setter with no validation or conversion.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

/**
 * 顶部广告信息
 */

public class TopAdInfo {
    private String ImgUrl;
    private int OpenType;
    private String OpenUrl;
    private String Title;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getOpenType() {
        return OpenType;
    }

    public void setOpenType(int openType) {
        OpenType = openType;
    }

    public String getOpenUrl() {
        return OpenUrl;
    }

    public void setOpenUrl(String openUrl) {
        OpenUrl = openUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
