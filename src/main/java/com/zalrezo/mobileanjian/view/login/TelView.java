/*
 * Account input box: a LinearLayout that holds one full-width plain-text EditText, whose text
 * getTel returns.
 */
package com.zalrezo.mobileanjian.view.login;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 账号输入框
 */
public class TelView extends LinearLayout {

    /**
     * The field is protected so that subclasses such as EmailView can change the input type after
     * construction.
     */
    protected EditText mEditText;

    public TelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 输入的内容，没有输入时为""
     */
    public String getTel() {
        return mEditText.getText().toString();
    }
}
