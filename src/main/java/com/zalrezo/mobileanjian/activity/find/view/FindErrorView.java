/*
 * Error or empty-state view that inflates load_error_view into itself and keeps its image and tip
 * text. By default it shows the layout's offline image and tip. Callers can swap either one by
 * resource ID through the setters.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;

/**
 * 加载出错、无数据时显示的视图：图片、提示和按钮（vel_error_btn）；
 * 默认显示断网的图片和提示
 */
public class FindErrorView extends LinearLayout {
    private ImageView velErrorIv;
    private TextView velErrorTips;

    public FindErrorView(Context context) {
        // Chains to the two-argument constructor, so both ways of creating the view run initView.
        this(context, null);
    }

    public FindErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly, which is why
        // findViewById can find them right after.
        LayoutInflater.from(context).inflate(R.layout.load_error_view, this);
        velErrorIv = (ImageView) findViewById(R.id.vel_error_iv);
        velErrorTips = (TextView) findViewById(R.id.vel_error_tips);
    }

    /**
     * resId must be a drawable resource, and it replaces the default image.
     */
    public void setErrorImg(int resId) {
        velErrorIv.setImageResource(resId);
    }

    public void setErrorTips(int resId) {
        velErrorTips.setText(resId);
    }
}
