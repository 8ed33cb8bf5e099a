/*
 * Base activity that loads the shared activity_base layout and gives subclasses a toolbar, one
 * fragment container, and empty defaults for the setup hooks and FragmentOpera callbacks. Both
 * swap methods route into the BasicActivity swap with the framelayout_fragment container.
 */
package com.zalrezo.mobileanjian.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.inf.FragmentOpera;

public abstract class AJJLBasicActivity extends BasicActivity implements FragmentOpera {

    protected Toolbar mToolbar;

    protected FrameLayout mFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BasicActivity.setContentView runs the setup hooks, so initView below finds these views
        // only after this layout is inflated.
        setContentView(R.layout.activity_base);
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mFrameLayout = (FrameLayout) findViewById(R.id.framelayout_fragment);
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void swapFragment(String fragmentClassName, boolean isAddToBack, Object operam) {
        localSwapFragment(fragmentClassName, R.id.framelayout_fragment, isAddToBack, operam);
    }

    @Override
    protected void localSwapFragment(String fragmentClassName, int layoutId, boolean isAddBackTask, Object operam) {
        // The layoutId argument is ignored, and framelayout_fragment is always the target
        // container.
        super.localSwapFragment(fragmentClassName, R.id.framelayout_fragment, isAddBackTask, operam);
    }

    @Override
    public void setCurrentTag(String tag) {

    }

    @Override
    public void iToolBarOpera(Object... params) {

    }
}
