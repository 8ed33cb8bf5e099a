package com.zalrezo.mobileanjian.model;

/**
 * actionBar view 的添加与移除
 */
public enum ActionBarViewEnum {

    /**
     * 模式（用户）
     */
    HEAD_ICON,//图表

    /**
     * 任务列表页面
     */
    AC_TITILE,//标题  TITLE
    /**
     * Views the action bar can add or remove.
     */
    CREATE_NEW_FILE,//创建文件
    CLOUD,//我的云
    ALL_CHECK;//全选

}
