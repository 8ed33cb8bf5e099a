/*
 * Binds MyAppScript items to list rows, each row a MyAppScriptItemLinearLayout that receives its
 * item and a shared check box visibility flag. A row's holder is stored as its tag on first
 * inflation and read back when the row is recycled.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.view.MyAppScriptItemLinearLayout;

import java.util.List;

/**
 * 应用下的脚本的基础adapter
 */
public class BasicMyAppScriptAdapter extends CYJHAdapter<MyAppScript> {

    /**
     * 是否显示选择cb
     */
    private boolean isShowCheckBox;

    public BasicMyAppScriptAdapter(Context context, List<MyAppScript> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_app_script_layout, parent, false);
            holder.linearLayout = (MyAppScriptItemLinearLayout) convertView.findViewById(R.id.imasl_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The custom view draws the whole row; the adapter only passes the item at this position
        // and the current flag.
        holder.linearLayout.setMyAppScript(mData.get(position), isShowCheckBox);
        return convertView;
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    static public class ViewHolder {
        public MyAppScriptItemLinearLayout linearLayout;
    }

}
