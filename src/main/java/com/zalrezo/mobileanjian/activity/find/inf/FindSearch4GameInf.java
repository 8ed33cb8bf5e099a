/*
 * Callbacks for showing or hiding the hot-word layout on a game search screen.
 */
package com.zalrezo.mobileanjian.activity.find.inf;

public interface FindSearch4GameInf {

    /**
     * 显示热词布局
     */
    void showHotWordLayout();

    /**
     * 隐藏热词布局
     */
    void hideHotWordLayout();
}
