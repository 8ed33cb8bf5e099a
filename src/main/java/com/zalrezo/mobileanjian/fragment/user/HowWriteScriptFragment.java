/*
 * Offers three entries for learning to write scripts, each a RelativeLayout that opens another
 * fragment in a host activity through IntentUtil, named by its class name.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicBackFragment;
import com.zalrezo.mobileanjian.utils.IntentUtil;

/**
 * 怎样写脚本
 */
public class HowWriteScriptFragment extends BasicBackFragment implements View.OnClickListener {

    /**
     * 在电脑上直接写
     */
    private RelativeLayout firstLayout;

    /**
     * 在手机上写脚本
     */
    private RelativeLayout secondLayout;

    /**
     * 写脚本的帮助文档
     */
    private RelativeLayout thirdLayout;

    //---------------methods-------------------
    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.fragment_how_write_script);
        firstLayout = (RelativeLayout) rootView.findViewById(R.id.fhws_first);
        secondLayout = (RelativeLayout) rootView.findViewById(R.id.fhws_second);
        thirdLayout = (RelativeLayout) rootView.findViewById(R.id.fhws_third);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.edit_script);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the three bound layouts; any other view does
        // nothing.
        if (v == firstLayout) {
            // The computer and phone guides share one layout, since PhoneGuidanceFragment only
            // subclasses ComputerGuidanceFragment with other images.
            IntentUtil.toLoadOtherFragmentActivity(getActivity(), ComputerGuidanceFragment.class.getName());
        } else if (v == secondLayout) {
            IntentUtil.toLoadOtherFragmentActivity(getActivity(), PhoneGuidanceFragment.class.getName());
        } else if (v == thirdLayout) {
            // Fully qualified because another class named CommodHelpFragment sits in this same
            // package; the short name would resolve to that static help screen.
            IntentUtil.toLoadOtherFragmentActivity(getActivity(), com.zalrezo.mobileanjian.fragment.commandhelp.fragment.CommodHelpFragment.class.getName());
        }
    }
}
