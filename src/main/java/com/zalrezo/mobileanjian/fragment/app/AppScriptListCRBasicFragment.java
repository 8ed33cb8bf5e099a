/*
 * Provides the shared behaviour of the per-app script lists: the scripts in myAppScripts, normal
 * and long clicks, edit mode, select-all, rename, delete and the cloud action. The action for a
 * normal click is left to subclasses through onItemClickEvent. The rename and delete jobs report
 * through MyHandler, which reposts each Message on EventBus as an AppScriptHandlerEvent. Every
 * script counts toward selection, so select-all starts at index 0 and all counts use the full
 * size.
 */
package com.zalrezo.mobileanjian.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.BasicMyAppScriptAdapter;
import com.zalrezo.mobileanjian.event.AppScriptEvent;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.ActionBarType;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.thread.DeleteListMyAppScript;
import com.zalrezo.mobileanjian.thread.RenameOneMyAppScript;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.ActionBarBottomRMDLayout;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.mobileanjian.view.dialog.RenameFloatEditFragment;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 脚本列表 点击 和录制的基类
 */
public abstract class AppScriptListCRBasicFragment extends BasicFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RightBtnOpera, ActionBarOpera {

    /**
     * Never assigned in this class, yet onItemLongClick and cancleClickEvent dereference it, so a
     * subclass must set it first.
     */
    protected ActionBarBottomRMDLayout mgdfInclude;
    /**
     * Given to the rename and delete jobs so their results come back through MyHandler.
     */
    protected Handler mHandler;
    protected BasicMyAppScriptAdapter mAdapter;
    protected RenameFloatEditFragment renameDialog;
    protected boolean isLongItem;
    /**
     * 数据源
     */
    protected List<MyAppScript> myAppScripts = new ArrayList<MyAppScript>();
    /**
     * Row of the last normal click, stored before onItemClickEvent runs.
     */
    protected int clickPosition;

    /**
     * Set through setType and passed to the delete job.
     */
    protected ScriptType mType;

    /**
     * Holds the fragment weakly so a pending message cannot keep a destroyed fragment alive; while
     * the fragment is reachable, the message is reposted unchanged.
     */
    static class MyHandler extends Handler {

        private WeakReference<Fragment> mFragmentReference;

        public MyHandler(Fragment fragment) {
            this.mFragmentReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            Fragment fragment = mFragmentReference.get();
            if (fragment != null) {
                EventBus.getDefault().post(new AppScriptEvent.AppScriptHandlerEvent(msg));
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDataAfterView() {
        // The adapter wraps myAppScripts itself, so changes made to the list in place show after a
        // notify.
        mHandler = new MyHandler(this);
        mAdapter = new BasicMyAppScriptAdapter(getActivity(), myAppScripts);
    }

    public void setType(ScriptType type) {
        this.mType = type;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicks are ignored in edit mode, where rows are being selected instead.
        if (!isLongItem) {
            clickPosition = position;
            onItemClickEvent(position);
        }
    }


    protected abstract void onItemClickEvent(int position);

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Only the first long click enters edit mode, under a preference key separate from the app
        // list's. The toolbar and bottom bar get the full script count (7 for 7 scripts), and the
        // pressed script is announced.
        if (!isLongItem) {
            SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name",
                    "key_myappscriptfragment_edit", true);
            isLongItem = true;
            mAdapter.setIsShowCheckBox(true);
            fragmentOpera.iToolBarOpera(ActionBarType.MYAPP_SCRIPT_EDIT,
                    getResources().getString(R.string.select), this,
                    myAppScripts.size());
            mgdfInclude.setVisibility(View.VISIBLE);
            mgdfInclude.setSelectScriptAllCount(myAppScripts.size());

            EventBus.getDefault().post(new Event.MyAppScriptShowCheckboxEvent(true));
            EventBus.getDefault().post(
                    new Event.MyAppScriptLongClickEvent(myAppScripts.get(position)));
        }
        // True consumes the long press, so no item click follows.
        return true;
    }

