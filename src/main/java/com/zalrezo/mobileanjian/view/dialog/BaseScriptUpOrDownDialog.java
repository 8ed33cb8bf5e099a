/*
 * Bottom sheet showing the progress of a script upload or download: subclasses fill in the type,
 * name and progress bar style in initDataAfterView, and callers push updates through setProgress.
 * Closing it by the cancel text leads to onDestroy, which calls Cancel on the shared
 * CloudStorageApi instance.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.cloudstorage.CloudStorageApi;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.version.UpdateProgress;

public class BaseScriptUpOrDownDialog extends BasicDialogFragment implements
		View.OnClickListener {

	/**
	 * 展示是上传还是下载
	 */
	protected TextView mTypeTv;
	/**
	 * 展示是哪个脚本
	 */
	protected TextView mTypeNameTv;
	/**
	 * 展示进度
	 */
	protected TextView mProTv;
	/**
	 * 进度条
	 */
	protected UpdateProgress mProPb;
	/**
	 * 取消
	 */
	private TextView mCancleTv;


	@Override
	public void initDataBeforeView() {
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_cloud_backup_down, container, false);
		mTypeTv = (TextView) view.findViewById(R.id.script_up_down_type_tv);
		mTypeNameTv = (TextView) view.findViewById(R.id.script_up_down_type_name_tv);
		mProTv = (TextView) view.findViewById(R.id.script_up_down_progress_tv);
		mProPb = (UpdateProgress) view.findViewById(R.id.script_up_down_pb);
		mCancleTv = (TextView) view.findViewById(R.id.script_up_down_cancle_tv);
		return view;
	}

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initListener() {
		mCancleTv.setOnClickListener(this);
	}

	@Override
	public void renewLayout(DisplayMetrics dm) {
		WindowManager.LayoutParams mLayoutParams = getDialog().getWindow().getAttributes();
		mLayoutParams.width = dm.widthPixels;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.gravity = Gravity.BOTTOM;
		getDialog().getWindow().setAttributes(mLayoutParams);
		getDialog().getWindow().setWindowAnimations(
				R.style.DialogAnimUpAndDown);
	}

	public void setProgress(int pro) {
		// Any exception is dropped, so an update that arrives after the view or fragment is gone
		// has no effect, such as getResources throwing once the fragment is detached.
		try
		{
			mProPb.setProgress(pro);
			mProTv.setText(getResources().getString(R.string.script_down_up_pro,pro));
		}catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissal removes the fragment, which ends in onDestroy and the storage cancel call.
		dismiss();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, not only after the cancel text, so any way the dialog goes away
		// also cancels.
		CloudStorageApi.getInstance().Cancel();
	}
}
