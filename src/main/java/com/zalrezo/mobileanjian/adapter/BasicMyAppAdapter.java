/*
 * Binds a list of MyApp items to list rows, one MyAppItemLinearLayout per row, and passes each row
 * its item plus a shared flag for showing a selection check box. Each inflated row stores its
 * holder as the view tag, so a recycled row skips the view lookup.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.view.MyAppItemLinearLayout;

import java.util.List;

/**
 * 我的应用adapter
 */
public class BasicMyAppAdapter extends CYJHAdapter<MyApp> {

    /**
     * 是否显示选择cb
     */
    private boolean isShowCheckBox;

    public BasicMyAppAdapter(Context context, List<MyApp> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_app_layout, parent, false);
            holder.linearLayout = (MyAppItemLinearLayout) convertView.findViewById(R.id.imal_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The flag is read on every bind, so after setIsShowCheckBox, rows already on screen
        // change only when they are bound again.
        holder.linearLayout.setMyApp(mData.get(position), isShowCheckBox);
        return convertView;
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    static public class ViewHolder {
        public MyAppItemLinearLayout linearLayout;
    }

}
