/*
 * Reports whether another entry in the parent directory of `dir` is already called `newName`. It
 * lists that parent through a filter that accepts only names equal to `newName` and different from
 * `oldName`.
 */
package com.zalrezo.mobileanjian.utils;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtil {

    public static boolean isRepeatFileName(String dir, final String oldName, final String newName) {
        File sourceFile = new File(dir);
        File parentFile = sourceFile.getParentFile();
        boolean isRepeat = false;
        String[] filess = parentFile.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // If `oldName` equals `newName`, no entry can pass, so renaming a file to its own
                // name never counts as a clash; `dir` here is the listed parent, not the argument
                // above.
                if (dir.isDirectory() && !name.equals(oldName) && name.equals(newName)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // `list` returns null when the parent cannot be listed, and that is treated like an empty
        // result: no clash.
        if (filess != null && filess.length > 0) {
            isRepeat = true;
        }
        return isRepeat;
    }

}
