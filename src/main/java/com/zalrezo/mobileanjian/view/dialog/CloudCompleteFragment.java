/*
 * Bottom dialog reporting a finished cloud backup: getInstance packs the success count, the
 * failure count and a tip string resource id into arguments, and initDataAfterView reads them back
 * to fill the text. Its single button finishes the host activity along with the dialog.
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

import com.zalrezo.mobileanjian.R;

/**
 * 云备份成功
 */
public class CloudCompleteFragment extends BasicDialogFragment implements
		View.OnClickListener {
	private TextView mCompleNumTv;
	private TextView mCompleTv;
	private TextView mTips;

	/**
	 * tipsid must be a string resource id, because it is passed straight to setText(int).
	 */
	public static CloudCompleteFragment getInstance(int success, int faild,
			int tipsid) {
		CloudCompleteFragment cloudCompleteFragment = new CloudCompleteFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key_cloud_success", success);
		bundle.putInt("key_cloud_faild", faild);
		bundle.putInt("key_cloud_tipsid", tipsid);
		cloudCompleteFragment.setArguments(bundle);
		return cloudCompleteFragment;
	}

	@Override
	public void initDataBeforeView() {

	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_cloud_comple, container,
				false);
		mCompleNumTv = (TextView) view.findViewById(R.id.cloud_comple_num_tv);
		mCompleTv = (TextView) view.findViewById(R.id.cloud_comple_sure_tv);
		mTips = (TextView) view.findViewById(R.id.dcc_tips);

		return view;
	}

	@Override
	public void initDataAfterView() {
		// getInt returns 0 for a missing key, so a fragment not made by getInstance shows zero
		// counts.
		int success = getArguments().getInt("key_cloud_success");
		int faild = getArguments().getInt("key_cloud_faild");
		int tipsid = getArguments().getInt("key_cloud_tipsid");
		mTips.setText(tipsid);
		// Both counts go into the cloud_finish format, e.g. getInstance(3, 1, id) formats it with
		// 3 and 1.
		mCompleNumTv.setText(getString(R.string.cloud_finish, success, faild));
	}

	@Override
	public void initListener() {
		mCompleTv.setOnClickListener(this);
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

	@Override
	public void onClick(View v) {
		// Finishing the activity first closes the screen behind the dialog too; dismiss then
		// removes the dialog itself.
		this.getActivity().finish();
		dismiss();
	}

}
