/*
 * Shows a bottom-sheet update prompt for an UpdateResult.Data passed through the arguments: a
 * version title, the release notes and an AppDownloadView for the attachment. initDataBeforeView
 * reads the data and decides from its type whether an outside tap may close the dialog.
 * initDataAfterView then gives the download view this fragment and the attachment, and fills the
 * title and notes from the same data.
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
import com.zalrezo.mobileanjian.model.response.UpdateResult;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.download.AppDownloadView;

public class UpdateVersionDialogFragment extends BasicDialogFragment {

    private TextView appTitle;
    private TextView updateContentTv;
    private AppDownloadView appDownloadView;
    private UpdateResult.Data versionData;

    /**
     * The data is stored under UpdateResult's class name rather than Data's; initDataBeforeView
     * reads with that same key, so both must change together.
     */
    public static UpdateVersionDialogFragment getInstance(UpdateResult.Data versionData) {
        UpdateVersionDialogFragment updateVersionDialogFragment = new UpdateVersionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UpdateResult.class.getName(), versionData);
        updateVersionDialogFragment.setArguments(bundle);
        return updateVersionDialogFragment;
    }

    @Override
    public void initDataBeforeView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.versionData = bundle.getParcelable(UpdateResult.class.getName());
            // getType() must be non-null because equals is called on it, and it is compared as the
            // string "2", so a value like " 2" falls into the closable branch.
            if (this.versionData.getType().equals("2")) {
                // 类型为 "2" 时点击外部不能关闭
                setClickDimiss(false);
            } else {
                // 其他类型点击外部可关闭
                setClickDimiss(true);
            }
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_version_layout, container, false);
        appTitle = (TextView) view.findViewById(R.id.duvl_version_code_tv);
        updateContentTv = (TextView) view.findViewById(R.id.duvl_update_content_tv);
        appDownloadView = (AppDownloadView) view.findViewById(R.id.duvl_app_download_view);
        return view;
    }

    @Override
    public void initDataAfterView() {
        // The download view receives this fragment before setInfo hands it the attachment below.
        appDownloadView.setUpdateVersionDialogFragment(this);
        ProjectHelpUtil.getDownloadApkSize(versionData.getAttachment());
        // The version string is passed as the format argument of the update_dialog_titile
        // resource.
        appTitle.setText(getString(R.string.update_dialog_titile, versionData.getVersion()));
        updateContentTv.setText(versionData.getNotice());
        appDownloadView.setInfo(versionData.getAttachment());
    }

    @Override
    public void initListener() {

    }


    @Override
    public void renewLayout(DisplayMetrics dm) {
        // Full screen width, content height, pinned to the bottom with a slide-up animation.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);

        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimUpAndDown);
    }
}
