/*
 * Shows the app directories that hold scripts of one ScriptType, loads them on a pool thread, and
 * lets the user open one or select several to rename or delete. Background jobs report through
 * MyHandler, which reposts each Message on EventBus as an AppHandlerEvent; onEventMainThread
 * handles that event on the main thread. The fragment therefore registers in initDataBeforView and
 * stays registered until onDestroy. A long click enters edit mode (isLongItem), which shows
 * checkboxes, the select toolbar and the bottom bar; cancleClickEvent leaves that mode. appLists
 * is the adapter's own list, so each change to it is followed by a notify call, and a leading
 * "未分类" entry is skipped by select-all, left out of the counts and kept first by the sort
 * handlers.
 */
package com.zalrezo.mobileanjian.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.BasicMyAppAdapter;
import com.zalrezo.mobileanjian.event.AppScriptEvent;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.ActionBarOpera;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.ActionBarType;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.thread.DeleteListMyApp;
import com.zalrezo.mobileanjian.thread.GetMyAppInfo;
import com.zalrezo.mobileanjian.thread.RenameOneMyApp;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.ActionBarBottomFactory;
import com.zalrezo.mobileanjian.view.ActionBarBottomRDLayout;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.mobileanjian.view.dialog.RenameFloatEditFragment;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.zalrezo.mobileanjian.constants.Constants;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用的目录列表
 * 点击后按脚本类型进入点击脚本或录制脚本的列表
 */
public class AppListFragment extends BasicFragment implements ActionBarOpera,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, RightBtnOpera {

