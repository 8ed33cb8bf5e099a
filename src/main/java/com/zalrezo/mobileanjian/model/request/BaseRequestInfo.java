/*
 * Base for request objects: it collects the non-static fields of the runtime class and its
 * superclasses by reflection, sorts them by lower-cased name, signs them and renders them as a
 * query string. initDefaultData must run before any output, because it sets IMEI, a random index r
 * and sign. sign is the MD5 of the sorted raw values followed by HttpConstants.keys[r]. Fields
 * named through addFilter are left out of both the signature and the query string.
 */
package com.zalrezo.mobileanjian.model.request;

import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.httpUtil.HttpConstants;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.TelephoneUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class BaseRequestInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Sent as 1 unless setDeviceType changes it.
     */
    private int devicetype = 1;
    private String IMEI;
    /**
     * Chosen on each call of initDefaultData; it is sent as a field and also picks the key
     * appended before hashing.
     */
    private int r;
    private String sign;
    private List<String> fiterList;

    public int getDeviceType() {
        return devicetype;
    }

    public void setDeviceType(int deviceType) {
        this.devicetype = deviceType;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String iMEI) {
        IMEI = iMEI;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public String getSign() {
        return sign;
    }

    // 签名由 initDefaultData 计算，外部设置无效
    public void setSign(String sign) {
    }

    /**
     * 将所有属性和公共属性转换成参数
     */
    public String toPrames() throws Exception {
        // initDefaultData sets sign as a side effect and returns the encoded fields, so sign lands
        // after the sorted parameters.
        String s = initDefaultData();
        s += "&sign=" + this.sign;
        return s;
    }

    protected String initDefaultData() throws Exception {
        IMEI = TelephoneUtil.getIMEI(BaseApplication.getInstance());
        // Replaces a null or empty IMEI with a fixed default before it is signed.
        if (IMEI == null || IMEI.equals("")) {
            IMEI = "123456789";
        }
        // Set before the field walk so that the new r is among the signed values.
        r = getRandomInt();
        String s = getPropertyNotLowercase();
        // r lies in 0..7, so keys needs at least eight entries.
        s += HttpConstants.keys[r];
        // 去掉参数名，只保留参数值参与签名
        s = "&" + s;
        // The leading '&' lets every pair match: '&devicetype=1&imei=86&r=3' followed by the key
        // reduces to '1863' followed by the key. Only names made of lower-case letters are
        // stripped, so a field name containing digits or '_' stays in the hashed text.
        s = s.replaceAll("&([a-z]+)=", "");

        // The walks skip sign, so an earlier sign never feeds the new hash.
        sign = MD5Util.MD5(s);
        // A second walk renders the same fields with URL-encoded values, while the hash used the
        // raw values.
        return getPropertyUTF();
    }

    private int getRandomInt() {
        // A new Random on each call; nextInt(8) gives 0 to 7 inclusive.
        Random random = new Random();
        return random.nextInt(8);
    }

    /**
     * 将所有属性转换成参数
     */
    protected String getProperty() throws Exception {
        // Lower-cases the values as well as the names.
        Class<?> c = this.getClass();
        StringBuffer sb = new StringBuffer();
        List<ClassInfo> dataList = new ArrayList<ClassInfo>();
        dataList = getRecursion(c, dataList);
        if (dataList.size() > 0) {
            // Sorting by name makes the order independent of reflection's unspecified field order,
            // which keeps the signature reproducible.
            Comparator comp = new SortComparator();
            Collections.sort(dataList, comp);
        }
        for (ClassInfo m : dataList) {
            sb.append("&");
            sb.append(m.key + "=" + m.value);
        }
        // Drops the leading '&'; an empty field list makes this throw
        // StringIndexOutOfBoundsException.
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * 将所有属性转换成参数
     */
    protected String getPropertyNotLowercase() throws Exception {
        // Keeps the raw values, which feed the signature in initDefaultData.
        Class<?> c = this.getClass();
        StringBuffer sb = new StringBuffer();
        List<ClassInfo> dataList = new ArrayList<ClassInfo>();
        dataList = getRecursionNotLowercase(c, dataList);
        if (dataList.size() > 0) {
            Comparator comp = new SortComparator();
            Collections.sort(dataList, comp);
        }
        for (ClassInfo m : dataList) {
            sb.append("&");
            sb.append(m.key + "=" + m.value);
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * 将所有属性转换成参数
     */
    protected String getPropertyUTF() throws Exception {
        // Produces the string that initDefaultData returns and toPrames sends.
        Class<?> c = this.getClass();
        StringBuffer sb = new StringBuffer();
        List<ClassInfo> dataList = new ArrayList<ClassInfo>();
        dataList = getRecursionNotLowercase(c, dataList);
        if (dataList.size() > 0) {
            Comparator comp = new SortComparator();
            Collections.sort(dataList, comp);
        }
        for (ClassInfo m : dataList) {
            sb.append("&");
            sb.append(m.key + "=" + URLEncoder.encode(m.value, "UTF-8"));
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * 将所有属性转换成参数,递归
     */
    private List<ClassInfo> getRecursion(Class clazz, List<ClassInfo> dataList) throws Exception {
        Field[] field = clazz.getDeclaredFields();
        for (Field f : field) {
            f.setAccessible(true); // 设置些属性是可以访问的
            // Filters are matched against the declared name, so a filter must use the field's
            // exact case, for example 'IMEI'.
            if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("sign") && !isFilter(f.getName()) && !f.getName().equals("fiterList")) {
                ClassInfo dataInfo = new ClassInfo();
                dataInfo.key = f.getName().toLowerCase();
                dataInfo.value = String.valueOf(f.get(this)).toLowerCase();
                dataList.add(dataInfo);
            }
        }
        // Subclass fields come first, then each superclass up to Object. The later sort hides that
        // order, but same-named fields from two classes both appear.
        return clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class ? getRecursion(clazz.getSuperclass(), dataList) : dataList;
    }

    /**
     * 将所有属性转换成参数,递归
     */
    private List<ClassInfo> getRecursionNotLowercase(Class clazz, List<ClassInfo> dataList) throws Exception {
        Field[] field = clazz.getDeclaredFields();
        for (Field f : field) {
            f.setAccessible(true); // 设置些属性是可以访问的
            if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("sign") && !isFilter(f.getName()) && !f.getName().equals("fiterList")) {
                ClassInfo dataInfo = new ClassInfo();
                dataInfo.key = f.getName().toLowerCase();
                dataInfo.value = String.valueOf(f.get(this));
                dataList.add(dataInfo);
            }
        }
        return clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class ? getRecursionNotLowercase(clazz.getSuperclass(), dataList) : dataList;
    }

    /**
     * 添加需要过滤的字段
     *
     * @param filter
     */
    public void addFilter(String filter) {
        // Created lazily; the list itself is never walked because its name is excluded.
        if (fiterList == null) {
            fiterList = new ArrayList<String>();
        }
        fiterList.add(filter);
    }

    private boolean isFilter(String name) {
        if (fiterList != null) {
            for (String filter : fiterList) {
                if (filter.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inner, non-static class that pairs a lower-cased field name with its string value.
     */
    public class ClassInfo {
        protected String key;
        protected String value;
    }

    /**
     * Orders by key with String.compareTo, so 'devicetype' precedes 'imei', which precedes 'r'.
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            ClassInfo a = (ClassInfo) lhs;
            ClassInfo b = (ClassInfo) rhs;
            return a.key.compareTo(b.key);

        }
    }
}
