/*
 * Three home-page slots a script can belong to, parcelled by ordinal.
 */
package com.zalrezo.mobileanjian.model;

/**
 * 脚本首页
 */
public enum ScriptSetEnum {
    FIRST_PAGE,SECOND_PAGE,THIRD_PAGE;
}
