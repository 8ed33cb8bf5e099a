/*
 * Shows a static help screen: it inflates a fixed layout and sets the help title, and binds no
 * data or listeners, so the later lifecycle hooks are empty.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicBackFragment;

public class CommodHelpFragment extends BasicBackFragment {

    //---------------methods-----------------

    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.view_ad);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.help);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }
}
