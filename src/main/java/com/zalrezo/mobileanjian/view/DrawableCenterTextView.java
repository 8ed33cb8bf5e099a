package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 脚本详情页的运行按钮（没有图标，文字按布局的 gravity 居中）
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
