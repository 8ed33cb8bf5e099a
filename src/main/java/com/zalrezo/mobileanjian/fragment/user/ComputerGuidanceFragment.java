/*
 * Shows a paged guide of five drawable images for writing scripts on a computer, passed to a
 * ViewpagerWriteScriptTabView. The view is bound in setContentView and filled in
 * initDataAfterView, so that order must hold. PhoneGuidanceFragment reuses the layout and view by
 * subclassing and changes only the title and the image list.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicBackFragment;
import com.zalrezo.mobileanjian.view.ViewpagerWriteScriptTabView;

import java.util.ArrayList;
import java.util.List;

public class ComputerGuidanceFragment extends BasicBackFragment {
    //-----------------control--------------
    public ViewpagerWriteScriptTabView mSmallTabView;

    //-----------------methods-----------------
    @Override
    public void setContentView(View rootView) {
        setContentViewById(R.layout.view_ad);

        mSmallTabView = (ViewpagerWriteScriptTabView) rootView.findViewById(R.id.view_pager_small_tab_view);
    }

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.on_cp);
    }

    @Override
    public void initDataAfterView() {
        List<Integer> integerList = new ArrayList<Integer>();
        integerList.add(R.drawable.bg_cp_guide_1);
        integerList.add(R.drawable.bg_cp_guide_2);
        integerList.add(R.drawable.bg_cp_guide_3);
        integerList.add(R.drawable.bg_cp_guide_4);
        integerList.add(R.drawable.bg_cp_guide_5);

        mSmallTabView.setData(integerList);
    }

    @Override
    public void initListener() {

    }
}
