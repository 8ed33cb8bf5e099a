/*
 * Concrete list screen shared by the record and click variants. It inflates a ListView with an
 * empty view and a hidden rename/move/delete bar, registers on EventBus, and starts a background
 * load of scripts of mType behind a progress dialog. Results of loading, renaming and deleting
 * arrive as AppScriptHandlerEvent messages and are applied to myAppScripts on the main thread.
 * Other events keep the list sorted and in step with script edits, and every handler ends with
 * notifyDataSetChanged.
 */
package com.zalrezo.mobileanjian.fragment.app;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.AppScriptEvent;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.thread.GeAppScriptInfo;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.ActionBarBottomFactory;
import com.zalrezo.mobileanjian.view.ActionBarBottomRMDLayout;
import com.zalrezo.mobileanjian.constants.Constants;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AppScriptListRecordAndClickFragment extends
        AppScriptListCRBasicFragment
{

    /**
     * 展示我的游戏列表的ListView
     */
    private ListView myGameDetailLv;

    /**
     * The fragment registers here and unregisters in onDestroy, so events reach it for its whole
     * lifetime.
     */
    @Override
    public void initDataBeforView()
    {
        super.initDataBeforView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_game_detail,
                container, false);
        myGameDetailLv = (ListView) view.findViewById(R.id.fmgd_lv);

        // When the adapter has no rows, the ListView shows the empty view in its place.
        myGameDetailLv.setEmptyView(view.findViewById(R.id.empty));
        mgdfInclude = (ActionBarBottomRMDLayout) view
                .findViewById(R.id.fmgd_include);
        // This fragment is passed to the bar factory. The bar stays hidden until onItemLongClick
        // shows it.
        new ActionBarBottomFactory().initActionbarForRMD(mgdfInclude, this);
        mgdfInclude.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initDataAfterView()
    {
        // super creates mAdapter and mHandler, so it must run before setAdapter and before the
        // loader is given mHandler.
        super.initDataAfterView();
        // ListView设置适配器
        myGameDetailLv.setAdapter(mAdapter);
        //展示进度条
        showProgressDialog(true);
        //开启线程读取分类下所有的脚本
        ThreadPoolManager.execute(new GeAppScriptInfo(mType, mHandler));
    }

    @Override
    public void initListener()
    {
        myGameDetailLv.setOnItemClickListener(this);
        myGameDetailLv.setOnItemLongClickListener(this);
    }

    /**
     * 处理消息队列的事件
     *
     * @param event
     */
    public void onEventMainThread(AppScriptEvent.AppScriptHandlerEvent event)
    {
        Message msg = event.getMessage();
        // CHECK appends the loaded list to myAppScripts; the cast expects msg.obj to be a List of
        // MyAppScript.
        switch (msg.what)
        {
            case Constants.CHECK: // 脚本列表读取成功
                myAppScripts.addAll((List<MyAppScript>) msg.obj);
                mAdapter.notifyDataSetChanged();
                break;
            case Constants.RENAME: // 重命名更改成功
                // A successful rename closes the dialog that actionbarOpera opened.
                EventBus.getDefault().post(new Event.MyAppScriptRenameEvent((MyAppScript) msg.obj));
                mAdapter.notifyDataSetChanged();
                renameDialog.dismiss();
                break;
            case Constants.DELETE: // 删除后动作
                // Subtracts arg1 from the selection count and resets the select-all total to the
                // remaining size; deleting 2 of 5 scripts leaves 3. If nothing is left, the
                // activity finishes. The progress dialog is dismissed first because the early
                // return skips the final dismissal.
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(-msg.arg1));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllSetAllCountEvent(myAppScripts.size()));

                if (myAppScripts.size() <= 0)
                {
                    dismisProgressDialog();
                    getActivity().finish();

                    return;
                } else
                {
                    ProjectHelpUtil.repeatRefreshBluePointForMyAppScripts(myAppScripts, mType,0);
                    EventBus.getDefault().post(new Event.ActionBarBottomDeleteEvent());
                    EventBus.getDefault().post(new Event.ActionBarBottomSetSelectAllEvent(
                            myAppScripts.size()));

                    mAdapter.notifyDataSetChanged();
                }
                break;
        }

        // Every handled message, including unknown codes, closes the progress dialog that was
        // shown before its task started.
        dismisProgressDialog();
    }

    /**
     * 执行删除动作
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppScriptDeleteEvent event)
    {
        // Removes the row last tapped in onItemClick, so it relies on clickPosition still pointing
        // at that row.
        myAppScripts.remove(clickPosition);
        ProjectHelpUtil.repeatRefreshBluePointForMyAppScripts(myAppScripts, mType,0);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 再编辑状态下重命名没有动作
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppScriptRenameToMyAppSortEvent event)
    {
    }

    /**
     * 编辑后重新排序
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppScriptEditToRepeatSortEvent event)
    {

        String scriptPath = event.getScriptPath();
        ProjectHelpUtil.myAppScriptEditToRepeatSortScript(myAppScripts, scriptPath);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each script's lastModifyTime comes from its MQ file, or from its MQE file when the MQ file
     * is missing. Only the script whose path equals the event's first path is marked as current,
     * and the list is then sorted newest first.
     */
    public void onEventMainThread(Event.RefreshAppListShowBluePointEvent event)
    {
        for (MyAppScript myAppScript : myAppScripts)
        {
            if (myAppScript.script.getMQFile().exists())
            {
                myAppScript.lastModifyTime = myAppScript.script.getMQFile().lastModified();
            } else
            {
                myAppScript.lastModifyTime = myAppScript.script.getMQEFile().lastModified();
            }
            if (myAppScript.scriptPath.equals(event.getFirstAppPath()))
            {
                myAppScript.isCurrentRuntime = true;
            } else
            {
                myAppScript.isCurrentRuntime = false;
            }
        }
        Collections.sort(myAppScripts, new Comparator<MyAppScript>()
        {
            // Compares explicitly rather than subtracting longs, so the int result cannot
            // overflow. With times 200 and 100, the script at 200 comes first.
            @Override
            public int compare(MyAppScript lhs, MyAppScript rhs)
            {
                // 按修改时间倒序
                return rhs.lastModifyTime > lhs.lastModifyTime ? 1
                        : (rhs.lastModifyTime < lhs.lastModifyTime ? -1 : 0);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 編輯狀態
     * click狀態下上邊框出現add圖標，所以需要添加此方法來控制add圖標的消失
     *
     * @param event
     */
    public void onEventMainThread(Event.CancleMyAppScriptFragmentEditStateEvent event)
    {
        // Lets other screens end edit mode through EventBus.
        cancleClickEvent();
    }

    /**
     * 处理脚本文件更新后的重新排序
     *
     * @param event
     */
    public void onEventMainThread(AppScriptEvent.AppScriptFileUpdateEvent event)
    {
        // Re-sorts around the script at clickPosition, which is the one last opened from the list.
        ProjectHelpUtil.renameMyAppScriptToRepeatSort(myAppScripts, myAppScripts.get(clickPosition));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This list needs no toolbar object handling.
     */
    @Override
    public void setObject(Object object, ActionBarViewEnum type)
    {
    }

}
