/*
 * Shows MyGame items as rows with a first-letter badge and a name, in one of two modes: a browse
 * mode with a next arrow and script count, or a select mode with a check box. In select mode each
 * check box writes its item's isCheck and keeps a running count, countSelect. That count drives
 * two text views owned by the screen: the title is filled from the select_number string with the
 * count, and the toggle switches between the select-all and select-none texts. setAcTitleTv and
 * setAcCheckTv must be called before the user can tick a box.
 */
package com.zalrezo.mobileanjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.adapter.CYJHAdapter;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.MyGame;

import java.util.List;

public class MyGameAdapter extends CYJHAdapter<MyGame> {

    /**
     * 显示checkbox
     */
    private boolean isShowCheckBox;
    /**
     * 选中的个数
     */
    private int countSelect;
    /**
     * 全选toggle
     */
    private TextView acCheckTv;
    /**
     * 标题
     */
    private TextView acTitleTv;

    public MyGameAdapter(Context context, List<MyGame> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the first row has id 0 and the fifth has id 4.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_game, parent, false);
            hoder.nameFirstTv = (TextView) convertView.findViewById(R.id.img_name_first);
            hoder.nameTv = (TextView) convertView.findViewById(R.id.img_name);
            hoder.scriptNumberTv = (TextView) convertView.findViewById(R.id.img_script_number);
            hoder.scriptCb = (CheckBox) convertView.findViewById(R.id.img_cb);
            hoder.nextIv = (ImageView) convertView.findViewById(R.id.img_next);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        if (isShowCheckBox) {
            hoder.nextIv.setVisibility(View.GONE);
            hoder.scriptNumberTv.setVisibility(View.GONE);
            hoder.scriptCb.setVisibility(View.VISIBLE);
            // The old listener is cleared before setChecked. Otherwise the recycled box's old
            // listener would fire for the previous position and write this row's state into it.
            // The new listener is set afterwards, so rebinding does not adjust countSelect.
            hoder.scriptCb.setOnCheckedChangeListener(null);
            hoder.scriptCb.setChecked(mData.get(position).isCheck);
            // The listener captures this bind's position, so it writes to the item the row
            // currently shows.
            hoder.scriptCb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mData.get(position).isCheck = isChecked;
                    if (isChecked) {
                        ++countSelect;
                        acTitleTv.setText(mContext.getResources().getString(R.string.select_number, countSelect));
                        // Example with three games: ticking all three takes countSelect from 0 to
                        // 3, which equals the list size, so the toggle switches to the select-none
                        // text.
                        if (countSelect == mData.size()) {
                            acCheckTv.setText(mContext.getResources().getString(R.string.select_none_all));
                        }
                    } else {
                        --countSelect;
                        // Unticking back to zero resets only the title, to the plain select text.
                        // With a nonzero count, the toggle returns to select-all and the title
                        // shows the new count; going from 3 to 2 shows two selected.
                        if (countSelect == 0) {
                            acTitleTv.setText(mContext.getResources().getString(R.string.select));
                        } else {
                            acCheckTv.setText(mContext.getResources().getString(R.string.select_all));
                            acTitleTv.setText(mContext.getResources().getString(R.string.select_number, countSelect));
                        }
                    }
                }
            });
        } else {
            hoder.nextIv.setVisibility(View.VISIBLE);
            hoder.scriptNumberTv.setVisibility(View.VISIBLE);
            hoder.scriptCb.setVisibility(View.GONE);
        }
        // gameName must be non-null and non-empty, because substring(0, 1) takes its first
        // character for the badge.
        hoder.nameFirstTv.setText(mData.get(position).gameName.substring(0, 1));
        // nameTv is set in both modes, so a recycled row shows this item's name.
        hoder.nameTv.setText(mData.get(position).gameName);
        return convertView;
    }


    /**
     * Visible rows switch mode only when next bound; countSelect and the items' isCheck values are
     * left as they are.
     */
    public void setShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    public void setAcCheckTv(TextView acCheckTv) {
        this.acCheckTv = acCheckTv;
    }

    public void setAcTitleTv(TextView acTitleTv) {
        this.acTitleTv = acTitleTv;
    }

    private class ViewHoder {
        //显示名字的头字体
        public TextView nameFirstTv;
        //显示脚本的个数
        public TextView scriptNumberTv;
        //显示的游戏名称
        public TextView nameTv;
        //选择框
        public CheckBox scriptCb;
        //NEXT按钮
        public ImageView nextIv;
    }
}
