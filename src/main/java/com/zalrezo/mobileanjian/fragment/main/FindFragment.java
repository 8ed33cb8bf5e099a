/*
 * Find tab, which only inflates a static layout and sets up no data and no listeners.
 */
package com.zalrezo.mobileanjian.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicFragment;

public class FindFragment extends BasicFragment {


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_find, container, false);
        return view;
    }

    /**
     * Left empty: this tab loads no data after the view is built.
     */
    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }
}