    /**
     * Undoes onItemLongClick: resets the bottom bar, hides the checkboxes, rebuilds the normal
     * toolbar through initActionbar, unchecks every script from index 0 and hides the bar.
     */
    protected void cancleClickEvent() {
        SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name",
                "key_myappscriptfragment_edit", false);
        isLongItem = false;
        mgdfInclude.setRepeatState();
        mAdapter.setIsShowCheckBox(false);
        initActionbar();
        EventBus.getDefault()
                .post(new Event.MyAppScriptShowCheckboxEvent(false));
        ProjectHelpUtil.cancleMyAppScript(myAppScripts, 0);
        mgdfInclude.setVisibility(View.GONE);
    }


    /**
     * Select-all checks from index 0 and posts the full size to three listeners; select-none posts
     * the negated size, for example -7 for 7 scripts.
     */
    @Override
    public void actionbarOpera(ActionBarOperaEnum type) {
        switch (type) {
            case CANCLE:
                cancleClickEvent();
                break;
            case ALL_CHECK:
                ProjectHelpUtil.setAllMyAppScriptsChecked(myAppScripts,
                        true, 0);
                EventBus.getDefault().post(new Event.MyAppScriptAllCheckboxEvent(true));
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(myAppScripts.size()));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(myAppScripts.size()));
                EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(myAppScripts.size()));
                break;
            case NO_ALL_CHECK:
                ProjectHelpUtil.setAllMyAppScriptsChecked(myAppScripts,
                        false, 0);
                EventBus.getDefault().post(new Event.MyAppScriptAllCheckboxEvent(false));
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(-myAppScripts.size()));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(-myAppScripts.size()));
                EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(-myAppScripts.size()));
                break;
            case RENAME:
                // The rename dialog is preset with the checked script's file name and given this
                // fragment as its RightBtnOpera; delete first confirms with the checked count.
                if (ProjectHelpUtil.isShowEditDialogToMyAppScriptss(myAppScripts)) {
                    MyAppScript myAppScript = ProjectHelpUtil.getMyAppScriptIsChecked(myAppScripts);
                    renameDialog = DialogFactory.showRenameEditDialog(getChildFragmentManager(), this,
                            FloatEditBean.getEditFlloatBean(getActivity(), myAppScript.script.getName()));
                } else {
                    ToastUtil.showToast(getActivity(), "请选择一个目录");
                }
                break;
            case DELETE:
                if (ProjectHelpUtil.isShowDeleteDialogMyAppScripts(myAppScripts)) {
                    DialogFactory
                            .showDeleteDialog(
                                    getChildFragmentManager(),
                                    this,
                                    FloatEditBean
                                            .getDeleteFloatBean(
                                                    getActivity(),
                                                    getString(
                                                            R.string.confirm_delete_app_script,
                                                            ProjectHelpUtil
                                                                    .getMyAppScriptCheckedCount(myAppScripts))));
                } else {
                    ToastUtil.showToast(getActivity(), "请选择目录");
                }
                break;
            case CLOUD:
                // Opens the cloud screen for a logged-in user and the login screen otherwise.
                if (UserInfoManager.getInstance().isLogin()) {
                    IntentUtil.toCloudScriptActivity(getActivity());
                } else {
                    IntentUtil.toLoginToCloudActivity(getActivity());
                }
                break;
        }
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object param) {
        switch (type) {
            case RENAME:
                String rename = String.valueOf(param);
                // A blank name only closes the dialog. Any other name is applied to the checked
                // script on a pool thread, and the result goes to mHandler.
                if (rename == null || rename.trim().equals("")) {
                    renameDialog.dismiss();
                    return;
                } else {
                    showProgressDialog(true);
                    ThreadPoolManager.execute(new RenameOneMyAppScript(ProjectHelpUtil
                            .getMyAppScriptIsChecked(myAppScripts), rename, mHandler));
                }
                break;
            case DELETE:
                // 执行删除
                showProgressDialog(true);
                // The job gets the application context, which stays valid even if the activity
                // finishes before the delete completes.
                ThreadPoolManager.execute(new DeleteListMyAppScript(myAppScripts,
                        getActivity().getApplicationContext(), mHandler, mType));
                break;
        }
    }
}
