/*
 * Shared by login and registration; callers set only the fields a call needs, and unset fields
 * stay null.
 */
package com.zalrezo.mobileanjian.model.request;

/**
 * 登录和注册的请求参数。Field names become the lowercase query keys username, password and
 * email.
 */
public class UserRequestInfo extends BaseRequestInfo {
    private static final long serialVersionUID = 1L;
    private String UserName;
    private String Password;
    private String Email;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
