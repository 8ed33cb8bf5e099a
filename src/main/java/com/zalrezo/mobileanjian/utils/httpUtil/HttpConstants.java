package com.zalrezo.mobileanjian.utils.httpUtil;

/**
 * 请求签名用的密钥表，BaseRequestInfo 按随机下标 r (0-7) 取一个。
 * The real keys are shared with the server and are not known here: these are placeholders, so
 * only a server that uses the same table accepts the signatures.
 */
public class HttpConstants {
    public static final String[] keys = {
            "PLACEHOLDER_KEY_0", "PLACEHOLDER_KEY_1", "PLACEHOLDER_KEY_2", "PLACEHOLDER_KEY_3",
            "PLACEHOLDER_KEY_4", "PLACEHOLDER_KEY_5", "PLACEHOLDER_KEY_6", "PLACEHOLDER_KEY_7"};
}