    private ListView myGameLv;
    /**
     * Bottom action bar: hidden from initView until a long click enters edit mode, and hidden
     * again by cancleClickEvent.
     */
    private ActionBarBottomRDLayout mgfInclude;
    public BasicMyAppAdapter adapter;
    /**
     * Backing list shared with adapter: entries are added, moved and removed here in place and the
     * adapter is then notified. Many steps read appLists.get(0) to test for the "未分类" entry.
     */
    public List<MyApp> appLists = new ArrayList<MyApp>();
    /**
     * True while in edit mode; blocks onItemClick and any repeat of the long-click setup.
     */
    private boolean isLongItem;
    /**
     * Kept so the rename dialog can be dismissed from rightBtnOpera and after a RENAME result
     * arrives.
     */
    private RenameFloatEditFragment floatEditFragment;
    /**
     * Set by subclasses in initDataBeforView. It is passed to the load, rename and delete jobs and
     * decides which activity onItemClick opens.
     */
    protected ScriptType type;
    /**
     * String resource id for the normal toolbar title, also set by subclasses.
     */
    protected int titleBarId;
    private Handler myHandler;

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive. While the fragment is still reachable, each message is forwarded unchanged to
     * EventBus for onEventMainThread(AppHandlerEvent).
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
                EventBus.getDefault().post(new AppScriptEvent.AppHandlerEvent(msg));
            }
        }
    }

    /**
     * 注册EventBus
     */
    @Override
    public void initDataBeforView() {
        // Registering here comes before initDataAfterView starts the load job, so this fragment is
        // subscribed when the first result is reposted; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches toolbar actions in edit mode. Select-all and select-none start at index 1 when
     * index 0 is "未分类" and report the matching count to three listeners. For example, with five
     * entries and "未分类" first, ALL_CHECK checks entries 1 to 4 and posts 4, and NO_ALL_CHECK
     * unchecks them and posts -4.
     */
    @Override
    public void actionbarOpera(ActionBarOperaEnum type) {
        switch (type) {
            case CANCLE:
                cancleClickEvent();
                break;
            case ALL_CHECK:
                ProjectHelpUtil.setAllMyAppsChecked(appLists, true, appLists
                        .get(0).userName.equals("未分类") ? 1 : 0);
                EventBus.getDefault().post(new Event.MyAppAllCheckboxEvent(true));
                EventBus
                        .getDefault()
                        .post(
                                new Event.MyAppSelectNumberEvent(
                                /**
                                 * 如果等于未分类的话 需要-1
                                 */
                                appLists.get(0).userName.equals("未分类") ? appLists
                                        .size() - 1 : appLists.size()));

                EventBus
                        .getDefault()
                        .post(
                                new Event.MyAppSelectAllOrNoAllEvent(
                                /**
                                 * 如果等于未分类的话 需要-1
                                 */
                                appLists.get(0).userName.equals("未分类") ? appLists
                                        .size() - 1 : appLists.size()));

                EventBus
                        .getDefault()
                        .post(
                                new Event.ActionBarBottomRDLayoutEvent(
                                /**
                                 * 如果等于未分类的话 需要-1
                                 */
                                appLists.get(0).userName.equals("未分类") ? appLists
                                        .size() - 1 : appLists.size()));
                break;
            case NO_ALL_CHECK:
                ProjectHelpUtil.setAllMyAppsChecked(appLists, false,
                        appLists.get(0).userName.equals("未分类") ? 1 : 0);
                EventBus.getDefault().post(new Event.MyAppAllCheckboxEvent(false));

                EventBus
                        .getDefault()
                        .post(
                                new Event.MyAppSelectNumberEvent(
                                /**
                                 * 如果等于未分类的话 需要-1
                                 */
                                -(appLists.get(0).userName.equals("未分类") ? appLists
                                        .size() - 1 : appLists.size())));

                EventBus
                        .getDefault()
                        .post(
                                new Event.MyAppSelectAllOrNoAllEvent(
                                /**
                                 * 如果等于未分类的话 需要-1
                                 */
                                -(appLists.get(0).userName.equals("未分类") ? appLists
                                        .size() - 1 : appLists.size())));

                EventBus
                        .getDefault()
                        .post(
                                new Event.ActionBarBottomRDLayoutEvent(
                                /**
                                 * 如果等于未分类的话 需要-1
                                 */
                                -(appLists.get(0).userName.equals("未分类") ? appLists
                                        .size() - 1 : appLists.size())));
                break;
            case RENAME:
                // The rename dialog opens, preset with the checked entry's name, only when the
                // helper accepts the current selection. The dialog is given this fragment, whose
                // rightBtnOpera handles RENAME.
                if (ProjectHelpUtil.isShowEditDialogToMyApps(appLists)) {
                    MyApp myApp = ProjectHelpUtil.getMyAppIsChecked(appLists);
                    floatEditFragment = DialogFactory.showRenameEditDialog(
                            getChildFragmentManager(), this,
                            FloatEditBean.getEditFlloatBean(getActivity(),
                                    myApp.userName));
                } else {
                    ToastUtil.showToast(getActivity(), "请选择一个目录");
                }
                break;
            case DELETE:
                // The confirmation text includes the number of checked entries; the delete job
                // itself is started by rightBtnOpera on DELETE.
                if (ProjectHelpUtil.isShowDeleteDialogMyApps(appLists)) {
                    DialogFactory
                            .showDeleteDialog(
                                    getChildFragmentManager(),
                                    this,
                                    FloatEditBean
                                            .getDeleteFloatBean(
                                                    getActivity(),
                                                    getString(
                                                            R.string.confirm_delete_app,
                                                            ProjectHelpUtil
                                                                    .getMyAppCheckedCount(
                                                                            appLists)

                                                    )));
                } else {
                    ToastUtil.showToast(getActivity(), "请选择目录");
                }
                break;
        }
    }

    @Override
    public void setObject(Object object, ActionBarViewEnum type) {

    }

    @Override
    public void initActionbar() {
        // Normal, non-edit toolbar: a back button and the subclass title. cancleClickEvent
        // restores this same state.
        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE,
                getString(titleBarId));
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_game, container,
                false);
        myGameLv = (ListView) view.findViewById(R.id.fmg_lv);
        mgfInclude = (ActionBarBottomRDLayout) view.findViewById(R.id.fmg_include);
        // Wires the bottom bar's buttons to this fragment, then hides the bar until edit mode.
        new ActionBarBottomFactory().initActionbarForRD(mgfInclude, this);
        mgfInclude.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initDataAfterView() {
        // The handler must exist before GetMyAppInfo starts, because the job is given it to report
        // back.
        myHandler = new MyHandler(this);
        // The adapter wraps appLists itself, so the CHECK result is appended to that list and
        // notified rather than passed to a new adapter.
        adapter = new BasicMyAppAdapter(getActivity(), appLists);
        myGameLv.setAdapter(adapter);
        // 耗时的操作
        showProgressDialog(true);
        // The progress dialog is closed at the end of the AppHandlerEvent handler once the result
        // message arrives.
        ThreadPoolManager.execute(new GetMyAppInfo(myHandler, getActivity(),
                type));
    }

    @Override
    public void initListener() {
        myGameLv.setOnItemClickListener(this);
        myGameLv.setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Only the first long click sets up edit mode; later ones are consumed without effect. The
        // preference flag records that edit mode is on, and cancleClickEvent and onDestroy clear
        // it. The toolbar and bottom bar get the selectable count (for example, 6 entries with
        // "未分类" first give 5), and the checked count starts at 0.
        if (!isLongItem) {
            SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name",
                    "key_mygamefragment_edit", true);
            isLongItem = true;
            adapter.setIsShowCheckBox(true);
            fragmentOpera.iToolBarOpera(
                    ActionBarType.MYAPP_EDIT,
                    getResources().getString(R.string.select),
                    this,
                    // 如果等于未分类的话 需要-1
                    appLists.get(0).userName.equals("未分类") ? appLists.size() - 1
                            : appLists.size());
            mgfInclude.setVisibility(View.VISIBLE);
            mgfInclude.setSelectScriptAllCount(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1
                    : appLists.size());
            mgfInclude.setCheckedCount(0);

            EventBus.getDefault().post(new Event.MyAppShowCheckboxEvent(true));
            // Announces the long-pressed entry to listeners.
            EventBus.getDefault().post(
                    new Event.MyAppLongClickEvent(appLists.get(position)));
        }
        // Returning true consumes the long press, so the ListView does not also deliver an item
        // click.
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Opens an entry only outside edit mode and only if it holds at least one script. The
        // entry is tagged with this list's type before the script activity for that type starts;
        // types other than CLICK and RECORD open nothing.
        if (appLists.get(position).scriptNum > 0 && !isLongItem) {
            MyApp myApp = appLists.get(position);
            myApp.type = type;
            if (type == ScriptType.CLICK) {
                IntentUtil.toClickAppScriptActivity(getActivity());
            } else if (type == ScriptType.RECORD) {
                IntentUtil.toRecordAppScriptActivity(getActivity());
            }
        }
    }


    @Override
    public void rightBtnOpera(ActionBarOperaEnum enumType, Object param) {
        switch (enumType) {
            case RENAME:
                // Handles the dialog result. An empty or blank name just closes the dialog. The
                // name "未分类" is refused with a toast and the dialog stays open. An unchanged name
                // closes the dialog without starting any work.
                String rename = String.valueOf(param);
                if (rename == null || rename.trim().equals("")) {
                    floatEditFragment.dismiss();
                    return;
                } else {
                    if (rename.equals("未分类")) {
                        ToastUtil.showToast(getActivity(), "不允许命名\"未分类\"");
                        return;
                    }
                    MyApp checkedApp = ProjectHelpUtil.getMyAppIsChecked(appLists);
                    if (checkedApp != null && rename.equals(checkedApp.userName)) {
                        // 名字不变 直接关闭
                        floatEditFragment.dismiss();
                        return;
                    }
                    // The rename runs on the pool and reports back through myHandler; only the
                    // RENAME result dismisses the dialog.
                    showProgressDialog(true);
                    ThreadPoolManager.execute(new RenameOneMyApp(appLists, type, rename, getActivity(), myHandler, 0));
                }
                break;
            case DELETE:
                showProgressDialog(true);
                // The whole list is handed to the delete job, which reports back through myHandler
                // with a DELETE message.
                ThreadPoolManager.execute(new DeleteListMyApp(appLists, type, getActivity(), myHandler, 0));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the edit flag and unregisters, pairing with the setup in onItemLongClick and
        // initDataBeforView.
        SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name",
                "key_mygamefragment_edit", false);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Event.MyAppMoveEvent event) {
        // Applies a script move to the entries, then redraws the rows.
        ProjectHelpUtil.moveScriptAndUpdateMyApp(appLists, event, type);
        adapter.notifyDataSetChanged();
    }

    /**
     * 重命名过后重新排序集合
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppRenameRepeatSortEvent event) {
        // Moves the renamed entry to the top, but below a leading "未分类" entry, which is itself
        // never moved: [未分类, A, B, C] with C renamed becomes [未分类, C, A, B]. remove finds the
        // entry through MyApp equality.
        if (!event.getMyApp().userName.equals("未分类")) {
            appLists.remove(event.getMyApp());
            if (appLists.size() > 0
                    && appLists.get(0).userName.equals("未分类")) {
                appLists.add(1, event.getMyApp());
            } else {
                appLists.add(0, event.getMyApp());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除脚本之后重新排序集合
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppDeleteRepeatSortEvent event) {
        // Recounts the scripts left in the entry's directory. An entry that still has scripts
        // moves to the top by the same rule as after a rename, while "未分類" stays in place; an
        // entry with no scripts is removed. An empty list finishes the activity, and the blue
        // points are then recomputed.
        File file = new File(event.getMyApp().dirPathName);
        int scriptNumber = ProjectHelpUtil.getScriptNumber(file);
        if (scriptNumber > 0) {
            if (!event.getMyApp().userName.equals("未分类")) {
                appLists.remove(event.getMyApp());
                if (appLists.size() > 0
                        && appLists.get(0).userName.equals("未分类")) {
                    appLists.add(1, event.getMyApp());
                } else {
                    appLists.add(0, event.getMyApp());
                }
            }
        } else {
            appLists.remove(event.getMyApp());
        }
        if (appLists.size() <= 0) {
            getActivity().finish();
        }
        ProjectHelpUtil.repeatRefreshBluePointForMyApps(appLists, type, 0);
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑脚本之后重新排序集合
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppScriptEditToRepeatSortEvent event) {
        String scriptPath = event.getScriptPath();
        // The helper reorders appLists for the script at scriptPath, and the rows are redrawn.
        ProjectHelpUtil.myAppScriptEditToRepeatSort(appLists, scriptPath);
        adapter.notifyDataSetChanged();
    }


    /**
     * 刷新当前执行的应用列表的蓝点
     *
     * @param event
     */
    public void onEventMainThread(Event.RefreshAppListShowBluePointEvent event) {
        // Flags as current only the entries whose directory is the parent of the given path and
        // clears the flag on all others. For a path a/b/c, the entry whose dirPathName is a/b is
        // flagged.
        String firstAppPath = event.getFirstAppPath();

        File parentFile = new File(firstAppPath);
        String parentNam = parentFile.getParent();
        for (MyApp entity : appLists) {
            if (parentNam.equals(entity.dirPathName)) {
                entity.isCurrentApp = true;
            } else {
                entity.isCurrentApp = false;
            }
        }
        adapter.notifyDataSetChanged(appLists);
    }


    public void onEventMainThread(Event.CancleMyGameFragmentEditStateEvent event) {
        // Leaves edit mode when another part of the app posts this event.
        cancleClickEvent();
    }

    public void onEventMainThread(AppScriptEvent.AppHandlerEvent event) {
        Message msg = event.getMessage();
        // Handles the results forwarded by MyHandler; the progress dialog is closed after every
        // case except the early return below.
        switch (msg.what) {
            case Constants.CHECK:
                // 加载完成 添加到列表并刷新
                appLists.addAll((List<? extends MyApp>) msg.obj);
                adapter.notifyDataSetChanged(appLists);
                break;
            case Constants.RENAME:
                // A successful rename is rebroadcast as MyAppRenameEvent and the dialog closes.
                // NOT_RENAME only shows a toast and leaves the dialog open for another name.
                EventBus.getDefault().post(new Event.MyAppRenameEvent((MyApp) msg.obj));
                floatEditFragment.dismiss();
                break;
            case Constants.NOT_RENAME:
                ToastUtil.showToast(getActivity(), "文件名已经存在");
                break;
            case Constants.DELETE:
                // DELETE posts the negated arg1 to the selection counter. If nothing is left, the
                // dialog is closed here, because the return skips the final dismiss, and the
                // activity finishes. Otherwise the bottom-bar and select-all totals are reset to
                // the new selectable count, which again excludes a leading "未分类".
                EventBus.getDefault().post(new Event.MyAppSelectNumberEvent(-msg.arg1));
                if (appLists.size() <= 0) {
                    dismisProgressDialog();
                    getActivity().finish();
                    return;
                }
                // actionbar下面刷新
                EventBus.getDefault().post(new Event.ActionBarBottomDeleteEvent());
                // actionbar刷新全选按钮 重置当前应用中的脚本数目
                EventBus
                        .getDefault()
                        .post(
                                new Event.MyAppSelectAllSetAllCountEvent(
                                // 如果等于未分类的话 需要-1
                                        appLists.get(0).userName.equals("未分类") ? appLists
                                                .size() - 1 : appLists.size()));
                //刷新蓝点
                ProjectHelpUtil.repeatRefreshBluePointForMyApps(appLists, type, 0);
                // actionbar底部设置全选字样
                EventBus
                        .getDefault()
                        .post(
                                new Event.ActionBarBottomSetSelectAllEvent(
                                // 如果等于未分类的话 需要-1
                                        appLists.get(0).userName.equals("未分类") ? appLists
                                                .size() - 1 : appLists.size()));
                adapter.notifyDataSetChanged();
                break;
        }
        dismisProgressDialog();
    }

    /**
     * Reverses onItemLongClick: clears the preference flag and isLongItem, resets and hides the
     * bottom bar, hides the checkboxes, restores the normal toolbar and unchecks the entries from
     * index 0.
     */
    private void cancleClickEvent() {
        SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name",
                "key_mygamefragment_edit", false);
        isLongItem = false;
        mgfInclude.setRepeatState();
        adapter.setIsShowCheckBox(false);
        EventBus.getDefault().post(new Event.MyAppShowCheckboxEvent(false));
        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE,
                getString(titleBarId));
        mgfInclude.setVisibility(View.GONE);
        ProjectHelpUtil.cancleMyApp(appLists, 0);
    }

}
