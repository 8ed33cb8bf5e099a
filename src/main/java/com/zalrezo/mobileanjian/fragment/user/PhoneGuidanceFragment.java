/*
 * Reuses the computer guide's layout and tab view and replaces only the title and the five
 * drawables, so the phone guide pages through its own images.
 */
package com.zalrezo.mobileanjian.fragment.user;

import com.zalrezo.mobileanjian.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneGuidanceFragment extends ComputerGuidanceFragment {

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.on_phone);
    }

    @Override
    public void initDataAfterView() {
        // mSmallTabView was bound by the inherited setContentView, which runs unchanged.
        List<Integer> integerList = new ArrayList<Integer>();
        integerList.add(R.drawable.bg_guide_1);
        integerList.add(R.drawable.bg_guide_2);
        integerList.add(R.drawable.bg_guide_3);
        integerList.add(R.drawable.bg_guide_4);
        integerList.add(R.drawable.bg_guide_5);

        mSmallTabView.setData(integerList);
    }

}
