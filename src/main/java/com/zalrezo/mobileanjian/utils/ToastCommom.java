/*
 * Shows one fixed long toast saying a post was published and will appear once it passes review,
 * through a lazily created singleton that is not synchronized.
 */
package com.zalrezo.mobileanjian.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 发帖或评论需要审核时弹出的提示
 */
public class ToastCommom {
    private static ToastCommom toastCommom;

    private ToastCommom() {
    }

    public static ToastCommom createToastConfig() {
        if (toastCommom == null) {
            toastCommom = new ToastCommom();
        }
        return toastCommom;
    }

    public void ToastShow(Context context) {
        Toast.makeText(context, "发布成功，审核通过后显示", Toast.LENGTH_LONG).show();
    }
}
