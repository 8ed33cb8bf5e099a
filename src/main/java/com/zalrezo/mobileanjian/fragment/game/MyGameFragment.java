/*
 * Lists the user's app directories (MyApp) for one ScriptType, and a long press switches the list
 * into an edit mode with checkboxes and a bottom bar. Loading, renaming and deleting run on
 * ThreadPoolManager workers that are given myHandler, whose result messages update appLists and
 * post EventBus events that keep the toolbar, bottom bar and selection counts in step. EventBus
 * registration in initDataBeforView and unregistration in onDestroy bracket the onEventMainThread
 * handlers, which reorder, prune or flag entries after moves, renames, deletes and script edits.
 * An entry named "未分类" at index 0 is left out of selectable counts and reordering.
 */
package com.zalrezo.mobileanjian.fragment.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.BasicMyAppAdapter;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏Fragment：长按进入编辑状态并显示底部菜单
 */
public class MyGameFragment extends BasicFragment implements ActionBarOpera, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, RightBtnOpera {

    private ListView myGameLv;
    public TextView acTitleTv;

    public List<MyApp> appLists = new ArrayList<>();
    public BasicMyAppAdapter adapter;
    /**
     * True while edit mode is on; it blocks a second long press and normal item clicks.
     */
    private boolean isLongItem;

    public ScriptType type;
    private int titleBarId;
    private ActionBarBottomRDLayout mgfInclude;

    private RenameFloatEditFragment floatEditFragment;

