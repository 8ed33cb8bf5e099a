/*
 * One process-wide holder for a script download's URL and a running flag. Callers get it through
 * getInstance and then read or write both values with plain setters and getters, which take no
 * lock.
 */
package com.zalrezo.mobileanjian.activity.find.manager;

/**
 * 记录脚本下载的地址与运行状态
 */
public class ScriptDownloadManager {

    private ScriptDownloadManager() {
    }

    private static ScriptDownloadManager instance;

    /**
     * Built lazily on first call; the null check is repeated inside the class lock so a caller
     * that waited on the lock does not build a second instance.
     */
    public static ScriptDownloadManager getInstance() {
        if (instance == null) {
            synchronized (ScriptDownloadManager.class) {
                if (instance == null) {
                    instance = new ScriptDownloadManager();
                }
            }

        }
        return instance;
    }

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    private boolean isRun;

    public void setIsRun(boolean isRun) {
        this.isRun = isRun;
    }

    public boolean isRun() {
        return isRun;
    }

    public String getUrl() {
        return url;
    }


}
