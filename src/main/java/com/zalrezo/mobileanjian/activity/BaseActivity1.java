/*
 * Base activity with fragment-swap and loading-dialog helpers. Its setContentView first looks up
 * the toolbar and container, then runs the hooks in this order: initActionBar, initDataBeforView,
 * initView, initDataAfterView, initListener. On start it stops the float service. On resume it
 * reports to MobclickAgent and stops any script MqAgent says is running.
 */
package com.zalrezo.mobileanjian.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.zalrezo.core.content.CYJHAppCompatActivity;
import com.zalrezo.core.content.loadstate.IView;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.fragment.common.LoadingFragment;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.SwapFragmentUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity1 extends CYJHAppCompatActivity implements IView {

    protected FrameLayout mFrameLayout;

    private FragmentManager fm;

    private LoadingFragment loadingFragment;

    private String currentFragmentClassName = null;

    protected Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fm must be set before setContentView, because hooks run from setContentView may swap
        // fragments or show the loading dialog, and both use fm.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        setContentView(R.layout.activity_base);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are looked up before the hooks run, so initActionBar can already use mToolbar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mFrameLayout = (FrameLayout) findViewById(R.id.framelayout_fragment);
        initActionBar();
        initDataBeforView();
        initView();
        initDataAfterView();
        initListener();
    }


    /**
     * Returns the new class name only when the swap succeeds. Any exception is rethrown as a
     * RuntimeException, so the caller's assignment is skipped and the recorded current fragment
     * stays unchanged.
     */
    private String localSwapFragment(String fragmentClassName, String currentFragmentClassName, int layoutId, boolean isAddBackTask, Object operam) {
        try {
            // A null operam selects the overload that passes no argument to the fragment.
            if (operam == null) {
                SwapFragmentUtil.swapFragment(fragmentClassName, currentFragmentClassName, fm, layoutId, isAddBackTask);
            } else {
                SwapFragmentUtil.swapFragment(fragmentClassName, currentFragmentClassName, fm, layoutId, isAddBackTask, operam);
            }
            return fragmentClassName;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected void localSwapFragment(String fragmentClassName, int layoutId, boolean isAddBackTask, Object operam) {
        // The previously recorded name is passed in, and the new one is stored for the next swap.
        currentFragmentClassName = localSwapFragment(fragmentClassName, currentFragmentClassName, layoutId, isAddBackTask, operam);
    }

    public void setCurrentFragmentClassName(String currentFragmentClassName) {
        this.currentFragmentClassName = currentFragmentClassName;
    }

    public String getCurrentFragmentClassName() {
        return currentFragmentClassName;
    }

    public void showProgressDialog(boolean cancelAble) {
        // The dialog fragment is created once and reused. The cancelAble value of the first call
        // sticks, and later values are ignored.
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance(cancelAble);
        }
        loadingFragment.show(fm, LoadingFragment.class.getName());
    }

    public void showProgressDialog(boolean cancelAble, LoadingFragment.LoadingCallback callback) {
        // The callback is attached only when the fragment is first created, so a callback passed
        // on a later call is dropped.
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance(cancelAble);
            loadingFragment.setLoadingCallback(callback);
        }
        loadingFragment.show(fm, LoadingFragment.class.getName());
    }

    public void dismisProgressDialog() {
        // Does nothing if no dialog was ever shown.
        if (loadingFragment != null) {
            loadingFragment.dismiss();
        }
    }

    protected abstract void initActionBar();

    @Override
    public void initDataBeforView() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentUtil.stopFloatService(BaseApplication.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (MqAgent.getInstance().isRunningScript()) {
            MqAgent.getInstance().stopScript();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
