/*
 * Reads and deletes downloaded tools kept in the local ScriptListDao store and reports the results
 * through a FindToolBoxDownloadListener. Both operations are submitted to ThreadPoolManager.
 * Listener methods therefore run on whatever thread executes the task, not on the caller's thread.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.opera;

import android.content.Context;

import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.presenter.listener.FindToolBoxDownloadListener;
import com.zalrezo.mobileanjian.db.dao.ScriptListDao;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.util.FileUtils;

import java.util.List;

public class FindToolBoxDownloadOpera {

    private FindToolBoxDownloadListener listener;

    private Context mContext;

    public FindToolBoxDownloadOpera(Context mContext, FindToolBoxDownloadListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * 获取本地下载的列表
     */
    public void getLoacalDownloadTool() {
        // A new DAO is made for each task from the stored context.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                List<ScriptList> localList = new ScriptListDao(mContext).queryAll();
                // A null list and an empty list both end in emptyDataUI; successDataUI only ever
                // receives a non-empty list.
                if (localList != null && !localList.isEmpty()) {
                    listener.successDataUI(localList);
                } else {
                    listener.emptyDataUI();
                }
            }
        });
    }

    /**
     * 删除本地的下载的工具
     *
     * @param scriptList
     */
    public void deleteLocalDownloadTool(final ScriptList scriptList) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // The database row is deleted first, then the file at its saved path;
                // deleteSuccess fires after both, without checking either result.
                new ScriptListDao(mContext).delete(scriptList);
                FileUtils.delFile(scriptList.getLocalSavePath());
                listener.deleteSuccess();
            }
        });
    }

}
