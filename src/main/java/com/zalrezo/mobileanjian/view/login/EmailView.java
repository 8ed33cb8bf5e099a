/*
 * The account input box switched to email keyboard input; its text is still read with getTel.
 */
package com.zalrezo.mobileanjian.view.login;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 邮箱输入框，内容同样用getTel()取
 */
public class EmailView extends TelView {

    public EmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mEditText already exists here because the TelView constructor created it.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
