/*
 * Base fragment for load-state HTTP screens. It keeps the host activity as a FragmentOpera when
 * the activity implements it, and reports page start and end to MobclickAgent on resume and pause.
 * It supplies loading, failed, empty and no-network views that LoadstatueViewFactory builds around
 * mContentView, with no click handlers.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import android.app.Activity;
import android.view.View;

import com.zalrezo.core.content.loadstate.LoadstateHttpFragment;
import com.zalrezo.mobileanjian.inf.FragmentOpera;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.umeng.analytics.MobclickAgent;

public abstract class BasicLoadstateHttpFragment extends LoadstateHttpFragment {

    public FragmentOpera fragmentOpera;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // fragmentOpera stays null when the activity does not implement the interface;
        // onHiddenChanged checks for that before using it.
        if (activity instanceof FragmentOpera) {
            fragmentOpera = (FragmentOpera) activity;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment is shown again does it report its full class name as the current
        // tag and rebuild the action bar.
        if (!hidden && fragmentOpera != null) {
            fragmentOpera.setCurrentTag(getClass().getName());
            initActionbar();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The simple class name is the page key, so the start here pairs with the end in onPause
        // for the same fragment class.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());

    }

    @Override
    public void invalidateViews() {

    }

    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
    }

    @Override
    public void loadData(int action) {

    }

    @Override
    public View getLoadingView() {
        return LoadstatueViewFactory.getLoadingView(getActivity().getApplicationContext(), mContentView);
    }

    @Override
    public View getLoadFailedView() {
        return LoadstatueViewFactory.getLoadFailed(getActivity().getApplicationContext(), mContentView, null);
    }

    @Override
    public View getEmptyView() {
        return LoadstatueViewFactory.getLoadEmpty(getActivity().getApplicationContext(), mContentView, null);
    }

    @Override
    public View getNotNetworkView() {
        return LoadstatueViewFactory.getLoadNotNetwork(getActivity().getApplicationContext(), mContentView, null);
    }
}
