/*
 * Uses the parent adapter's two row kinds, but hides the time and reply count on each script or
 * app row through goneTimeAndReplyCount before that row's data is set.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;

import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.view.adapteritem.ItemFindToolBoxAppInfoApkLinearlayout;
import com.zalrezo.mobileanjian.activity.find.view.adapteritem.ItemFindToolBoxAppInfoLinearLayout;

import java.util.List;

public class FindToolBoxDownloadAdapter extends FindTooBoxAppInfoAdapter {
    public FindToolBoxDownloadAdapter(Context context, List<ScriptList> data) {
        super(context, data);
    }



    /**
     * Runs on every bind, recycled rows included, ahead of setData in the parent's getView.
     */
    @Override
    protected void goneTimeAndReplyCount(ItemFindToolBoxAppInfoLinearLayout linearLayout) {
        linearLayout.goneTimeAndReplyCount();
    }

    @Override
    protected void goneTimeAndReplyCount(ItemFindToolBoxAppInfoApkLinearlayout linearLayout) {
        linearLayout.goneTimeAndReplyCount();
    }
}
