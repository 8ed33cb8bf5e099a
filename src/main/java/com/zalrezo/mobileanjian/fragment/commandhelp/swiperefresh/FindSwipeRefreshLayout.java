/*
 * Sets up a swipe-to-refresh container: init colours the spinner blue, stores the list child with
 * id comm_refresh_lv in the inherited mListView and appends a FootView footer for loading more.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.core.widget.load.listview.BaseListView;
import com.zalrezo.core.widget.load.swiperefresh.ReHeadDefaultSwipeRefreshLayout;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.footview.FootView;

/**
 * Listview的封装的上拉加载，下拉刷新
 */
public class FindSwipeRefreshLayout extends ReHeadDefaultSwipeRefreshLayout {

    public FindSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化swipResfreshLayout
     */
    @Override
    public void init() {
        setColorSchemeResources(R.color.blue);
        // The layout must hold a BaseListView with this id, or the cast fails or the list stays
        // null.
        mListView = (BaseListView) findViewById(R.id.comm_refresh_lv);
        FootView footView = new FootView(getContext());
        // 添加底部加载更多
        mListView.addBaseFootView(footView);
    }
}
