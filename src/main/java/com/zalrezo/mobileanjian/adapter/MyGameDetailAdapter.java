/*
 * Shows MyGameDetail items as rows with a first-letter badge and a name, in one of two modes: a
 * browse mode with a next arrow and file length text, or a select mode with a check box. In select
 * mode each box writes its item's isCheck and updates countSelect. The count sets the title and
 * select-all toggle text views, which the screen hands in through setAcTitleTv and setAcCheckTv
 * before any box can be ticked.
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
import com.zalrezo.mobileanjian.model.bean.MyGameDetail;

import java.util.List;

public class MyGameDetailAdapter extends CYJHAdapter<MyGameDetail> {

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

    public MyGameDetailAdapter(Context context, List<MyGameDetail> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_game_detail_layout,
                    parent, false);
            hoder.nameFirstTv = (TextView) convertView.findViewById(R.id.imgd_name_first);
            hoder.nameTv = (TextView) convertView.findViewById(R.id.imgd_name);
            hoder.scriptNumberTv = (TextView) convertView.findViewById(R.id.imgd_filelength);
            hoder.scriptCb = (CheckBox) convertView.findViewById(R.id.imgd_cb);
            hoder.nextIv = (ImageView) convertView.findViewById(R.id.imgd_next);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        if (isShowCheckBox) {
            hoder.nextIv.setVisibility(View.GONE);
            hoder.scriptNumberTv.setVisibility(View.GONE);
            hoder.scriptCb.setVisibility(View.VISIBLE);
            // The new listener is attached before setChecked and replaces the recycled box's old
            // listener, so the state restored below never reaches a previous position's item.
            hoder.scriptCb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Restoring a row calls setChecked with the item's own isCheck, so any change
                    // event it fires carries an equal value and returns here. Only a real user
                    // toggle changes isCheck and countSelect.
                    if (mData.get(position).isCheck == isChecked) {
                        return;
                    }
                    mData.get(position).isCheck = isChecked;
                    if (isChecked) {
                        ++countSelect;
                        acTitleTv.setText(mContext.getResources().getString(R.string.select_number,
                                countSelect));
                        // Example with four items: the fourth tick makes countSelect 4, equal to
                        // the list size, and the toggle shows the select-none text.
                        if (countSelect == mData.size()) {
                            acCheckTv.setText(mContext.getResources().getString(R.string
                                    .select_none_all));
                        }
                    } else {
                        --countSelect;
                        // At zero, only the title goes back to the plain select text. Otherwise
                        // the toggle reverts to select-all and the title shows the count, as when
                        // going from 4 to 3.
                        if (countSelect == 0) {
                            acTitleTv.setText(mContext.getResources().getString(R.string.select));
                        } else {
                            acCheckTv.setText(mContext.getResources().getString(R.string.select_all));
                            acTitleTv.setText(mContext.getResources().getString(R.string
                                    .select_number, countSelect));
                        }
                    }
                }
            });
            hoder.scriptCb.setChecked(mData.get(position).isCheck);
        } else {
            hoder.nextIv.setVisibility(View.VISIBLE);
            hoder.scriptNumberTv.setVisibility(View.VISIBLE);
            hoder.scriptCb.setVisibility(View.GONE);
        }
        // name must be non-null and non-empty, because its first character fills the badge.
        hoder.nameFirstTv.setText(mData.get(position).name.substring(0, 1));
        // nameTv is rebound in both modes, so a recycled row always shows its own item's name.
        hoder.nameTv.setText(mData.get(position).name);
        return convertView;
    }


    /**
     * Rows on screen switch mode only when bound again; existing isCheck values and countSelect
     * stay as they are.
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
