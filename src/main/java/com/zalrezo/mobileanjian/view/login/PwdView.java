/*
 * Password input box: a LinearLayout that holds one full-width EditText with masked input, whose
 * text getPwd returns.
 */
package com.zalrezo.mobileanjian.view.login;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 密码输入框
 */
public class PwdView extends LinearLayout {

    private EditText mEditText;

    public PwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The box fills the layout's width and wraps its height.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 输入的密码，没有输入时为""
     */
    public String getPwd() {
        return mEditText.getText().toString();
    }
}
