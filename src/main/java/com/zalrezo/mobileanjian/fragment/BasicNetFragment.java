/*
 * Gives network pages an ActivityHttpHelper, built in initDataBeforView with this fragment as both
 * the UI data listener and the JSON parser it implements.
 */
package com.zalrezo.mobileanjian.fragment;

import android.app.Activity;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;

/**
 * 网络请求Fragment基类
 **/
public abstract class BasicNetFragment extends BasicFragment implements IUIDataListener,
        IAnalysisJson
{

    public ActivityHttpHelper httpHelper;

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
    }

    @Override
    public void initDataBeforView()
    {
        // httpHelper stays null until this runs, so requests must come after it.
        httpHelper = new ActivityHttpHelper( this, this );
    }
}
