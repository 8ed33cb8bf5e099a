/*
 * Only forwards the context, so orientation and measuring stay LinearLayoutManager's defaults
 * until a caller changes them.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在列表头部的横向 RecyclerView 用的 LayoutManager（LinearLayoutManager 本身按子项测量高度）
 */
public class RecycleLinearLayoutManager extends LinearLayoutManager {

    public RecycleLinearLayoutManager(Context context) {
        super(context);
    }
}
