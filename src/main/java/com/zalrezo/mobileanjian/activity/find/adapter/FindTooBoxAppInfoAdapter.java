/*
 * Lists ScriptList entries as two kinds of rows, chosen by the entry's script type: "0" gives a
 * script row and "1" gives an app row, each with its own layout and holder class, while any other
 * type gets a bare empty View. Both row kinds call a goneTimeAndReplyCount hook just before
 * setData. The hook does nothing here and lets a subclass hide parts of the row.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.view.adapteritem.ItemFindToolBoxAppInfoApkLinearlayout;
import com.zalrezo.mobileanjian.activity.find.view.adapteritem.ItemFindToolBoxAppInfoLinearLayout;

import java.util.List;

public class FindTooBoxAppInfoAdapter extends CYJHAdapter<ScriptList> {
    /**
     * Type of the row last built by getView; every call overwrites it, so it only has meaning
     * during that call.
     */
    protected int currentType;
    protected static final int TYPE_SCRIPT = 0;
    protected static final int TYPE_APP = 1;
    /**
     * Two recyclable types; rows marked IGNORE_ITEM_VIEW_TYPE are left out of this count and out
     * of recycling.
     */
    protected static final int TYPE_COUNT = 2;

    public FindTooBoxAppInfoAdapter(Context context, List<ScriptList> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Any other script type is not recycled, and getView gives it an empty row.
        return "0".equals(mData.get(position).getScriptType()) ? TYPE_SCRIPT : "1".equals(mData.get(position).getScriptType()) ? TYPE_APP : Adapter.IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScriptViewHolder viewHolder;
        AppViewHolder appViewHolder;
        currentType = getItemViewType(position);
        if (currentType == TYPE_SCRIPT) {
            if (convertView == null) {
                viewHolder = new ScriptViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_tool_box_app_info,
                        parent, false);
                viewHolder.linearLayout = (ItemFindToolBoxAppInfoLinearLayout) convertView
                        .findViewById(R.id.iftbai_root);
                convertView.setTag(viewHolder);
            } else {
                // The list only hands back views of the same type, so a recycled view here came
                // from a script row and the cast holds.
                viewHolder = (ScriptViewHolder) convertView.getTag();
            }
            goneTimeAndReplyCount(viewHolder.linearLayout);
            viewHolder.linearLayout.setData(mData.get(position));
        } else if (currentType == TYPE_APP) {
            if (convertView == null) {
                appViewHolder = new AppViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_tool_box_app_info_apk,
                        parent, false);
                appViewHolder.linearLayout = (ItemFindToolBoxAppInfoApkLinearlayout) convertView
                        .findViewById(R.id.iftbaia_root);
                convertView.setTag(appViewHolder);
            } else {
                appViewHolder = (AppViewHolder) convertView.getTag();
            }
            goneTimeAndReplyCount(appViewHolder.linearLayout);
            appViewHolder.linearLayout.setData(mData.get(position));
        } else if (convertView == null) {
            convertView = new View(mContext);
        }

        return convertView;
    }

    /**
     * Called on each bind before the row receives its data; it is empty here, so this adapter
     * shows the row in full.
     */
    protected void goneTimeAndReplyCount(ItemFindToolBoxAppInfoLinearLayout linearLayout) {
    }

    protected void goneTimeAndReplyCount(ItemFindToolBoxAppInfoApkLinearlayout linearLayout) {
    }

    public static class ScriptViewHolder {
        public ItemFindToolBoxAppInfoLinearLayout linearLayout;
    }

    public static class AppViewHolder {
        public ItemFindToolBoxAppInfoApkLinearlayout linearLayout;
    }
}
