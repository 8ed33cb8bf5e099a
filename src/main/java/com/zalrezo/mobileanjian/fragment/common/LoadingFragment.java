/*
 * Shows a modal loading dialog on a transparent, untitled window whose only content is a looping
 * frame animation. newInstance stores one flag in the argument bundle, and onCreateView reads it
 * back; when the flag is true, the dialog is made non-cancelable. A cancel of the dialog is
 * reported to an optional LoadingCallback. dismiss stops the animation before closing.
 */
package com.zalrezo.mobileanjian.fragment.common;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.Color;
import android.view.Window;

import com.zalrezo.mobileanjian.R;

/**
 * Description：加载中旋转动画弹窗
 */
public class LoadingFragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the flag and onCreateView reads it back.
     */
    private static final String EXTRA_CANCLE = "com.xsq.nkysw.fragment.isClickCancle";

    private boolean isClickCancle = false;

    private AnimationDrawable mAnimationDrawable;

    private LoadingFragment.LoadingCallback loadingCallback;

    public static LoadingFragment newInstance(boolean isClickCancle) {
        LoadingFragment loadingFragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CANCLE, isClickCancle);
        loadingFragment.setArguments(args);
        return loadingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no arguments, the flag keeps its default of false and the dialog stays cancelable.
        if (null != getArguments() && !getArguments().isEmpty()) {
            isClickCancle = getArguments().getBoolean(EXTRA_CANCLE, false);
            //设置点击不消失
            if (isClickCancle) {
                setCancelable(false);
            }
        }
        View view = inflater.inflate(R.layout.dialog_view, container);
        ImageView mWaitView = (ImageView) view.findViewById(R.id.wait_dialog_iv);
        // The cast requires the background of wait_dialog_iv in dialog_view to be an
        // AnimationDrawable; any other drawable throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) mWaitView.getBackground();
        // The animation is not one-shot, so it loops until dismiss stops it.
        mAnimationDrawable.setOneShot(false);
        mAnimationDrawable.start();
        return view;
    }

    public void setLoadingCallback(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    public interface LoadingCallback {
        /**
         * 回调
         */
        void callback();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The callback is optional and runs only when the dialog is canceled, not on a plain
        // dismiss() call.
        if (null != loadingCallback) {
            loadingCallback.callback();
        }
    }

    @Override
    public void dismiss() {
        // mAnimationDrawable is set only in onCreateView, so it is still null when dismissing
        // before the view is created.
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
        }
        super.dismiss();
    }
}
