/*
 * Appends timestamped text entries to one log file on external storage, creating the file on first
 * use. Each call opens the file in append mode, writes, flushes and closes it, so no handle is
 * kept between calls.
 */
package com.zalrezo.mobileanjian.connection.utils;

import com.zalrezo.share.util.PathUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogRecorder {

    private static final String DATE_PATTERN = "y-MM-dd HH:mm:ss.S";
    private static final String LOG_FILENAME = "throw.log";
    /**
     * Resolved once when the class loads, so a later change of the storage path is not picked up.
     */
    private static final String LOG_FILEPATH = PathUtils.getSDCardPath() + File.separator + LOG_FILENAME;

    public static void append(String log) {
        BufferedWriter bw = null;
        try {
            File file = new File(LOG_FILEPATH);
            if (!file.exists()) {
                file.createNewFile();
            }

            bw = new BufferedWriter(new FileWriter(file, true));
            // Each entry is the timestamp, a colon and CRLF, then the text, then two CRLFs that
            // leave a blank line before the next entry.
            bw.write(getTime() + ": \r\n" + log + "\r\n\r\n");
            bw.flush();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final String getTime() {
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe.
        // The pattern ends in milliseconds after a dot.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        return format.format(new Date());
    }
}
