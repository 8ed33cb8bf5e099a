/*
 * Binds MyAppScript items to rows whose root is a UserMyAppScriptItemLinearLayout, passing each
 * row its item and a shared flag for showing the selection check box. The row's holder is saved as
 * its tag on inflation and reused when the row is recycled.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.view.UserMyAppScriptItemLinearLayout;

import java.util.List;

/**
 * 用户我的应用下的脚本adapter
 */
public class BasicUserMyAppScriptAdapter extends CYJHAdapter<MyAppScript> {

    /**
     * 是否显示选择cb
     */
    private boolean isShowCheckBox;

    public BasicUserMyAppScriptAdapter(Context context, List<MyAppScript> list) {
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
                    R.layout.item_user_my_app_script_layout, parent, false);
            // In this layout, the view with id imasl_root must be a
            // UserMyAppScriptItemLinearLayout, or the cast throws a ClassCastException.
            holder.linearLayout = (UserMyAppScriptItemLinearLayout) convertView.findViewById(R.id.imasl_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The flag is read on every bind, so a change made with setIsShowCheckBox reaches visible
        // rows only when they are bound again.
        holder.linearLayout.setMyAppScript(mData.get(position), isShowCheckBox);
        return convertView;
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    static public class ViewHolder {
        public UserMyAppScriptItemLinearLayout linearLayout;
    }

}
