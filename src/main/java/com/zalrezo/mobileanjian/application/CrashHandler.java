/*
 * Process-wide handler for uncaught exceptions. init saves the current default handler and
 * installs this singleton in its place. When a crash happens, it records in preferences that the
 * app did not exit normally, writes the stack trace to a timestamped file in the log directory,
 * and then passes the crash on to the saved handler.
 */
package com.zalrezo.mobileanjian.application;

import android.content.Context;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：把异常写到日志目录，记下本次不是正常退出，再交给系统默认的处理。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    /**
     * Lazy singleton; the synchronized lock stops two threads from each creating an instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // This context is used later to write the preferences flag while the crash is being
        // handled.
        mContext = context;
        // 已经初始化过时不再替换，避免把自己当成默认处理
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Written first, so the abnormal-exit flag is saved even if writing the log file
            // fails.
            SharepreferenceUtil.putSharePreBoolean(mContext, Constants.SHARE_FILE_NAME, Constants.KEY_IS_NOMAL_EXIT, false);
            // One file per second; a second crash in the same second overwrites the file, because
            // FileWriter truncates it.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            PrintWriter writer = new PrintWriter(new FileWriter(new File(PathUtil.getMobileAnjianLogPath(),
                    "crash-" + time + ".txt")));
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing the crash on keeps the platform's default crash handling.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
