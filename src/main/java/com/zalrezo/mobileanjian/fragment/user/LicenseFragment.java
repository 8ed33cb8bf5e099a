/*
 * Shows the registration license as a fixed layout under the register_license title; it loads no
 * data and sets no listeners, so the other hooks are empty.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicBackFragment;

public class LicenseFragment extends BasicBackFragment {
    //-----------methods------------
    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.fragment_license);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.register_license);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }
}
