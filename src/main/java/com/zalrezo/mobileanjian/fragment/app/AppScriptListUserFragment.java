/*
 * Lists the scripts stored in one app's folder for the user and lets them add, rename, delete and
 * move those scripts. Scripts load on the thread pool through GetMyAppScriptInfo, which is given
 * the inherited mHandler, myApp and mType. The results of loading, renaming, deleting and moving
 * reach this class as AppScriptHandlerEvent messages on the main thread. Each result updates the
 * inherited myAppScripts list and the adapter, then re-posts EventBus events so other screens can
 * re-sort or recount. A local broadcast and a RefreshUserMyAppEvent both start the same reload.
 * EventBus is registered in initDataBeforView, and the EventBus and broadcast registrations are
 * both released in onDestroy.
 */
package com.zalrezo.mobileanjian.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrezo.core.receiver.BroadcastReceiver;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.AppScriptEvent;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;
import com.zalrezo.mobileanjian.model.ScriptSetEnum;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.thread.GetMyAppScriptInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.ActionBarBottomFactory;
import com.zalrezo.mobileanjian.view.ActionBarBottomRMDLayout;
import com.zalrezo.mobileanjian.view.ScriptTipsTextView;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Category;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.StringUtil;
import com.zalrezo.mobileanjian.constants.Constants;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class AppScriptListUserFragment extends AppScriptListFragment implements View.OnClickListener {
    private ListView myAppScriptDetailLv;
    private ImageView addScriptIv;

    /**
     * Created and registered in initDataAfterView and unregistered in onDestroy, so its lifetime
     * matches the fragment's.
     */
    private UserMyAppScriptBroadcastReceiver receiver;
    private ScriptTipsTextView scriptTipsTv;

    /**
     * Registering here, before the views exist, lets the onEventMainThread handlers below receive
     * events from the start. The type ScriptType.ONOE is the same one given to every script this
     * fragment creates.
     */
    @Override
    public void initDataBeforView() {
        //注册
        EventBus.getDefault().register(this);
        setType(ScriptType.ONOE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initDataAfterView, so the receiver does not outlive the
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and looks up the tips text, the add button, the list and the bottom
        // action bar.
        View mView = inflater.inflate(R.layout.fragment_my_app_script, container, false);

        scriptTipsTv = (ScriptTipsTextView) mView.findViewById(R.id.fmas_script_tips_tv);
        addScriptIv = (ImageView) mView.findViewById(R.id.fmas_add_acript_iv);
        myAppScriptDetailLv = (ListView) mView.findViewById(R.id.fmas_lv);
        // The "empty" view is shown in place of the list whenever the adapter has no rows.
        myAppScriptDetailLv.setEmptyView(mView.findViewById(R.id.empty));

        // The bottom action bar is wired to this fragment through ActionBarBottomFactory and
        // starts hidden.
        mgdfInclude = (ActionBarBottomRMDLayout) mView.findViewById(R.id.fmas_bottom_include);
        new ActionBarBottomFactory().initActionbarForRMD(mgdfInclude, this);
        mgdfInclude.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();

        // The receiver is registered before loading starts, so a refresh broadcast sent during the
        // first load still triggers a reload.
        receiver = new UserMyAppScriptBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("local_action_of_connection_refresh_script_list"));

        // The adapter is attached before the background load, so the loaded rows fill a list that
        // is already bound.
        myAppScriptDetailLv.setAdapter(mAdapter);

        // This progress dialog stays up until the AppScriptHandlerEvent handler calls
        // dismisProgressDialog.
        showProgressDialog(true);

        // The tips line appears only for logged-in users. It is formatted with the counts returned
        // by getmUpScriptNumber and getmDownScriptNumber, plus a fixed 0 as the third argument.
        if (UserInfoManager.getInstance().isLogin()) {
            scriptTipsTv.setVisibility(View.VISIBLE);
            scriptTipsTv.setText(getString(R.string.script_tips,
                    UserInfoManager.getInstance().getmUpScriptNumber(),
                    UserInfoManager.getInstance().getmDownScriptNumber(),
                    0));
        } else {
            scriptTipsTv.setVisibility(View.GONE);
        }

        // Loads the scripts of myApp for mType off the main thread and reports back through
        // mHandler.
        ThreadPoolManager.execute(new GetMyAppScriptInfo(myApp, mHandler, mType));
    }

    @Override
    public void initListener() {
        myAppScriptDetailLv.setOnItemClickListener(this);
        myAppScriptDetailLv.setOnItemLongClickListener(this);
        addScriptIv.setOnClickListener(this);
    }

    /**
     * Hides the add button while a long click is being handled. showAddScriptIv makes it visible
     * again.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        addScriptIv.setVisibility(View.GONE);
        return super.onItemLongClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here; clicks on any other view do nothing.
        if (v == addScriptIv) {
            final MyAppScript myAppScript = new MyAppScript();
            myAppScript.type = ScriptType.ONOE;
            final Script script = new Script();
            // The new script's category is the app's own folder, so the default name is chosen
            // within that folder.
            script.setCategory(new Category(new File(myApp.dirPathName)));
            // The default name arrives asynchronously. The editor opens only in onFinish, so if
            // the lookup fails (onError) no editor is opened.
            ScriptHelpManager.getInstance().getScriptDefaultName(getActivity(), script.getCategory().getCategoryFile(), new Callback<String>() {
                @Override
                public void onFinish(String defaultName) {
                    script.setName(defaultName);
                    myAppScript.script = script;
                    IntentUtil.toScriptEditActivity(getActivity(), myAppScript);
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * Left empty; this fragment ignores objects passed through setObject.
     */
    @Override
    public void setObject(Object object, ActionBarViewEnum type) {

    }

    @Override
    protected void showAddScriptIv() {
        addScriptIv.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on message.what. Every case except a DELETE that empties the list falls through
     * to re-enable the list and dismiss the progress dialog. This undoes the disabling done in the
     * broadcast receiver.
     */
    public void onEventMainThread(AppScriptEvent.AppScriptHandlerEvent appScriptHandlerEvent) {
        Message message = appScriptHandlerEvent.getMessage();
        switch (message.what) {
            //脚本改名
            case Constants.RENAME:
                // The rename is announced first, then a re-sort is requested for myApp, and the
                // inherited rename dialog is closed.
                EventBus.getDefault().post(new Event.MyAppScriptRenameEvent((MyAppScript) message.obj));
                EventBus.getDefault().post(new Event.UserMyAppRenameRepeatSortEvent(myApp));
                renameDialog.dismiss();
                break;
            // message.arg1 carries the number of deleted scripts. For example, deleting 3 scripts
            // posts a delete count of 3 and a selection change of -3.
            case Constants.DELETE:
                EventBus.getDefault().post(new Event.UserMyAppDeleteEvent(message.arg1, myApp));
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(-message.arg1));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllSetAllCountEvent(myAppScripts.size()));

                EventBus.getDefault().post(new Event.UserMyAppDeleteRepeatSortEvent(myApp));

                // If no scripts remain, the activity is closed and the method returns early,
                // skipping the list re-enable steps below.
                if (myAppScripts.size() <= 0) {
                    dismisProgressDialog();
                    getActivity().finish();
                    return;
                }

                // Refreshes the blue point across the remaining scripts for type ONOE before the
                // bottom bar is reset.
                ProjectHelpUtil.repeatRefreshBluePointForMyAppScripts(myAppScripts, ScriptType.ONOE, 0);

                EventBus.getDefault().post(new Event.ActionBarBottomDeleteEvent());
                EventBus.getDefault().post(new Event.ActionBarBottomSetSelectAllEvent(myAppScripts.size()));

                // This call passes the current list to the adapter, unlike the other cases, which
                // call the no-argument notify.
                mAdapter.notifyDataSetChanged(myAppScripts);
                break;

            case Constants.CHECK:
                // Clearing and refilling keeps the same list object instead of replacing it, so
                // anything holding myAppScripts still sees the new rows.
                myAppScripts.clear();
                myAppScripts.addAll((List<MyAppScript>) message.obj);
                mAdapter.notifyDataSetChanged();
                break;
            case Constants.MOVE:
                // message.arg1 is the number of moved scripts and message.obj is the destination
                // MyApp. The selection count drops by arg1, and the move dialog is closed.
                EventBus.getDefault().post(new Event.UserMyAppMoveEvent(message.arg1, myApp, (MyApp) message.obj));
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(-message.arg1));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllSetAllCountEvent(myAppScripts.size()));
                EventBus.getDefault().post(new Event.ActionBarBottomDeleteEvent());

                floatMoveFileFragment.dismiss();

                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // The list was disabled by UserMyAppScriptBroadcastReceiver while reloading, and is
        // re-enabled here once a result arrives.
        myAppScriptDetailLv.setClickable(true);
        myAppScriptDetailLv.setFocusable(true);
        myAppScriptDetailLv.setEnabled(true);

        dismisProgressDialog();
    }

    /**
     * Removes the row at the inherited clickPosition and reports a single deletion for this app,
     * followed by a re-sort request.
     */
    public void onEventMainThread(Event.MyAppScriptDeleteEvent event) {
        mAdapter.removeData(clickPosition);

        EventBus.getDefault().post(new Event.UserMyAppDeleteEvent(1, myApp));
        EventBus.getDefault().post(new Event.UserMyAppDeleteRepeatSortEvent(myApp));
    }

    //我的App脚本改名后，手机录制汇总界面脚本重新排序
    public void onEventMainThread(Event.MyAppScriptRenameToMyAppSortEvent event) {
        EventBus.getDefault().post(new Event.UserMyAppRenameRepeatSortEvent(myApp));
    }

    //添加脚本到App下
    public void onEventMainThread(Event.MyAppScriptAddEvent event) {
        // Events whose isAdd() is false are ignored.
        if (!event.isAdd()) {
            return;
        }

        MyAppScript myAppScript = new MyAppScript();
        myAppScript.type = ScriptType.ONOE;
        File file = new File(event.getScriptPath());
        myAppScript.script = ProjectHelpUtil.getScriptFromFile(file);
        myAppScript.scriptPath = event.getScriptPath();
        // Takes the modified time from the MQ file if it exists, otherwise from the MQE file.
        myAppScript.lastModifyTime = myAppScript.script.getMQFile().exists() ?
                myAppScript.script.getMQFile().lastModified() :
                myAppScript.script.getMQEFile().lastModified();
        // Sums the sizes of files in the script's parent folder matched by script id, then formats
        // the total as KB or MB with 0 as the second argument.
        myAppScript.fileLength = StringUtil.parseLongToKbOrMb(
                ProjectHelpUtil.getFileAllSize(file.getParentFile(), myAppScript.script.getId()), 0);
        myAppScript.scriptSetEnum = ScriptSetEnum.SECOND_PAGE;

        // Inserted at index 0 so the new script appears at the top of the list.
        myAppScripts.add(0, myAppScript);

        EventBus.getDefault().post(new Event.UserMyAppAddEvent(1, myApp));
        EventBus.getDefault().post(new Event.UserMyAppAddRepeatSortEvent(myApp));

        mAdapter.notifyDataSetChanged();
    }

    //编辑脚本后，我的App界面脚本重新排序
    public void onEventMainThread(Event.MyAppScriptEditToRepeatSortEvent event) {
        String scriptPath = event.getScriptPath();

        ProjectHelpUtil.myAppScriptEditToRepeatSortScript(myAppScripts, scriptPath);

        mAdapter.notifyDataSetChanged();
    }

    //刷新蓝点
    public void onEventMainThread(Event.RefreshAppListShowBluePointEvent event) {
        // Marks as current every script whose scriptPath equals the event's first app path and
        // clears the mark on all the others. If the path is, say, /a/b, only the entries stored
        // with /a/b are marked.
        for (MyAppScript myAppScript : myAppScripts) {
            if (myAppScript.scriptPath.equals(event.getFirstAppPath())) {
                myAppScript.isCurrentRuntime = true;
            } else {
                myAppScript.isCurrentRuntime = false;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    //刷新我的App列表
    public void onEventMainThread(Event.RefreshUserMyAppEvent event) {
        // The list is cleared before reloading. The CHECK case later refills it with the loaded
        // scripts.
        myAppScripts.clear();
        ThreadPoolManager.execute(new GetMyAppScriptInfo(myApp, mHandler, mType));
    }

    public void onEventMainThread(Event.CancleMyAppScriptFragmentEditStateEvent event) {
        cancleClickEvent();
    }

    public void onEventMainThread(AppScriptEvent.AppScriptFileUpdateEvent event){
        //给重命名集合排序
        ProjectHelpUtil.renameMyAppScriptToRepeatSort(myAppScripts, myAppScripts.get(clickPosition));

        //给app重命名集合排序
        EventBus.getDefault().post(new Event.MyAppRenameRepeatSortEvent(myApp));

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the refresh broadcast. The list is disabled and emptied, and a reload is started.
     * The AppScriptHandlerEvent handler re-enables the list when results come back.
     */
    private class UserMyAppScriptBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is registered in initDataAfterView, so this check matches every
            // broadcast this receiver gets.
            if (action.equals("local_action_of_connection_refresh_script_list")) {
                myAppScriptDetailLv.setClickable(false);
                myAppScriptDetailLv.setFocusable(false);
                myAppScriptDetailLv.setEnabled(false);

                myAppScripts.clear();
                ThreadPoolManager.execute(new GetMyAppScriptInfo(myApp, mHandler, mType));
            }
        }
    }
}
