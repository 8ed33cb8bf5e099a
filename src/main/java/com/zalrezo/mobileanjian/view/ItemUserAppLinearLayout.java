/*
 * List-row view for an entry that also has a first-character label and a red-point image. It
 * inflates its layout into itself, exposes child views through public fields, and toggles between
 * a normal state and a checkbox-select state. setCondition is called last in showCheckBox so
 * subclasses can adjust the select state; hideCheckBox offers no such hook.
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

public class ItemUserAppLinearLayout extends LinearLayout {
    /**Root*/
    public RelativeLayout ibuaRoot;
    /**红点*/
    public ImageView ibuaPointIv;

    /**名字首字*/
    public TextView ibuaNameFirstTv;
    /**名字*/
    public TextView ibuaNameTv;
    /**修改时间*/
    public TextView ibuaTimeTv;
    /**下一步按钮*/
    public ImageView ibuaNextIv;
    /**红点*/
    public ImageView ibuaRedPointIv;
    /**底部*/
    public TextView ibuaFileLengthTv;
    /**多选按钮*/
    public CheckBox ibuaCb;
    /**图标1*/
    public ImageView ibuaNameIconIv;

    public ItemUserAppLinearLayout(Context context) {
        this(context, null);
    }

    public ItemUserAppLinearLayout(Context context, AttributeSet attrs) {
        // Every constructor funnels into the three-argument one, which inflates the layout;
        // defStyleAttr 1 is passed through unchanged to LinearLayout.
        this(context, attrs, 1);
    }

    public ItemUserAppLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each view looked up below must exist in item_basic_user_app, since each findViewById
        // result is cast and stored without a null check.
        layoutInflater.inflate(R.layout.item_basic_user_app, this);
        ibuaRoot = (RelativeLayout) findViewById(R.id.ibua_root);

        ibuaPointIv = (ImageView) findViewById(R.id.ibua_point);
        ibuaNameFirstTv=(TextView)findViewById(R.id.ibua_name_first);
        ibuaNameTv = (TextView) findViewById(R.id.ibua_name);

        ibuaTimeTv=(TextView)findViewById(R.id.ibua_time);
        ibuaNextIv = (ImageView) findViewById(R.id.ibua_next);
        ibuaRedPointIv=(ImageView)findViewById(R.id.ibua_red_point);
        ibuaFileLengthTv=(TextView)findViewById(R.id.ibua_filelength);
        ibuaCb = (CheckBox) findViewById(R.id.ibua_cb);
        ibuaNameIconIv = (ImageView) findViewById(R.id.ibua_title_icon);
    }
    public void showCheckBox(){
        ibuaNextIv.setVisibility(View.GONE);
        ibuaFileLengthTv.setVisibility(View.GONE);
        ibuaCb.setVisibility(View.VISIBLE);
        setCondition();
    }
    /**
     * Empty by default; MyAppItemLinearLayout overrides it to keep the checkbox hidden for the
     * "未分类" entry.
     */
    protected void setCondition(){

    }
    public void hideCheckBox(){
        ibuaNextIv.setVisibility(View.VISIBLE);
        ibuaFileLengthTv.setVisibility(View.VISIBLE);
        ibuaCb.setVisibility(View.GONE);
    }
}
