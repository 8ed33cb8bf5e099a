/*
 * Base activity for most screens. onCreate hides the soft keyboard and obtains the support
 * fragment manager. setContentView runs the hooks in this order: initDataBeforeView, initView,
 * initDataAfterView, initListener, and initActionBar last. Subclasses swap fragments through
 * localSwapFragment, which records the current fragment class name. There are also show and
 * dismiss helpers for one shared loading dialog. Each resume stops the float service, clears the
 * script download manager's run flag, reports to MobclickAgent and stops any running MqAgent
 * script.
 */
package com.zalrezo.mobileanjian.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.zalrezo.core.content.CYJHAppCompatActivity;
import com.zalrezo.core.content.loadstate.IView;
import com.zalrezo.mobileanjian.activity.find.manager.ScriptDownloadManager;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.fragment.common.LoadingFragment;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.SwapFragmentUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BasicActivity extends CYJHAppCompatActivity implements IView {

    private String currentFragmentClassName = null;

    private FragmentManager fm;

    private LoadingFragment loadingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any layout is set, so the keyboard stays hidden when the first screen
        // appears.
        keybordHide();
        // fm is fetched here, before subclasses call setContentView, whose hooks may swap
        // fragments.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
    }

    protected void keybordHide() {
        //输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 在 setContentView 中于 initView 之前调用
     */
    protected void initDataBeforeView() {

    }

    /**
     * The action bar hook runs after initView, so it can use views that initView has looked up.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initDataBeforeView();
        initView();
        initDataAfterView();
        initListener();
        initActionBar();
    }

    /**
     * On success the new name is returned. On failure the exception is wrapped in a
     * RuntimeException, leaving currentFragmentClassName as it was.
     */
    private String localSwapFragment(String fragmentClassName, String currentFragmentClassName, int layoutId, boolean isAddBackTask, Object operam) {
        try {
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
        // The old name is handed to the swap, and the new name is stored for the next one.
        currentFragmentClassName = localSwapFragment(fragmentClassName, currentFragmentClassName, layoutId, isAddBackTask, operam);
    }

    public void setCurrentFragmentClassName(String currentFragmentClassName) {
        this.currentFragmentClassName = currentFragmentClassName;
    }

    public String getCurrentFragmentClassName() {
        return currentFragmentClassName;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    public void showProgressDialog(boolean cancelAble) {
        // Only the first call creates the fragment, so its cancelAble value applies to every later
        // show.
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance(cancelAble);
        }
        loadingFragment.show(fm, LoadingFragment.class.getName());
    }

    public void showProgressDialog(boolean cancelAble, LoadingFragment.LoadingCallback callback) {
        // The callback is set only at creation; a different callback passed later has no effect.
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance(cancelAble);
            loadingFragment.setLoadingCallback(callback);
        }
        loadingFragment.show(fm, LoadingFragment.class.getName());
    }

    public void dismisProgressDialog() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
        }
    }

    protected abstract void initActionBar();

    @Override
    protected void onResume() {
        super.onResume();
        // These steps run on every return to the screen, not only the first, so a script or float
        // service started elsewhere is stopped whenever the user comes back.
        IntentUtil.stopFloatService(BaseApplication.getInstance());
        ScriptDownloadManager.getInstance().setIsRun(false);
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

    /**
     * Subclasses must supply the three setup hooks that setContentView calls.
     */
    @Override
    public abstract void initDataAfterView();

    @Override
    public abstract void initListener();

    @Override
    public abstract void initView();
}
