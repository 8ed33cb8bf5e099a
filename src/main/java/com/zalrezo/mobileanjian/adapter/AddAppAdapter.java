/*
 * List of apps that can be added, where tapping a row flips its check mark. The checked state
 * lives in each AppInfo.isChecked, not in the row. After every tap an event goes out with the new
 * count of checked items. Rows are reused through a ViewHoder in the view tag.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.model.bean.AppInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 可添加的应用列表，点击一行勾选/取消，勾选状态记在AppInfo.isChecked，
 * 每次变化都发出SubmitBtnChangeStateEvent(勾选个数)
 */
public class AddAppAdapter extends CYJHAdapter<AppInfo> {

    public AddAppAdapter(Context context, List<AppInfo> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        // The IDs are positions only.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so that the click listener can update this row's checkbox.
        final ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_app, parent, false);
            hoder.iconIv = (ImageView) convertView.findViewById(R.id.iaa_icon_iv);
            hoder.nameTv = (TextView) convertView.findViewById(R.id.iaa_name_tv);
            hoder.checkCb = (CheckBox) convertView.findViewById(R.id.iaa_cb);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        final AppInfo appInfo = mData.get(position);
        hoder.iconIv.setImageDrawable(appInfo.appIcon);
        hoder.nameTv.setText(appInfo.appLabel);
        // A recycled row may show the last item's state, so the checkbox is always set again from
        // the model.
        hoder.checkCb.setChecked(appInfo.isChecked);
        // The listener is set on every bind, so a recycled row toggles its current AppInfo and not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model changes first, and the checkbox and the count then read the new value.
                appInfo.isChecked = !appInfo.isChecked;
                hoder.checkCb.setChecked(appInfo.isChecked);
                // Example: with three items checked, tapping one of them posts a count of 2.
                EventBus.getDefault().post(new Event.SubmitBtnChangeStateEvent(getCheckedCount()));
            }
        });
        return convertView;
    }

    /**
     * 勾选的个数
     */
    private int getCheckedCount() {
        // Scans every item on each tap; an empty list or no checks gives 0.
        int count = 0;
        for (AppInfo appInfo : mData) {
            if (appInfo.isChecked) {
                count++;
            }
        }
        return count;
    }

    private class ViewHoder {
        public ImageView iconIv;
        public TextView nameTv;
        public CheckBox checkCb;
    }
}
