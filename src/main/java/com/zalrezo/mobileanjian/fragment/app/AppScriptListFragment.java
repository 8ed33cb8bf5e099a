/*
 * Base behaviour for one game's script list, with a long-press edit mode. onCreate loads the
 * MyApp, and initDataAfterView builds a Handler and an adapter over the shared myAppScripts list.
 * A long press shows checkboxes, the edit toolbar and the bottom rename/move/delete bar, and
 * announces the change over EventBus; cancelling reverses each of these steps. Toolbar buttons
 * open rename, move or delete dialogs. Their confirmations come back through rightBtnOpera, which
 * starts background tasks that report to mHandler. mHandler reposts each message as an
 * AppScriptHandlerEvent for subclasses to handle on the main thread.
 */
package com.zalrezo.mobileanjian.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.BasicUserMyAppScriptAdapter;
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
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.thread.DeleteListMyAppScript;
import com.zalrezo.mobileanjian.thread.MoveListMyAppScripts;
import com.zalrezo.mobileanjian.thread.RenameOneMyAppScript;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.ActionBarBottomRMDLayout;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.mobileanjian.view.dialog.FloatMoveFileFragment;
import com.zalrezo.mobileanjian.view.dialog.RenameFloatEditFragment;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AppScriptListFragment extends BasicFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RightBtnOpera, ActionBarOpera
{

    /**
     * 单个游戏实体对象
     */
    protected MyApp myApp;
    /**
     * 当前游戏下的脚本列表
     */
    protected List<MyAppScript> myAppScripts = new ArrayList<MyAppScript>();

    /**
     * 当前在哪种类型下
     */
    protected ScriptType mType;

    /**
     * 展示list内容的适配器
     */
    protected BasicUserMyAppScriptAdapter mAdapter;

    /**
     * 是否长按了列表
     */
    protected boolean isLongItem;

    /**
     * 我的游戏详情里对应的重命名、移动和删除功能的View
     */
    protected ActionBarBottomRMDLayout mgdfInclude;

    /***
     * 记录点击哪一个位置的
     */
    protected int clickPosition;

    /**
     * 重命名dialog
     */
    protected RenameFloatEditFragment renameDialog;

    /**
     * 移动文件的Dialog
     */
    protected FloatMoveFileFragment floatMoveFileFragment;

    /**
     * 更新File文件操作时进度条使用的Handler
     */
    protected Handler mHandler;

    /**
     * On first creation the game comes from the launching Activity's intent extra. After
     * recreation it is read back from the saved bundle instead, and both sources use MyApp's class
     * name as the key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            myApp = (MyApp) savedInstanceState
                    .getSerializable(MyApp.class.getName());
        else
            myApp = (MyApp) getActivity().getIntent().getSerializableExtra(
                    MyApp.class.getName());
    }

    /**
     * The Handler must exist before any background task starts, because every task started in this
     * class and its subclasses is given mHandler to post its result.
     */
    @Override
    public void initDataAfterView()
    {
        // 进度条使用的Handler初始化
        mHandler = new MyHandler(this);

        // The adapter wraps the same list instance that loading, deleting and sorting change in
        // place, so notifyDataSetChanged is enough to refresh it; assigning a new list to
        // myAppScripts would leave the adapter showing the old one.
        mAdapter = new BasicUserMyAppScriptAdapter(getActivity(), myAppScripts);
    }

    /**
     * mType picks which scripts GeAppScriptInfo loads, and it is passed to the blue-point refresh
     * helper.
     */
    public void setType(ScriptType mType)
    {
        this.mType = mType;
    }

    /**
     * This default toolbar uses the game's userName as title and this fragment as callback;
     * cancleClickEvent restores this same layout when edit mode ends.
     */
    @Override
    public void initActionbar()
    {
        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE, myApp.userName,
                this);
    }

    /**
     * While isLongItem is true, taps do nothing here. clickPosition is remembered so that later
     * delete and file-update events act on the same row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        if (!isLongItem)
        {
            clickPosition = position;
            IntentUtil
                    .toMyScriptDetailInfoActivity(getActivity(), myAppScripts.get(position));
        }
    }

    /**
     * Edit mode is entered only once; long presses made while already editing are consumed with no
     * effect. Returning true in both cases keeps the press from also firing onItemClick. The
     * toolbar and bottom bar get the full list size as the selectable total, so with 5 scripts
     * both show 5. The pressed script is then broadcast.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id)
    {
        if (!isLongItem)
        {
            SharepreferenceUtil.putSharePreBoolean(getActivity(),
                    "share_file_name",
                    "key_myappscriptfragment_edit", true);
            isLongItem = true;
            mAdapter.setIsShowCheckBox(true);

            fragmentOpera.iToolBarOpera(ActionBarType.MYAPP_SCRIPT_EDIT,
                    getResources().getString(R.string.select), this,
                    myAppScripts.size());
            mgdfInclude.setVisibility(View.VISIBLE);
            mgdfInclude.setSelectScriptAllCount(myAppScripts.size());
            EventBus.getDefault().post(
                    new Event.MyAppScriptShowCheckboxEvent(true));
            EventBus.getDefault().post(new Event.MyAppScriptLongClickEvent(myAppScripts.get(position)));
        }
        return true;
    }

    /**
     * 当我的游戏详情编辑状态cancle事件
     */
    protected void cancleClickEvent()
    {
        // Each step of onItemLongClick is undone here: the preference flag, the bottom bar, the
        // checkboxes, the toolbar and the checkbox broadcast.
        SharepreferenceUtil.putSharePreBoolean(getActivity(),
                "share_file_name",
                "key_myappscriptfragment_edit", false);
        isLongItem = false;
        mgdfInclude.setRepeatState();
        mAdapter.setIsShowCheckBox(false);

        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE, myApp.userName,
                this);
        EventBus.getDefault().post(new Event.MyAppScriptShowCheckboxEvent(false));
        // Clears every script's checked state, so the next edit session starts with nothing
        // selected.
        ProjectHelpUtil.cancleMyAppScript(myAppScripts, 0);
        mgdfInclude.setVisibility(View.GONE);
        // The subclass hook runs last, after edit mode has fully ended.
        showAddScriptIv();
    }

    /**
     * 退出编辑状态后显示添加脚本图标，默认不做处理
     */
    protected void showAddScriptIv()
    {
    }


    /**
     * Handles the toolbar and bottom-bar buttons, both in edit mode and outside it.
     */
    @Override
    public void actionbarOpera(ActionBarOperaEnum type)
    {
        switch (type)
        {
            case CANCLE:
                cancleClickEvent();
                break;
            case ALL_CHECK:
                // Select-all and clear-all publish the same count, positive for select-all and
                // negated for clear-all. With 4 scripts, listeners get 4 or -4.
                ProjectHelpUtil.setAllMyAppScriptsChecked(myAppScripts, true,0);
                EventBus.getDefault().post(new Event.MyAppScriptAllCheckboxEvent(true));
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(myAppScripts.size()));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(myAppScripts.size()));
                EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(myAppScripts.size()));
                break;
            case NO_ALL_CHECK:
                ProjectHelpUtil.setAllMyAppScriptsChecked(myAppScripts, false, 0);
                EventBus.getDefault().post(new Event.MyAppScriptAllCheckboxEvent(false));
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(-myAppScripts.size()));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(-myAppScripts.size()));
                EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(-myAppScripts.size()));
                break;
            case RENAME: // 重命名时使用，展示输入框，只能输入一个名称
                // Rename acts on the one checked script. The dialog opens only when the helper
                // accepts the current selection, and it is prefilled with that script's name;
                // otherwise a toast asks for a selection.
                if (ProjectHelpUtil.isShowEditDialogToMyAppScriptss(myAppScripts))
                {
                    MyAppScript myAppScript = ProjectHelpUtil.getMyAppScriptIsChecked(myAppScripts);
                    // 显示重命名的Edit条
                    renameDialog = DialogFactory
                            .showRenameEditDialog(
                                    getChildFragmentManager(),
                                    this,
                                    FloatEditBean.getEditFlloatBean(getActivity(), myAppScript.script.getName()));

                } else
                {
                    ToastUtil.showToast(getActivity(),
                            "请选择一个目录");
                }
                break;
            case MOVE: // 移动时使用，弹出移动的Fragment，可以选择移动到哪里去
                // Move uses the same selection check as delete, and the move dialog is given myApp
                // as the source game.
                if (ProjectHelpUtil.isShowDeleteDialogMyAppScripts(myAppScripts))
                {
                    floatMoveFileFragment = DialogFactory.showMoveFileDialog(
                            getChildFragmentManager(), myApp, this);
                } else
                {
                    ToastUtil.showToast(getActivity(),
                            "请选择一个目录");
                }
                break;
            case DELETE: // 删除时使用，展示删除的Fragment，可以直接删除
                // The confirmation text includes the number of checked scripts.
                if (ProjectHelpUtil.isShowDeleteDialogMyAppScripts(myAppScripts))
                {
                    DialogFactory.showDeleteDialog(
                            getChildFragmentManager(),
                            this,
                            FloatEditBean.getDeleteFloatBean(getActivity(), getString(R.string.confirm_delete_app_script, ProjectHelpUtil.getMyAppScriptCheckedCount(myAppScripts))));
                } else
                {
                    ToastUtil.showToast(getActivity(),
                            "请选择目录");
                }
                break;
            case CLOUD: // 点击了云按钮
                // Cloud access depends on login: a logged-in user goes straight to the cloud
                // script screen, and anyone else goes to the login screen first.
                if (UserInfoManager.getInstance().isLogin())
                {
                    // 已登录跳转到下一界面
                    IntentUtil.toCloudScriptActivity(getActivity());
                } else
                {
                    // 未登录跳转到登录界面
                    IntentUtil.toLoginToCloudActivity(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives dialog confirmations. Each branch that starts a task shows the progress dialog
     * first, and the subclass dismisses it when the task's message comes back through mHandler.
     */
    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object param)
    {
        switch (type)
        {
            case RENAME:
                // param is the entered name. A blank or whitespace-only name only closes the
                // dialog, with no rename.
                String rename = String.valueOf(param);
                if (null != rename && !rename.trim().equals(""))
                {
                    showProgressDialog(true);
                    ThreadPoolManager.execute(new RenameOneMyAppScript(
                            ProjectHelpUtil.getMyAppScriptIsChecked(myAppScripts), rename, mHandler));
                } else
                {
                    renameDialog.dismiss();
                }
                break;
            // param is the destination MyApp chosen in the move dialog. The task gets the source
            // game, the destination game and the whole list.
            case MOVE: // 移动至
                // 展示进度条
                showProgressDialog(true);
                // 将选中的脚本移动到目标游戏下
                ThreadPoolManager.execute(new MoveListMyAppScripts((MyApp) param,
                        myApp, myAppScripts, mHandler, getActivity()));
                break;
            case DELETE: // 删除，
                // 展示进度条
                showProgressDialog(true);
                // The whole list is passed along with myApp.type. The arg1 of the reply is
                // published, negated, as a change to the selection count.
                ThreadPoolManager.execute(new DeleteListMyAppScript(
                        myAppScripts, getActivity().getApplicationContext(),
                        mHandler, myApp.type));
                break;
        }
    }


    /**
     * The fragment is held through a weak reference, so queued messages do not keep a destroyed
     * fragment alive. Messages that arrive after the fragment has been collected are dropped.
     */
    static class MyHandler extends Handler
    {
        private WeakReference<Fragment> mFragmentReference;

        public MyHandler(Fragment fragment)
        {
            mFragmentReference = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The fragment itself is not used. It only decides whether the message is reposted on
            // EventBus, where onEventMainThread subscribers receive it on the main thread.
            final Fragment fragment = mFragmentReference.get();
            if (fragment != null)
            {
                // 用Eventbus监听当前handler事件
                EventBus.getDefault().post(new AppScriptEvent.AppScriptHandlerEvent(msg));
            }
        }
    }

}
