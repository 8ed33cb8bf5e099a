/*
 * Shows an about screen whose one text view is filled with the app's version name, read through
 * TelephoneUtil and formatted into a string resource.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.view.View;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicBackFragment;
import com.zalrezo.util.TelephoneUtil;

public class AboutFragment extends BasicBackFragment {
    //--------------------control-----------------
    /**
     * 显示版本信息
     */
    private TextView versionTips;

    //---------------methods-----------------

    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.fragment_about);
        versionTips = (TextView) rootView.findViewById(R.id.fa_version_tips);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.about);
    }

    @Override
    public void initDataAfterView() {
        // Runs after setContentView has bound versionTips, so the field is set here; the version
        // name is the format argument of the resource.
        versionTips.setText(getString(R.string.update_dialog_titile, TelephoneUtil.getVersionName(getActivity())));
    }

    @Override
    public void initListener() {

    }
}
