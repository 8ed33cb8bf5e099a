/*
 * Download variant of the progress dialog: it labels the type, script name and progress text for
 * downloading, starting at 0, and swaps in a green icon and progress drawable.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.graphics.drawable.Drawable;

import com.zalrezo.mobileanjian.R;

public class DownloadCloudFragment extends BaseScriptUpOrDownDialog {

	public static DownloadCloudFragment getInstance() {
		DownloadCloudFragment downloadCloudFragment = new DownloadCloudFragment();
		return downloadCloudFragment;
	}

	@Override
	public void initDataAfterView() {
		super.initDataAfterView();
		mTypeTv.setText(R.string.down);
		Drawable drawable = getResources().getDrawable(
				R.drawable.bg_green_cloud);
		// setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
		// first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mTypeTv.setCompoundDrawables(drawable, null, null, null);
		mTypeNameTv.setText(R.string.script_downing);
		mProTv.setText(getResources().getString(R.string.script_down_up_pro,0));
		mProPb.setProgressDrawable(getResources().getDrawable(R.drawable.cloud_progressbar_green));
	}

}
