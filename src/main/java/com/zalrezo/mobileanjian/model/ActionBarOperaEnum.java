package com.zalrezo.mobileanjian.model;

import java.io.Serializable;

/**
 * Actions the action bar reports when one of its buttons is used.
 */
public enum ActionBarOperaEnum implements Serializable{
    CANCLE,//取消
    SAVE,//保存
    RENAME,//重命名
    DELETE, //删除
    MOVE,//移动脚本
    EDIT_SCRIPT, //编辑脚本
    ALL_CHECK, //全选
    NO_ALL_CHECK, //取消全选
    CLOUD,//我的云
    CREATE_NEW_FILE,//新建文件
    RUN_SCRIPT, //运行脚本
    HEAD_ICON, //任务模式添加图表文件
    SEARCH, //搜索
    START_DOWNLOAD //开始下载
}
