/*
 * Template for the app's dialogs: onCreate calls initDataBeforeView, onCreateView calls initView,
 * initDataAfterView and initListener in that order, and onStart sizes the window and hands the
 * screen metrics to renewLayout. Subclasses set cancelability in initDataBeforeView, since
 * onCreateView reads it. A shared LoadingFragment can be shown over any dialog.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalrezo.mobileanjian.fragment.common.LoadingFragment;

/**
 * dialog的基类
 */
public abstract class BasicDialogFragment extends DialogFragment {

	/**
	 * Defaults to true; read once by setCancelable in onCreateView, so later changes have no
	 * effect on a shown dialog.
	 */
	public boolean isClickDimiss = true;
	private LoadingFragment loadingFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDataBeforeView();
	}

	/**
	 * 
	 * @Description : 根据初始化好的数据返回一个view，同时在这个方法里获取view之间的引用
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(isClickDimiss);
		View view = initView(inflater, container, savedInstanceState);
		initDataAfterView();
		initListener();
		return view;
	}

	/**
	 * 
	 * @Description : 设置是否点击外部消失
	 * @param isClick
	 */
	public void setClickDimiss(boolean isClick) {
		isClickDimiss = isClick;
	}

	public abstract void initDataBeforeView();

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width becomes the full screen width while the height stays as the window already has it;
		// the black background may be overridden by renewLayout, which runs last.
		getDialog().getWindow().setLayout(dm.widthPixels,
				getDialog().getWindow().getAttributes().height);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.BLACK));
		renewLayout(dm);
	}

	public abstract View initView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	public abstract void initDataAfterView();

	public abstract void initListener();

	public abstract void renewLayout(DisplayMetrics dm);

	public void showProgressDialog(boolean isProgress) {
		// Created once and reused, so isProgress only matters on the first call.
		if (loadingFragment == null) {
			loadingFragment = LoadingFragment.newInstance(isProgress);
		}
		loadingFragment.show(getActivity().getSupportFragmentManager(),
				"LoadingFragment");
	}

	public void dismisProgressDialog() {
		if (loadingFragment != null) {
			loadingFragment.dismiss();
		}
	}
}
