/*
 * Full-width guide dialog pinned to the bottom of the screen that, once tapped or cancelled,
 * records that the guide has been shown by writing 1 under key_app_guide_first in share_file_name.
 * Pressing back instead finishes the host activity.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.util.SharepreferenceUtil;

/**
 * 进入应用的被检测到的样子
 */
public class AppGuideDialogFragment extends BasicDialogFragment implements
		View.OnClickListener {

	private RelativeLayout root;
	private TextView continueTv;

	/**
	 * 
	 * @Description : 初始化数据
	 */
	@Override
	public void initDataBeforeView() {
		// Makes the dialog cancelable, since the base class applies this flag in onCreateView.
		setClickDimiss(true);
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
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_fragment_app_guide,
				container, false);
		root = (RelativeLayout) view.findViewById(R.id.dfag_root);
		continueTv = (TextView) view.findViewById(R.id.dfag_continue_btn);
		return view;
	}

	/**
	 * 
	 * @Description : 在initView以后做一些数据上的操作
	 */
	@Override
	public void initDataAfterView() {

	}

	/**
	 * 
	 * @Description : 为view添加各种监听器
	 */
	@Override
	public void initListener() {
		root.setOnClickListener(this);
		continueTv.setOnClickListener(this);
		// Returning true for back consumes the key, so back does not cancel the dialog; it
		// finishes the host activity instead.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 取消时记录引导已展示
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Same write as onClick, so a cancel also marks the guide as shown.
		SharepreferenceUtil.putSharePreInt(getActivity()
				.getApplicationContext(),
				"share_file_name",
				"key_app_guide_first", 1);
	}

	/**
	 * 
	 * @Description : 自定义dialog的大小，可以去掉padding和margin
	 * @param dm
	 */
	@Override
	public void renewLayout(DisplayMetrics dm) {
		// Transparent here overrides the black background the base class sets in onStart just
		// before calling renewLayout.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams mLayoutParams = getDialog().getWindow().getAttributes();
		mLayoutParams.width = dm.widthPixels;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.gravity = Gravity.BOTTOM;
		getDialog().getWindow().setAttributes(mLayoutParams);

	}

	@Override
	public void onClick(View v) {
		// Any click on the root or on the continue text records the flag before dismissing.
		SharepreferenceUtil.putSharePreInt(getActivity()
				.getApplicationContext(),
				"share_file_name",
				"key_app_guide_first", 1);
		this.dismiss();
	}

}
