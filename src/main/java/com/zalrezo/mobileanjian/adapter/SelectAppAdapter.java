/*
 * Grid for picking an app, where the last item is always shown as the add tile. Every other item
 * shows the icon loaded from its local image file. Rows are reused through a ViewHoder in the view
 * tag.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.model.bean.MyApp;

import java.util.List;

/**
 * 选择应用的宫格，最后一项是“添加应用”
 */
public class SelectAppAdapter extends CYJHAdapter<MyApp> {

    public SelectAppAdapter(Context context, List<MyApp> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_app, parent, false);
            hoder.iconIv = (ImageView) convertView.findViewById(R.id.isa_icon_iv);
            hoder.nameTv = (TextView) convertView.findViewById(R.id.isa_name_tv);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        MyApp myApp = mData.get(position);
        // Even the add tile takes its label from its own MyApp's userName.
        hoder.nameTv.setText(myApp.userName);
        // The last position is always the add tile, whatever its data holds. Example: with 4
        // items, positions 0–2 load icons and 3 shows icon_add; a list of one item is only the add
        // tile.
        if (position == mData.size() - 1) {
            // 添加应用
            ImageLoader.getInstance().cancelDisplayTask(hoder.iconIv);
            hoder.iconIv.setImageResource(R.drawable.icon_add);
        } else {
            // 图标是保存在本地的png
            ImageLoader.getInstance().displayImage("file://" + myApp.imagePath, hoder.iconIv,
                    ImageLoaderManager.getDisplayImageOptions(R.drawable.img_file));
        }
        return convertView;
    }

    private class ViewHoder {
        public ImageView iconIv;
        public TextView nameTv;
    }
}
