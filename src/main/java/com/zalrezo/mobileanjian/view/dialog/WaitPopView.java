/*
 * Shows a 400×400 popup with a looping frame animation and a caption, centred over an Activity's
 * window. The static helpers keep one shared popup. showWaitView dismisses any popup still showing
 * before it builds and shows a new one, and closeWaitView dismisses the current one. The
 * overridden showAtLocation and dismiss start and stop the animation, so it runs only while the
 * popup is on screen. When a callback is given, pressing back notifies it and closes the popup.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;

/***
 * 等待动画显示
*/
public class WaitPopView extends PopupWindow {

    /**
     * Frame animation taken from the image view's background. It is started in showAtLocation and
     * stopped in dismiss.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Popup owned by the static helpers. Each showWaitView call replaces it. closeWaitView
     * dismisses it but keeps the reference.
     */
    private static WaitPopView mWaitPopView;
    private IWaitPopCallBack mBack;
    public WaitPopView(Context context, String title, IWaitPopCallBack back) {
        initPop(context, title, back);
    }

    private void initPop(Context context, String title, IWaitPopCallBack back) {
        this.mBack = back;
        // Inflated with no parent, so the root's own layout size is ignored; the size is set
        // explicitly below.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        ImageView mWaitView = (ImageView) view.findViewById(R.id.wait_dialog_iv);
        TextView textView = (TextView) view.findViewById(R.id.wait_dialog_tv);
        textView.setText(title);
        // Precondition: the layout must give wait_dialog_iv an AnimationDrawable background,
        // otherwise this cast throws ClassCastException.
        mAnimationDrawable = (AnimationDrawable) mWaitView.getBackground();
        mAnimationDrawable.setOneShot(false);
        setContentView(view);
        setWidth(400);
        setHeight(400);
        setOutsideTouchable(false);
        // Both the popup and its content view are made focusable so the content view can receive
        // key events for the back-key listener below.
        setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // With a null callback no key listener is attached, so this code does not handle the back
        // key.
        if (back != null) {
            view.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the back key is consumed (returns true); every other key returns false
                    // and passes on.
                    boolean flag = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mBack != null) {
                            mBack.waitPopCallBack();
                        }
                        dismiss();
                        flag = true;
                    }
                    return flag;
                }
            });
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mAnimationDrawable.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        mAnimationDrawable.stop();
        super.dismiss();
    }

    public interface IWaitPopCallBack {
        void waitPopCallBack();
    }

    public static void showWaitView(Context context, String title, IWaitPopCallBack callBack) {
        closeWaitView();
        mWaitPopView = new WaitPopView(context, title, callBack);
        // The context must be an Activity, because its decor view is the anchor; any other Context
        // fails this cast.
        mWaitPopView.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public static void showWaitView(Context context, IWaitPopCallBack callBack) {
        closeWaitView();
        // Same as the overload above, but uses a fixed default caption instead of a supplied
        // title.
        mWaitPopView = new WaitPopView(context, "加载中", callBack);
        mWaitPopView.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public static void closeWaitView() {
        // Dismisses only a popup that exists and is still showing, so calling this repeatedly or
        // before any show does nothing.
        if (mWaitPopView != null && mWaitPopView.isShowing()) {
            mWaitPopView.dismiss();
        }
    }
}
