package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BasePostRequestInfo;

/**
 * 发帖上传图片
 */
public class PostUplodImage extends BasePostRequestInfo {
}
