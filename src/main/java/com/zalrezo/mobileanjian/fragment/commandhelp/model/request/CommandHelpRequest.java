/*
 * Adds the Time field to BaseRequestInfo; Time has a setter only.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

/**
 * 命令帮助请求：Time 为缓存的数据时间，没有缓存时为 ""
 */
public class CommandHelpRequest extends BaseRequestInfo {
    private String Time;

    public void setTime(String time) {
        Time = time;
    }
}
