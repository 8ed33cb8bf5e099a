/*
 * Upload variant of BaseScriptUpOrDownDialog: after the base setup it relabels the views for
 * backup, with a blue cloud icon on the left, the uploading text, a progress text formatted with
 * 0, and a blue progress bar.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.graphics.drawable.Drawable;

import com.zalrezo.mobileanjian.R;

public class UploadCloudFragment extends BaseScriptUpOrDownDialog  {

    public static UploadCloudFragment getInstance() {

        UploadCloudFragment uploadCloudFragment = new UploadCloudFragment();
        return uploadCloudFragment;
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        mTypeTv.setText(R.string.backup);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_blue_cloud);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mTypeTv.setCompoundDrawables(drawable,null,null,null);
        mTypeNameTv.setText(R.string.script_uping);
        mProTv.setText(getResources().getString(R.string.script_down_up_pro,0));
        mProPb.setProgressDrawable(getResources().getDrawable(R.drawable.cloud_progressbar_blue));
    }
}
