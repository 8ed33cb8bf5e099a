/*
 * Turns a JSON string into an object of the given class, using a new Gson instance on each call.
 */
package com.zalrezo.mobileanjian.utils;

import com.google.gson.Gson;

/**
 * Json解析
 */
public class GsonExUtil {

    /**
     * 把json解析成指定类型的对象
     */
    public static <T> T parsData(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
