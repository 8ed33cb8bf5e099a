/*
 * Binds RecommendList items (games and tools) to list rows. Each row is an
 * ItemFindToolBoxLinearLayout filled through setData, and rows are reused through a ViewHolder
 * stored in the view tag.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.activity.find.view.adapteritem.ItemFindToolBoxLinearLayout;

import java.util.List;

/**
 * 工具箱推荐列表（游戏和工具）
 */
public class FindToobBoxAdapter extends CYJHAdapter<RecommendList> {

    public FindToobBoxAdapter(Context context, List<RecommendList> data) {
        super(context, data);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions and do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Unlike the community adapter, the row is built with the one-argument constructor.
            viewHolder.linearLayout = new ItemFindToolBoxLinearLayout(mContext);
            convertView = viewHolder.linearLayout;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinds on every call so that a recycled row shows the item at this position.
        viewHolder.linearLayout.setData(mData.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public ItemFindToolBoxLinearLayout linearLayout;
    }
}
