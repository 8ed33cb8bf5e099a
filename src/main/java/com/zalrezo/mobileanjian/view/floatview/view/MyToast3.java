/*
 * Shows a string resource as a short system Toast in the centre of the screen, built from the
 * application context.
 */
package com.zalrezo.mobileanjian.view.floatview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 编辑坐标点时的警告：在屏幕中间短暂显示
 */
public class MyToast3 {

    public static void showToast(Context context, int resId) {
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
