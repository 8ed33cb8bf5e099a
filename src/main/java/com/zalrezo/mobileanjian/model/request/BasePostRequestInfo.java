/*
 * Builds signed POST parameters from a request object's fields, either as a loopj RequestParams or
 * as a Map. Each entry point first calls initDefaultData, which sets IMEI, r and sign; its return
 * value is ignored. It then collects every non-static field of the runtime class and of each
 * superclass below Object, and adds sign last. Keys keep the declared field case here, unlike the
 * lower-cased names used for signing.
 */
package com.zalrezo.mobileanjian.model.request;

import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BasePostRequestInfo extends BaseRequestInfo
{
    private static final long serialVersionUID = 1L;

    /**
     * 将所有属性转换成post参数
     */
    public RequestParams toPostPrames() throws Exception {
        // Must come before the walk so that IMEI, r and sign hold this request's values.
        initDefaultData();
        RequestParams params = getPostProperty();
        params.put("sign", getSign());
        return params;
    }

    /**
     * 将所有属性转换成post参数
     */
    public Map<String, String> toPostMapPrames() throws Exception {
        initDefaultData();
        Map<String, String> params = getPostMapProperty();
        params.put("sign", getSign());
        return params;
    }

    /**
     * 将所有属性转换成post参数
     */
    private RequestParams getPostProperty() throws Exception {
        Class<?> c = this.getClass();
        RequestParams params = new RequestParams();
        return getPostRecursion(c, params);
    }

    /**
     * 将所有属性转换成post参数,递归
     */
    private RequestParams getPostRecursion(Class clazz, RequestParams params) throws Exception {
        Field[] field = clazz.getDeclaredFields();
        for (Field f : field) {
            f.setAccessible(true); // 设置些属性是可以访问的
            // Names added through addFilter are not checked here, so those fields are sent even
            // though they are left out of the signature.
            if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("sign") && !f.getName().equals("fiterList")) {
                // A null field becomes the text "null".
                params.put(f.getName(), String.valueOf(f.get(this)));
            }
        }
        // Climbing to BaseRequestInfo adds devicetype, IMEI and r; its static serialVersionUID is
        // skipped.
        return clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class ? getPostRecursion(clazz.getSuperclass(), params) : params;
    }

    /**
     * 将所有属性转换成post参数
     */
    private Map<String, String> getPostMapProperty() throws Exception {
        Class<?> c = this.getClass();
        Map<String, String> params = new HashMap<String, String>();
        return getPostMapRecursion(c, params);
    }

    /**
     * 将所有属性转换成post参数,递归
     */
    private Map<String, String> getPostMapRecursion(Class clazz, Map<String, String> params) throws Exception {
        Field[] field = clazz.getDeclaredFields();
        for (Field f : field) {
            f.setAccessible(true); // 设置些属性是可以访问的
            if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("sign") && !f.getName().equals("fiterList".toLowerCase())) {
                // Values are URL-encoded as UTF-8 here. Subclass fields are put first, so a
                // superclass field with the same name overwrites the subclass value in the
                // HashMap.
                params.put(f.getName(), URLEncoder.encode(String.valueOf(f.get(this)), "UTF-8"));
            }
        }
        return clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class ? getPostMapRecursion(clazz.getSuperclass(), params) : params;
    }

}
