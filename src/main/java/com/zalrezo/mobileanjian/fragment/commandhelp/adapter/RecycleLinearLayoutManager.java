package com.zalrezo.mobileanjian.fragment.commandhelp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在列表头部的横向 RecyclerView 用的 LayoutManager：
 * 高度为 wrap_content 时按子项测量（自动测量），否则条目区域高度为 0
 */
public class RecycleLinearLayoutManager extends LinearLayoutManager {

    public RecycleLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
