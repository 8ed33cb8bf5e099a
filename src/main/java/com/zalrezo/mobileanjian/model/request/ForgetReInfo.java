/*
 * Adds write-only UserName and Email to BaseRequestInfo, with a fixed serialVersionUID of 1.
 */
package com.zalrezo.mobileanjian.model.request;

/**
 * 找回密码的请求参数：用户名和注册邮箱。
 */
public class ForgetReInfo extends BaseRequestInfo {
    private static final long serialVersionUID = 1L;
    private String UserName;
    private String Email;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
