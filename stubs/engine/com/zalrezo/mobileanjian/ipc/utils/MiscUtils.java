package com.zalrezo.mobileanjian.ipc.utils;

import org.apache.commons.io.FilenameUtils;

/**
 * Stand-in (stubs/engine) for the script engine's misc helpers.
 */
public class MiscUtils {

    /**
     * 从脚本文件路径取脚本名：文件名最后一个 "(" 之前的部分，"a/demo(42).prop" 得 "demo"，与
     * Script.getFileName 相同（那个方法是私有的，只能照做）。没有 "(" 时取去掉扩展名的文件名。
     */
    public static String parseScriptName(String propPath) {
        String name = FilenameUtils.getName(propPath);
        int end = name.lastIndexOf('(');
        return end >= 0 ? name.substring(0, end) : FilenameUtils.removeExtension(name);
    }
}
