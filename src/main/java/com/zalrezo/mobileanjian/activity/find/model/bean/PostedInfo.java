/*
 * Holds one picture cell on the posting screen: a thumbnail for display, the picture's Uri, the
 * full bitmap that gets uploaded and a flag for showing the delete control. It only has plain
 * getters and setters; nothing is checked, so any field may be null and the flag starts false.
 */
package com.zalrezo.mobileanjian.activity.find.model.bean;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 发帖时选中的一张图片；uri 为空的是"添加"格子
 */
public class PostedInfo {
    private Bitmap bitmap;//缩略图
    private Uri uri;//图片地址
    private Bitmap prototypeBitmap;//上传的原图
    private boolean isdelete;//是否显示删除

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bitmap getPrototypeBitmap() {
        return prototypeBitmap;
    }

    public void setPrototypeBitmap(Bitmap prototypeBitmap) {
        this.prototypeBitmap = prototypeBitmap;
    }

    public boolean isdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }
}