    public static MyGameFragment newInstance(Object param) {
        MyGameFragment fragment = new MyGameFragment();
        Bundle args = new Bundle();
        args.putSerializable(ScriptType.class.getName(), (ScriptType) param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initDataBeforView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (ScriptType) bundle.get(ScriptType.class.getName());
            // Picks the toolbar title that initActionbar and cancleClickEvent show.
            if (type == ScriptType.CLICK) {
                titleBarId = R.string.head_my_game;
            } else if (type == ScriptType.RECORD) {
                titleBarId = R.string.head_my_game_record;
            }
        }
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void actionbarOpera(ActionBarOperaEnum type) {
        switch (type) {
            case CANCLE:
                cancleClickEvent();
                break;

            case ALL_CHECK:
                // Assumes appLists is non-empty. When index 0 is "未分类", 1 is passed as the last
                // argument and counts exclude that entry: with five entries, the events carry 4,
                // otherwise 5.
                ProjectHelpUtil.setAllMyAppsChecked(appLists, true, appLists.get(0).userName.equals("未分类") ? 1 : 0);
                EventBus.getDefault().post(new Event.MyAppAllCheckboxEvent(true));
                EventBus.getDefault().post(new Event.MyAppSelectNumberEvent(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size()));
                EventBus.getDefault().post(new Event.MyAppSelectAllOrNoAllEvent(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size()));
                EventBus.getDefault().post(new Event.ActionBarBottomRDLayoutEvent(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size()));
                break;

            case NO_ALL_CHECK:
                ProjectHelpUtil.setAllMyAppsChecked(appLists, false, appLists.get(0).userName.equals("未分类") ? 1 : 0);
                EventBus.getDefault().post(new Event.MyAppAllCheckboxEvent(false));
                // Deselection posts the same counts negated, for example -4 for five entries led
                // by "未分类".
                EventBus.getDefault().post(new Event.MyAppSelectNumberEvent(-(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size())));
                EventBus.getDefault().post(new Event.MyAppSelectAllOrNoAllEvent(-(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size())));
                EventBus.getDefault().post(new Event.ActionBarBottomRDLayoutEvent(-(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size())));
                break;

            case RENAME:
                // Renaming opens the edit dialog prefilled with the checked app's userName;
                // otherwise a toast is shown and nothing else happens.
                if (ProjectHelpUtil.isShowEditDialogToMyApps(appLists)) {
                    MyApp myApp = ProjectHelpUtil.getMyAppIsChecked(appLists);
                    floatEditFragment = DialogFactory.showRenameEditDialog(getChildFragmentManager(), this,
                            FloatEditBean.getEditFlloatBean(getActivity(), myApp.userName));
                } else {
                    ToastUtil.showToast(getActivity(), "请选择一个目录");
                }
                break;

            case DELETE:
                if (ProjectHelpUtil.isShowDeleteDialogMyApps(appLists)) {
                    // The confirmation text is formatted with the number of checked apps; the
                    // actual deletion starts from rightBtnOpera once the dialog is confirmed.
                    DialogFactory.showDeleteDialog(getChildFragmentManager(), this,
                            FloatEditBean.getDeleteFloatBean(getActivity(),
                                    getString(R.string.confirm_delete_app, ProjectHelpUtil.getMyAppCheckedCount(appLists))));
                } else {
                    ToastUtil.showToast(getActivity(), "请选择目录");
                }
                break;
        }
    }

    @Override
    public void setObject(Object object, ActionBarViewEnum actionBarViewEnum) {
        switch (actionBarViewEnum) {
            case AC_TITILE:
                acTitleTv = (TextView) object;
                break;
        }
    }

    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE, getString(titleBarId));
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_game, container, false);
        myGameLv = (ListView) view.findViewById(R.id.fmg_lv);
        mgfInclude = (ActionBarBottomRDLayout) view.findViewById(R.id.fmg_include);
        // The bottom bar is wired to this fragment but hidden until a long press enters edit mode.
        new ActionBarBottomFactory().initActionbarForRD(mgfInclude, this);
        mgfInclude.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initDataAfterView() {
        adapter = new BasicMyAppAdapter(getActivity(), appLists);
        myGameLv.setAdapter(adapter);
        // The progress dialog stays up until myHandler handles a result message and closes it.
        showProgressDialog(true);
        ThreadPoolManager.execute(new GetMyAppInfo(myHandler, getActivity(), type));
    }

    @Override
    public void initListener() {
        myGameLv.setOnItemClickListener(this);
        myGameLv.setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The guard makes a long press enter edit mode only once. Returning true consumes the long
        // press in every case.
        if (!isLongItem) {
            // The edit flag is persisted so other code can read it; cancleClickEvent and onDestroy
            // reset it to false.
            SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name", "key_mygamefragment_edit", true);
            isLongItem = true;
            adapter.setIsShowCheckBox(true);
            // The toolbar switches to MYAPP_EDIT with the selectable count, which excludes a
            // leading "未分类".
            fragmentOpera.iToolBarOpera(ActionBarType.MYAPP_EDIT, getResources().getString(R.string.select), this, appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size());
            mgfInclude.setVisibility(View.VISIBLE);
            mgfInclude.setSelectScriptAllCount(appLists.get(0).userName.equals("未分类") ? appLists.size() - 1 : appLists.size());
            mgfInclude.setCheckedCount(0);
            EventBus.getDefault().post(new Event.MyAppShowCheckboxEvent(true));
            // The pressed item is broadcast so listeners can react to it.
            EventBus.getDefault().post(new Event.MyAppLongClickEvent(appLists.get(position)));
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored for entries with no scripts and while in edit mode; only RECORD type
        // navigates, while CLICK just stamps app.type.
        if (appLists.get(position).scriptNum > 0) {
            if (!isLongItem) {
                MyApp app = appLists.get(position);
                app.type = type;
                if (type == ScriptType.RECORD) {
                    IntentUtil.toRecordAppScriptActivity(getActivity());
                }
            }
        }
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum enumType, Object object) {
        switch (enumType) {

            case RENAME:
                String str = String.valueOf(object);
                // A blank name closes the dialog without renaming.
                if (str == null || str.trim().equals("")) {
                    floatEditFragment.dismiss();
                    break;
                } else {
                    // The reserved name is rejected with a toast, and the dialog stays open for
                    // another try.
                    if (str.equals("未分类")) {
                        ToastUtil.showToast(getActivity(), "不允许命名\"未分类\"");
                        break;
                    }
                    MyApp checkedApp = ProjectHelpUtil.getMyAppIsChecked(appLists);
                    // An unchanged name closes the dialog without starting a worker.
                    if (checkedApp != null && str.equals(checkedApp.userName)) {
                        floatEditFragment.dismiss();
                        break;
                    }
                }
                showProgressDialog(true);
                // The worker answers with RENAME on success or NOT_RENAME when the name is taken.
                ThreadPoolManager.execute(new RenameOneMyApp(appLists, type, str, getActivity(), myHandler, 0));
                break;

            case DELETE:
                showProgressDialog(true);
                // The checked entries are deleted on a worker, which reports back with a DELETE
                // message.
                ThreadPoolManager.execute(new DeleteListMyApp(appLists, type, getActivity(), myHandler, 0));
                break;
        }
    }

    /**
     * Runs each worker result on the Looper of the thread that created the fragment, so the list
     * and views are changed there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case Constants.CHECK:
                    // CHECK delivers the loaded entries, which are appended to the list the
                    // adapter already holds.
                    appLists.addAll((List<MyApp>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;

                case Constants.RENAME:
                    EventBus.getDefault().post(new Event.MyAppRenameEvent((MyApp) msg.obj));
                    // The edit dialog closes only on success; after NOT_RENAME it stays open.
                    floatEditFragment.dismiss();
                    break;

                case Constants.NOT_RENAME:
                    ToastUtil.showToast(getActivity(), "文件名已经存在");
                    break;

                case Constants.DELETE:
                    // arg1 holds the number deleted, posted negated to lower the selected count.
                    EventBus.getDefault().post(new Event.MyAppSelectNumberEvent(-msg.arg1));

                    //如果所有游戏都删除了 直接关闭当前页面
                    if (appLists.size() <= 0) {
                        dismisProgressDialog();
                        getActivity().finish();
                        // The early return skips the shared dismiss at the end, which is why the
                        // progress dialog is closed just above.
                        return;
                    }

                    EventBus.getDefault().post(new Event.ActionBarBottomDeleteEvent());
                    //更新所有脚本\目录选择的总数
                    EventBus.getDefault().post(new Event.MyAppSelectAllSetAllCountEvent(appLists
                            .get(0).userName.equals("未分类") ? appLists
                            .size() - 1 : appLists.size()));
                    //重新遍历刷新蓝点显示
                    ProjectHelpUtil.repeatRefreshBluePointForMyApps(appLists, type, 0);

                    EventBus.getDefault().post(new Event.ActionBarBottomSetSelectAllEvent(appLists
                            .get(0).userName.equals("未分类") ? appLists
                            .size() - 1 : appLists.size()));
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Reached by every message except the DELETE case that finishes the activity.
            dismisProgressDialog();
        }
    };

    public void onEventMainThread(Event.MyAppMoveEvent event) {
        //多种移动
        ProjectHelpUtil.moveScriptAndUpdateMyApp(appLists, event, type);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.MyAppRenameRepeatSortEvent event) {
        //未分类不参与排序
        if (!event.getMyApp().userName.equals("未分类")) {
            appLists.remove(event.getMyApp());
            if (appLists.size() > 0 && appLists.get(0).userName.equals("未分类")) {
                appLists.add(1, event.getMyApp());
            } else {
                appLists.add(0, event.getMyApp());
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Event.MyAppDeleteRepeatSortEvent event) {
        File file = new File(event.getMyApp().dirPathName);

        // Counts the scripts left in the entry's directory to decide between reordering and
        // removal.
        int count = ProjectHelpUtil.getScriptNumber(file);

        if (count > 0) {
            //未分类不参与排序
            if (!event.getMyApp().userName.equals("未分类")) {
                appLists.remove(event.getMyApp());

                if (appLists.size() > 0 && appLists.get(0).userName.equals("未分类")) {
                    appLists.add(1, event.getMyApp());
                } else {
                    appLists.add(0, event.getMyApp());
                }
            }
        } else {
            // A directory with no scripts left is dropped from the list.
            appLists.remove(event.getMyApp());
        }

        //空白界面 自动返回
        if (appLists.size() <= 0) {
            // An empty list closes the screen; the refresh below still runs.
            getActivity().finish();
        }

        //重新遍历刷新蓝点显示
        ProjectHelpUtil.repeatRefreshBluePointForMyApps(appLists, type, 0);

        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.MyAppScriptEditToRepeatSortEvent event) {
        String path = event.getScriptPath();
        ProjectHelpUtil.myAppScriptEditToRepeatSort(appLists, path);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.RefreshAppListShowBluePointEvent event) {
        // Each entry is flagged current exactly when its dirPathName equals the parent directory
        // of the given path. For example, a path ending in /games/x/a.lua marks only the entry
        // whose dirPathName is /games/x.
        File file = new File(event.getFirstAppPath());
        File parentFile = file.getParentFile();
        String path = parentFile.getPath();

        for (MyApp myApp : appLists) {
            if (path.equals(myApp.dirPathName)) {
                myApp.isCurrentApp = true;
            } else {
                myApp.isCurrentApp = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Event.CancleMyGameFragmentEditStateEvent event) {
        cancleClickEvent();
    }

    /**
     * Undoes everything a long press set up: the persisted flag, the guard, the checkboxes, the
     * toolbar title, the bottom bar state and visibility, and the checked marks on the entries.
     */
    private void cancleClickEvent() {
        SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name", "key_mygamefragment_edit", false);
        isLongItem = false;
        mgfInclude.setRepeatState();
        adapter.setIsShowCheckBox(false);
        EventBus.getDefault().post(new Event.MyAppShowCheckboxEvent(false));
        fragmentOpera.iToolBarOpera(ActionBarType.BACK_TITLE, getString(titleBarId));
        mgfInclude.setVisibility(View.GONE);
        ProjectHelpUtil.cancleMyApp(appLists, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharepreferenceUtil.putSharePreBoolean(getActivity(), "share_file_name", "key_mygamefragment_edit", false);
        // Matches the registration in initDataBeforView so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
