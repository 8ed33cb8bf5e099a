/*
 * Shows one local script as a ViewPager of one to three fragment pages, with radio-button tabs
 * whose order matches the pages; the page set comes from the script's ScriptSetEnum. The
 * MyAppScript arrives in the launching intent, or from saved state when the activity is recreated,
 * and in that case back navigation opens the main activity. Action-bar callbacks open rename or
 * delete dialogs, whose confirm buttons call rightBtnOpera. rightBtnOpera runs background tasks
 * that report back through myHandler. The run button compiles the script with MQCompiler and, on
 * success, writes the prop file and starts the floating-window service. LocalScriptManager holds
 * the current script while this screen is alive and is cleared in onDestroy.
 */
package com.zalrezo.mobileanjian.activity.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.BasicActivity;
import com.zalrezo.mobileanjian.adapter.ViewPagerAdapter;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.scriptset.ScriptCirculationFragment;
import com.zalrezo.mobileanjian.fragment.scriptset.ScriptFunctionFragemnt;
import com.zalrezo.mobileanjian.fragment.scriptset.ScriptUseExplainFragment;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.manager.LocalScriptManager;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;
import com.zalrezo.mobileanjian.model.ScriptSetEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.thread.DeleteOneMyAppScript;
import com.zalrezo.mobileanjian.thread.RenameOneMyAppScript;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.zalrezo.mobileanjian.view.DrawableCenterTextView;
import com.zalrezo.mobileanjian.view.dialog.ConfirmAndCancleDialogFragment;
import com.zalrezo.mobileanjian.view.dialog.RenameFloatEditFragment;
import com.zalrezo.mobileanjian.view.dialog.WaitPopView;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mqm.MQCompiler;
import com.zalrezo.mqm.OnCompiledCallback;
import com.zalrezo.util.ToastUtil;
import com.zalrezo.mobileanjian.constants.Constants;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 我的脚本详细信息界面<br/>
 */
public class MyScriptDetailInfoActivity extends BasicActivity implements ActionBarOpera, RightBtnOpera, View.OnClickListener {
    /**
     * Script reloaded from LocalScriptManager in initDataAfterView; the edit and run actions read
     * its id and files.
     */
    private Script script;
    private MyAppScript myAppScript;
    /**
     * Visible tabs in page order: index i must match fragment i, because onPageSelected and
     * setDrawableTop index this list by pager position.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();

    /**
     * True only when the activity was rebuilt from saved state; cancleListenerEvent then opens the
     * main activity and finishes instead of popping back.
     */
    private boolean isToMainActivity;
    private LinearLayout mgsaAbLayout;

    private TextView abTitle;

    private ViewPager mgsaVp;
    private RadioButton functionSetRb;
    private RadioButton circulationRb;
    private RadioButton useExplainRb;

    private DrawableCenterTextView mDrawableCenterTextView;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Pages handed to the ViewPagerAdapter, built in the same order as radioButtons.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RenameFloatEditFragment renameDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the script comes from
        // onSaveInstanceState rather than the intent.
        if (savedInstanceState != null) {
            isToMainActivity = true;
            myAppScript = savedInstanceState.getParcelable(MyAppScript.class.getName());
        } else {
            myAppScript = getIntent().getParcelableExtra(MyAppScript.class.getName());
        }
        setContentView(R.layout.activity_my_game_script);
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initDataAfterView() {
        // With no MyAppScript nothing is built and the pager gets no adapter.
        if (myAppScript != null) {
            // Default layout when none was set: a script whose UI file exists gets three pages
            // (function, circulation, explanation), otherwise two. FIRST_PAGE is only reached if
            // the caller set it.
            if (myAppScript.scriptSetEnum == null) {
                if (myAppScript.script.getUIFile().exists()) {
                    myAppScript.scriptSetEnum = ScriptSetEnum.THIRD_PAGE;
                } else {
                    myAppScript.scriptSetEnum = ScriptSetEnum.SECOND_PAGE;
                }
            }

            fragments.clear();
            // The title uses the name from the script carried in myAppScript, read before that
            // script is replaced just below.
            new ActionBarFactory().initActionBarForMyScript(this, myAppScript.script.getName(), mgsaAbLayout, this);

            // Reloads the script by path and makes it LocalScriptManager's current script,
            // replacing the instance carried in myAppScript.
            script = LocalScriptManager.getInstance().getScript(myAppScript.scriptPath);
            myAppScript.script = script;
            LocalScriptManager.getInstance().setScript(script);

            // Each case adds fragments and tabs in matching order and hides unused tabs; for
            // example THIRD_PAGE gives function, circulation and explanation at pages 0, 1 and 2.
            switch (myAppScript.scriptSetEnum) {
                case FIRST_PAGE:
                    fragments.add(ScriptCirculationFragment.newInstance(myAppScript));

                    circulationRb.setChecked(true);

                    radioButtons.add(circulationRb);
                    functionSetRb.setVisibility(View.GONE);
                    useExplainRb.setVisibility(View.GONE);
                    break;
                case SECOND_PAGE:
                    fragments.add(ScriptCirculationFragment.newInstance(myAppScript));
                    fragments.add(ScriptUseExplainFragment.newInstance(myAppScript));

                    circulationRb.setChecked(true);

                    radioButtons.add(circulationRb);
                    radioButtons.add(useExplainRb);

                    functionSetRb.setVisibility(View.GONE);
                    break;
                case THIRD_PAGE:
                    fragments.add(ScriptFunctionFragemnt.newInstance(myAppScript));
                    fragments.add(ScriptCirculationFragment.newInstance(myAppScript));
                    fragments.add(ScriptUseExplainFragment.newInstance(myAppScript));

                    functionSetRb.setChecked(true);

                    radioButtons.add(functionSetRb);
                    radioButtons.add(circulationRb);
                    radioButtons.add(useExplainRb);
                    break;
            }
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            mgsaVp.setAdapter(pagerAdapter);
            // Marks the first tab, matching the pager's initial page 0.
            setDrawableTop(0);
        }
    }

