/*
 * Base for the floating dialogs, which can be shown without an activity. The window type is set in
 * the constructor. onCreate calls the subclass's setView, then centres the window and stretches it
 * to the screen width. show sets bottom gravity and an animation each time the dialog is shown.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.util.ScreenUtil;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context,R.style.Dialog);
        // The window type depends on the API level: system alert below KitKat, toast type from
        // KitKat on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
    }

    protected abstract void setView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView runs first so the subclass's content is in place before the width is set, and
        // this width replaces any width setView assigned.
        setView();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        getWindow().setAttributes(lp);
    }

    private Window window = null;

    @Override
    public void show() {
        window = getWindow();
        // Applied on every show, before super.show triggers onCreate on the first display.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        super.show();
    }
}
