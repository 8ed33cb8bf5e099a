/*
 * Lists the folders a script can be moved to, one row per MyApp showing its userName. Rows are
 * reused without a holder.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.MyApp;

import java.util.List;

/**
 * 移动脚本时可选的目标文件夹
 */
public class FloatMoveFileAdapter extends CYJHAdapter<MyApp> {

    public FloatMoveFileAdapter(Context context, List<MyApp> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_float_move_file, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ifmf_name_tv)).setText(mData.get(position).userName);
        return convertView;
    }
}
