package com.zalrezo.mobileanjian.version;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条（布局里用横向样式，最大值 100）
 */
public class UpdateProgress extends ProgressBar {

    public UpdateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
