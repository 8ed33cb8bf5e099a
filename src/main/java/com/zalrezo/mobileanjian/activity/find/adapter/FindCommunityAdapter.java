/*
 * Binds BBSList posts to list rows. Each row is an ItemFindCommunityLinearLayout that fills its
 * own children from the post through setData, and rows are reused through a ViewHolder kept in the
 * view tag.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.view.adapteritem.ItemFindCommunityLinearLayout;

import java.util.List;

/**
 * 社区帖子列表
 */
public class FindCommunityAdapter extends CYJHAdapter<BBSList> {

    public FindCommunityAdapter(Context context, List<BBSList> data) {
        super(context, data);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a post when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is built only when the list has none to recycle; a recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 单参数构造不会加载子视图，所以用两个参数的构造
            viewHolder.linearLayout = new ItemFindCommunityLinearLayout(mContext, null);
            convertView = viewHolder.linearLayout;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row always shows the post at this
        // position and not the one it held before.
        viewHolder.linearLayout.setData(mData.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public ItemFindCommunityLinearLayout linearLayout;
    }
}
