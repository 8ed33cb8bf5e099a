/*
 * Base list-row view that inflates its row layout into itself and keeps references to the child
 * views in public fields, so subclasses and callers can fill them. showCheckBox and hideCheckBox
 * switch the row between two states: a normal state with the next arrow and length text visible,
 * and a multi-select state with the checkbox visible. setCondition is a hook that subclasses can
 * use to adjust the select state.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;

public class ItemLinearLayout extends LinearLayout {
    /**Root*/
    public RelativeLayout ibmgRoot;
    /**自定脚本红点*/
    public ImageView ibmgPointIv;

    /**名字*/
    public TextView ibmgNameTv;
    /**修改时间*/
    public TextView ibmgTimeTv;
    /**下一步按钮*/
    public ImageView ibmgNextIv;
    /**底部*/
    public TextView ibmgFileLengthTv;
    /**多选按钮*/
    public CheckBox ibmgCb;
    /**图标1*/
    public ImageView ibmgNameIconIv;

    public ItemLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends in the three-argument one, so initView runs whichever constructor is
     * used.
     */
    public ItemLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    public ItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search them.
        layoutInflater.inflate(R.layout.item_basic_my_game_, this);
        ibmgRoot = (RelativeLayout) findViewById(R.id.ibmg_root);

        ibmgPointIv = (ImageView) findViewById(R.id.ibmg_point);
        ibmgNameTv = (TextView) findViewById(R.id.ibmg_name);

        ibmgTimeTv=(TextView)findViewById(R.id.ibmg_time);
        ibmgNextIv = (ImageView) findViewById(R.id.ibmg_next);
        ibmgFileLengthTv=(TextView)findViewById(R.id.ibmg_filelength);
        ibmgCb = (CheckBox) findViewById(R.id.ibmg_cb);
        ibmgNameIconIv = (ImageView) findViewById(R.id.ibmg_title_icon);
    }
    public void showCheckBox(){
        ibmgNextIv.setVisibility(View.GONE);
        ibmgFileLengthTv.setVisibility(View.GONE);
        ibmgCb.setVisibility(View.VISIBLE);
        // Runs after the checkbox is made visible, so an override can hide it again.
        setCondition();
    }
    /**
     * Empty here; hideCheckBox has no matching hook, so an override only affects entering the
     * select state.
     */
    protected void setCondition(){

    }
    public void hideCheckBox(){
        ibmgNextIv.setVisibility(View.VISIBLE);
        ibmgFileLengthTv.setVisibility(View.VISIBLE);
        ibmgCb.setVisibility(View.GONE);
    }
}
