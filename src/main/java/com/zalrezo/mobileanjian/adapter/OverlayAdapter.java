/*
 * Lists the script names that would be overwritten, one text row per string. Rows are reused
 * without a holder.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;

import java.util.List;

/**
 * 会被覆盖的脚本名称
 */
public class OverlayAdapter extends CYJHAdapter<String> {

    public OverlayAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no row to recycle.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_overlay, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.io_name_tv)).setText(mData.get(position));
        return convertView;
    }
}
