package com.zalrezo.mobileanjian.model;

/**
 * actionBar 样式 view 的显示与隐藏
 */
public enum ActionBarType {

    /**
     * Sets which action bar views are shown or hidden.
     */
    BACK_TITLE,//返回和标题
    CLOUD_BACK_TITLE,//返回与我的云标题
    MYAPP_EDIT,
    MYAPP_SCRIPT_EDIT
}
