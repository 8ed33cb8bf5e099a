/*
 * Lists the InfoList entries of one command help category, each shown in a
 * CommandHelpInfoListLinearLayout and reused through a ViewHolder tag.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;
import com.zalrezo.mobileanjian.fragment.commandhelp.view.CommandHelpInfoListLinearLayout;

import java.util.List;

/**
 * 一个分类下的命令列表
 */
public class CommandHelpInfoListAdapter extends CYJHAdapter<CommandHelpResponse.InfoList> {

    public CommandHelpInfoListAdapter(Context context, List<CommandHelpResponse.InfoList> data) {
        super(context, data);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is built in code without XML inflation, and its holder is stored in the tag so
        // recycled rows skip this setup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.linearLayout = new CommandHelpInfoListLinearLayout(mContext);
            convertView = viewHolder.linearLayout;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinding on every call is needed because a recycled row still shows the previous item's
        // data.
        viewHolder.linearLayout.setData(mData.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public CommandHelpInfoListLinearLayout linearLayout;
    }
}
