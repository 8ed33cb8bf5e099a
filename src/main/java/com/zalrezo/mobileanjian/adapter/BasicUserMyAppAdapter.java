/*
 * Binds MyApp items to rows built from a UserMyAppItemLinearLayout and hands each row two shared
 * flags: whether the selection check box shows, and whether the red point is treated as seen.
 * Holders are kept as view tags so recycled rows reuse the found view.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.view.UserMyAppItemLinearLayout;

import java.util.List;

/**
 * 用户我的应用adapter
 */
public class BasicUserMyAppAdapter extends CYJHAdapter<MyApp> {

    /**
     * 是否显示选择cb
     */
    private boolean isShowCheckBox;

    /**
     * 是否去除红点
     */
    private boolean isRedPointLook;

    public BasicUserMyAppAdapter(Context context, List<MyApp> list) {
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
                    R.layout.item_user_my_app_layout, parent, false);
            holder.linearLayout = (UserMyAppItemLinearLayout) convertView
                    .findViewById(R.id.iumal_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The red point flag is pushed to the row on every bind and before setMyApp, so a recycled
        // row does not carry its previous item's flag into this bind.
        holder.linearLayout.setIsRedPointLook(isRedPointLook);
        holder.linearLayout.setMyApp(mData.get(position), isShowCheckBox);
        return convertView;
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setIsRedPointLook(boolean isRedPointLook) {
        this.isRedPointLook = isRedPointLook;
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    static public class ViewHolder {
        public UserMyAppItemLinearLayout linearLayout;
    }

}
