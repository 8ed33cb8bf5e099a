package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧图标和文字作为一个整体水平居中的TextView
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 有左图标时按左对齐排版，onDraw里再整体平移到中间
        if (getCompoundDrawables()[0] != null) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float bodyWidth = getPaint().measureText(getText().toString())
                    + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
            float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            canvas.translate((contentWidth - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
