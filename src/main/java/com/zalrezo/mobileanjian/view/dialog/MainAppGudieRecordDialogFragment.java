/*
 * Record-mode guide overlay: shows the record guide image and, when its button is pressed, stores
 * true under "key_share_main_guide_record" in the "share_file_name" preferences.
 */
package com.zalrezo.mobileanjian.view.dialog;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.util.SharepreferenceUtil;

public class MainAppGudieRecordDialogFragment extends MainAppGuideDialogFragment {
    @Override
    protected void setBackBroundIv() {
        this.backIv.setImageResource(R.drawable.guide_record);
    }

    @Override
    protected void setMainGuideShareValue() {
        SharepreferenceUtil.putSharePreBoolean(getActivity().getApplicationContext(), "share_file_name", "key_share_main_guide_record", true);
    }
}
