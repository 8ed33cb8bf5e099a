/*
 * Guide overlay for the user's own scripts: shows its guide image and, when its button is pressed,
 * stores true under "key_share_main_guide_user" in the "share_file_name" preferences.
 */
package com.zalrezo.mobileanjian.view.dialog;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.util.SharepreferenceUtil;

public class MainAppGudieUserDialogFragment extends MainAppGuideDialogFragment {
    @Override
    protected void setBackBroundIv() {
        backIv.setImageResource(R.drawable.guide_myscript);
    }

    @Override
    protected void setMainGuideShareValue() {
        SharepreferenceUtil.putSharePreBoolean(getActivity().getApplicationContext(), "share_file_name", "key_share_main_guide_user", true);
    }

}
