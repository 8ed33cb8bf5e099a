/*
 * Base for app fragments: it links to the host activity through FragmentOpera, keeps one lazily
 * created loading dialog per fragment, and reports page start and end to the analytics agent. When
 * the fragment becomes visible again, it gives the host its class name and rebuilds the action
 * bar.
 */
package com.zalrezo.mobileanjian.fragment;

import android.app.Activity;

import com.zalrezo.core.content.CYJHFragment;
import com.zalrezo.mobileanjian.inf.FragmentOpera;
import com.umeng.analytics.MobclickAgent;

public abstract class BasicFragment extends CYJHFragment
{
    /**
     * Activity回调接口
     **/
    public FragmentOpera                fragmentOpera;

    /**
     * Created on the first show and reused afterwards, so the flag and callback passed on later
     * calls are ignored.
     */
    private com.zalrezo.mobileanjian.fragment.common.LoadingFragment loadingFragment;

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        // A host that doesn't implement FragmentOpera leaves the field null, which onHiddenChanged
        // checks before using it.
        if ( activity instanceof FragmentOpera )
        {
            fragmentOpera = (FragmentOpera) activity;
        }
    }

    @Override
    public void onHiddenChanged( boolean hidden )
    {
        super.onHiddenChanged( hidden );
        if ( !hidden && fragmentOpera != null )
        {
            // The fully qualified class name is the tag the host receives, so each subclass
            // reports under its own name.
            fragmentOpera.setCurrentTag( getClass().getName() );
            initActionbar();
        }
    }

    public void showProgressDialog( boolean flag )
    {
        if ( loadingFragment == null )
        {
            loadingFragment = com.zalrezo.mobileanjian.fragment.common.LoadingFragment.newInstance( flag );
        }

        loadingFragment.show( getActivity().getSupportFragmentManager(), "LoadingFragment" );
    }

    public void showProgressDialog(
            boolean flag,
            com.zalrezo.mobileanjian.fragment.common.LoadingFragment.LoadingCallback loadingCallback )
    {
        if ( loadingFragment == null )
        {
            loadingFragment = com.zalrezo.mobileanjian.fragment.common.LoadingFragment.newInstance( flag );
            loadingFragment.setLoadingCallback( loadingCallback );
        }

        loadingFragment.show( getActivity().getSupportFragmentManager(),
                com.zalrezo.mobileanjian.fragment.common.LoadingFragment.class.getName() );
    }

    public void dismisProgressDialog()
    {
        if ( loadingFragment != null )
        {
            // Allows dismissal even after the activity has saved its state, where a plain dismiss
            // would throw.
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    public void onResume()
    {
        super.onResume();
        // The simple class name keys the page, so each subclass is counted as its own page, and
        // onPause ends that same key.
        MobclickAgent.onPageStart( this.getClass().getSimpleName() ); // 统计页面
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd( this.getClass().getSimpleName() );
    }
}
