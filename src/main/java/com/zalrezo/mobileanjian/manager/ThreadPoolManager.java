/*
 * Static wrapper around one fixed pool of three worker threads; initThreadPool must create it
 * before execute runs anything.
 */
package com.zalrezo.mobileanjian.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ExecutorService executorService = null;

    /**
     * 初始化线程池
     * 固定三个线程池
     */
    public static void initThreadPool() {
        executorService = Executors.newFixedThreadPool(3);
    }

    /**
     * 执行线程
     *
     * @param callBack
     */
    public static void execute(Runnable callBack) {
        // Before initThreadPool has been called, the task is dropped silently rather than run or
        // rejected.
        if (executorService != null) {
            executorService.execute(callBack);
        }
    }

    /**
     * 关闭线程池
     */
    public static void shutdown() {
        if (executorService != null) {
            executorService.shutdown();
        }
    }

}
