/*
 * Callbacks a download-list screen receives: render a list of ScriptList items, show the empty
 * state, or react to removal of the entry at a given position.
 */
package com.zalrezo.mobileanjian.activity.find.inf;

import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;

import java.util.List;

public interface FindToolBoxDownloadViewInf {

    /**
     * 成功的页面
     *
     * @param scriptLists
     */
    void successDataUI(List<ScriptList> scriptLists);


    /**
     * 数据为空
     */
    void emptyDataUI();

    /**
     * 删除成功
     *
     * @param position
     */
    void deleteSuccess(int position);
}