    @Override
    public void initListener() {
        mDrawableCenterTextView.setOnClickListener(this);
        functionSetRb.setOnClickListener(this);
        circulationRb.setOnClickListener(this);
        useExplainRb.setOnClickListener(this);
        mgsaVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the checked tab and its underline in step when the user swipes between
                // pages.
                radioButtons.get(position).setChecked(true);
                setDrawableTop(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the current script that initDataAfterView registered in the shared manager.
        LocalScriptManager.getInstance().clearData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the script so onCreate can restore it and switch back navigation to the main
        // activity.
        outState.putParcelable(MyAppScript.class.getName(), myAppScript);
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    public void initView() {
        mgsaAbLayout = (LinearLayout) super.findViewById(R.id.amgs_ab);
        mgsaVp = (ViewPager) super.findViewById(R.id.amgs_vp);
        functionSetRb = (RadioButton) super.findViewById(R.id.amgs_function_set_rb);
        circulationRb = (RadioButton) super.findViewById(R.id.amgs_script_circulation_rb);
        useExplainRb = (RadioButton) super.findViewById(R.id.amgs_use_explain_rb);
        mDrawableCenterTextView = (DrawableCenterTextView) findViewById(R.id.run_script_tv);
    }

    /**
     * Puts the bt_tab_on drawable under the tab at position and clears the bottom drawable of
     * every other tab. setBounds is required because setCompoundDrawables uses the drawable's own
     * bounds.
     */
    private void setDrawableTop(int position) {
        Drawable drawable = getResources().getDrawable(R.drawable.bt_tab_on);
        for (int i = 0; i < radioButtons.size(); i++) {
            if (i == position) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                radioButtons.get(i).setCompoundDrawables(null, null, null, drawable);
            } else {
                radioButtons.get(i).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void actionbarOpera(ActionBarOperaEnum type) {
        switch (type) {
            case RENAME:
                showEditDialog();
                break;
            case DELETE:
                showDeleteDialog();
                break;
            case EDIT_SCRIPT:
                //点击类脚本通过悬浮窗服务进行编辑
                if (myAppScript.type == ScriptType.CLICK) {
                    String categoryPath = myAppScript.script.getCategory().getCategoryFile().getPath();
                    final MyApp myApp = ProjectHelpUtil.getMyApp(this, categoryPath, myAppScript.type);
                    ScriptTempInfo scriptTempInfo = new ScriptTempInfo();
                    scriptTempInfo.setId(script.getId());
                    scriptTempInfo.setPropPath(myAppScript.scriptPath);
                    scriptTempInfo.setCategoryPath(myAppScript.script.getCategory().getCategoryFile().getPath());
                    scriptTempInfo.setmScriptType(myAppScript.type);
                    scriptTempInfo.setIsEdit(true);
                    // getClass() passes the runtime class, so a subclass is recorded as the source
                    // screen.
                    IntentUtil.toFloatService(this, scriptTempInfo, myApp, getClass());
                } else {
                    IntentUtil.toScriptEditActivity(this, myAppScript);
                }
                break;
            case CANCLE:
                cancleListenerEvent();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key goes through cancleListenerEvent, so a recreated instance returns to the
        // main activity instead of the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancleListenerEvent();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Shared by the back key and the action bar's CANCLE action.
     */
    private void cancleListenerEvent() {
        if (isToMainActivity) {
            IntentUtil.toMainActivity(MyScriptDetailInfoActivity.this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void showDeleteDialog() {
        ConfirmAndCancleDialogFragment confirmAndCancleDialogFragment = ConfirmAndCancleDialogFragment.
                getInstance(FloatEditBean.getDeleteFloatBean(getApplicationContext(), "确定要删除这1个脚本吗？"));
        // Confirming calls rightBtnOpera with DELETE.
        confirmAndCancleDialogFragment.setRightBtnOpera(this);
        confirmAndCancleDialogFragment.show(getSupportFragmentManager(), ConfirmAndCancleDialogFragment.class.getName());
    }

    private void showEditDialog() {
        renameDialog = RenameFloatEditFragment.
                getInstance(FloatEditBean.getEditFlloatBean(getApplicationContext(), myAppScript.script.getName()));
        // The dialog is kept in a field so myHandler can dismiss it once the background rename
        // reports back.
        renameDialog.setRightBtnOpera(this);
        renameDialog.show(getSupportFragmentManager(), RenameFloatEditFragment.class.getName());
    }

    @Override
    public void setObject(Object object, ActionBarViewEnum type) {
        switch (type) {
            case AC_TITILE:
                abTitle = (TextView) object;
                break;
        }
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object param) {
        switch (type) {
            case RENAME:
                String rename = String.valueOf(param);
                // An empty name is ignored. Otherwise the title changes at once, before the
                // background rename completes.
                if (rename.length() > 0) {
                    WaitPopView.showWaitView(this, null);
                    abTitle.setText(String.valueOf(param));
                    // The rename task is given myHandler, whose RENAME case posts events and
                    // closes the dialog.
                    ThreadPoolManager.execute(new RenameOneMyAppScript(myAppScript, rename, myHandler));
                }
                break;
            case DELETE:
                WaitPopView.showWaitView(this, null);
                // Deletion runs on the pool; the handler's DELETE case posts an event and finishes
                // this screen.
                ThreadPoolManager.execute(new DeleteOneMyAppScript(myAppScript, getApplicationContext(), myAppScript.type, myHandler));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab to page mapping: function is always page 0 and only shows in the three-page layout.
        // Circulation is second to last, clamped to 0: one or two pages give 0 and three give 1.
        // Explanation is the last page.
        if (v == functionSetRb) {
            mgsaVp.setCurrentItem(0);
        } else if (v == circulationRb) {
            mgsaVp.setCurrentItem((fragments.size() - 2) >= 0 ? (fragments.size() - 2) : 0);
        } else if (v == useExplainRb) {
            mgsaVp.setCurrentItem((fragments.size() - 1));
        } else if (v == mDrawableCenterTextView) {
            // The run button compiles the script's MQ file with its ATC file into a cache file
            // named after the script id. The result arrives in onCompileFinished.
            MQCompiler.compile(script.getMQFile().getAbsolutePath(), script.getATCFile().getAbsolutePath(),
                    new File(getCacheDir(), script.getId()).getAbsolutePath(),
                    PathUtil.getAppInstallPath(this),
                    new OnCompiledCallback() {
                        @Override
                        public void onCompileFinished(String errorMsg) {
                            // An empty message means success. The script is marked as not first
                            // run, its prop file is written from the manager's copy, and the
                            // floating service starts through the overridable toFloatService.
                            // Unlike edit mode, isEdit is not set.
                            if (TextUtils.isEmpty(errorMsg)) {
                                script.setIsFirst(false);
                                String categoryPath = myAppScript.script.getCategory().getCategoryFile().getPath();
                                MyApp myApp = ProjectHelpUtil.getMyApp(MyScriptDetailInfoActivity.this, categoryPath, myAppScript.type);
                                ScriptTempInfo scriptTempInfo = new ScriptTempInfo();
                                scriptTempInfo.setId(script.getId());
                                scriptTempInfo.setPropPath(myAppScript.scriptPath);
                                scriptTempInfo.setCategoryPath(myAppScript.script.getCategory().getCategoryFile().getPath());
                                scriptTempInfo.setmScriptType(myAppScript.type);
                                ScriptHelpManager.getInstance().witePROPFile(LocalScriptManager.getInstance()
                                        .getScript(myAppScript.scriptPath));
                                toFloatService(scriptTempInfo, myApp);
                            } else {
                                // A non-empty message is a compile error and is shown as a toast.
                                ToastUtil.showToast(MyScriptDetailInfoActivity.this, errorMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 创建悬浮窗
     *
     * @param scriptTempInfo 脚本配置信息
     * @param myApp          应用信息
     */
    protected void toFloatService(ScriptTempInfo scriptTempInfo, MyApp myApp) {
        // Passes this class as the source screen; subclasses override to pass their own.
        IntentUtil.toFloatService(this, scriptTempInfo, myApp, MyScriptDetailInfoActivity.class);
    }

    /**
     * Handles completion messages from the background rename and delete tasks on the looper of the
     * thread that created the activity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.RENAME: // 重命名完成
                    EventBus.getDefault().post(new Event.MyAppScriptRenameEvent((MyAppScript) msg.obj));
                    EventBus.getDefault().post(new Event.MyAppScriptRenameToMyAppSortEvent((MyAppScript) msg.obj));
                    // The rename dialog is dismissed only after both rename events are posted.
                    renameDialog.dismiss();
                    break;
                case Constants.DELETE: // 删除完成
                    EventBus.getDefault().post(new Event.MyAppScriptDeleteEvent());
                    WaitPopView.closeWaitView();
                    // After a delete the detail screen has nothing left to show, so it closes.
                    finish();
                    break;
            }
            // The wait view is closed after every message, including values that match neither
            // case.
            WaitPopView.closeWaitView();
        }
    };
}
