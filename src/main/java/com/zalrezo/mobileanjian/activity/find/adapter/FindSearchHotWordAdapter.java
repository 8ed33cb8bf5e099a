/*
 * Shows a list of hot search words, one TextView row each, and reuses rows through a tag holder;
 * the words arrive through setData, and the count is zero until then.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;

import java.util.List;

public class FindSearchHotWordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Null until setData is called; getCount treats null as empty, so no row is requested before
     * data arrives.
     */
    private List<String> hotwordStr;

    public FindSearchHotWordAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotwordStr == null ? 0 : hotwordStr.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard; it relies on being called only for positions
        // below getCount.
        return hotwordStr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag holder;

        if (convertView == null) {
            holder = new ItemViewTag();
            convertView = mInflater.inflate(R.layout.item_find_search_hotword, parent, false);
            holder.hotwordItem = (TextView) convertView.findViewById(R.id.find_search_hotword_item);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewTag) convertView.getTag();
        }

        String str = hotwordStr.get(position);
        holder.hotwordItem.setText(str);
        return convertView;
    }

    class ItemViewTag {
        protected TextView hotwordItem;
    }

    /**
     * Only swaps the list reference; nothing here notifies the attached view, so the new words
     * appear on the list's next refresh.
     */
    public void setData(List<String> hotwords) {
        this.hotwordStr = hotwords;
    }
}
