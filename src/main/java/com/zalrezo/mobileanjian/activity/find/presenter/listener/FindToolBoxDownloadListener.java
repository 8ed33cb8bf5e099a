/*
 * Callback contract for loading and deleting locally stored downloaded tools;
 * FindToolBoxDownloadOpera calls exactly one method per task.
 */
package com.zalrezo.mobileanjian.activity.find.presenter.listener;

import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;

import java.util.List;

public interface FindToolBoxDownloadListener {

    //获取下载工具成功
    void successDataUI(List<ScriptList> localList);

    //获取下载工具为空
    void emptyDataUI();

    //删除成功
    void deleteSuccess();
}
