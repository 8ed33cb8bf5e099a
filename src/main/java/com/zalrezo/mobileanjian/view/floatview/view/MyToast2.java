/*
 * Shows a string resource as a long system Toast, centred at the top of the screen with no offset;
 * each call builds a new Toast.
 */
package com.zalrezo.mobileanjian.view.floatview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 热键提示：在屏幕上方显示较长时间
 */
public class MyToast2 {

    public static void showToast(Context context, int resId) {
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
