package com.zalrezo.mobileanjian.view.floatview.enums;

/**
 * 脚本类型：点击、录制、自己写的脚本。Parcels store the ordinal and the database stores the
 * name, so keep both.
 */
public enum ScriptType {
    CLICK, RECORD, ONOE
}
