package com.zalrezo.mobileanjian.ipc.utils;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in (stubs/engine) for the script engine's file helpers, on top of commons-io.
 */
public class FileUtils {

    /**
     * 依次拼接路径并返回绝对路径，与 new File(parent, child).getAbsolutePath() 相同（不处理 ".."）。
     */
    public static String makeAbsolutePath(String... parts) {
        File file = new File(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            file = new File(file, parts[i]);
        }
        return file.getAbsolutePath();
    }

    /**
     * 递归删除目录下的所有文件和子目录，目录本身保留；目录不存在时什么都不做。
     */
    public static void recursionDeleteFiles(String dir) {
        File file = new File(dir);
        if (!file.isDirectory()) {
            return;
        }
        try {
            org.apache.commons.io.FileUtils.cleanDirectory(file);
        } catch (IOException e) {
            CLog.e("recursionDeleteFiles " + dir + ": " + e.getMessage());
        }
    }

    /**
     * 去掉扩展名："a/b.prop" 得 "a/b"。
     */
    public static String getBaseFilePath(String path) {
        return FilenameUtils.removeExtension(path);
    }
}
