/*
 * Abstract app-picker grid. Subclasses decide the script type and where each choice leads.
 * initDataAfterView runs the guide check, which calls initData. initData appends a trailing "添加应用"
 * entry and loads the saved apps in the background. myHandler then inserts those apps before that
 * entry and builds the adapter. A click on the last cell opens the add screen, and a click on any
 * other cell checks that the package is still installed before launching the floating-window
 * service. A long click asks for confirmation, and the confirmed deletion comes back through
 * rightBtnOpera, which also updates the JSON file of saved apps.
 */
package com.zalrezo.mobileanjian.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.adapter.SelectAppAdapter;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.BasicBackFragment;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.thread.GetSelectAppInfo;
import com.zalrezo.mobileanjian.utils.PackageExUtil;
import com.zalrezo.mobileanjian.view.DialogFactory;
import com.zalrezo.mobileanjian.view.dialog.AppGuideDialogFragment;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SelectAppFragment extends BasicBackFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RightBtnOpera, View.OnClickListener {
    /** 应用信息集合*/
    protected List<MyApp> selectAppRecords = new ArrayList<MyApp>();
    protected GridView appGridView;
    /**
     * Set by onItemLongClick and read by rightBtnOpera when the delete dialog is confirmed.
     */
    private int currentPosition;
    protected SelectAppAdapter appAdapter;
    protected ScriptType type;
    protected TextView skipNoselectTv;

    @Override
    public void setActionBarTitle() {
        setTitleId(R.string.select_app);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        // After recreation the type is restored from the key written in onSaveInstanceState.
        // Otherwise the subclass supplies it.
        if ( savedInstanceState != null ) {
            type = (ScriptType) savedInstanceState.get(ScriptType.class.getName());
        }else{
            setScriptType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setContentView(View layout) {
        // Sets the layout by id, then looks up the grid and the skip text in the passed layout
        // view.
        this.setContentViewById(R.layout.fragment_select_app);

        appGridView = (GridView) layout.findViewById(R.id.fsa_gv);
        skipNoselectTv = (TextView) layout.findViewById(R.id.fsa_skip_noselect);
    }

    @Override
    public void initDataAfterView() {
        showGuidePage();
    }

    /**
     * 添加末尾的“添加应用”项，并在后台加载App信息
     */
    private void initData() {
        // The "添加应用" entry is added before loading, so loaded apps can be inserted just ahead of
        // it.
        MyApp end = new MyApp();
        end.userName = "添加应用";
        selectAppRecords.add(end);

        ThreadPoolManager.execute(new GetSelectAppInfo(getActivity(), myHandler));
    }

    private void showGuidePage(){
        String fileName = "share_file_name";
        String key = "key_app_guide_first";
        // A stored value of 0 (also the default) shows the guide dialog without a progress dialog.
        // Any other value shows the progress dialog and skips the guide.
        int guide = SharepreferenceUtil.getSharePreInt(getActivity().getApplicationContext(), fileName, key, 0);
        if(guide != 0){
            showProgressDialog(true);
        }
        initData();
        if (guide == 0) {
            FragmentManager fm = getChildFragmentManager();
            AppGuideDialogFragment appGuideDialogFragment = new AppGuideDialogFragment();
            // The request code must match the case in onActivityResult.
            appGuideDialogFragment.setTargetFragment(this, Constants.REQUEST_SELECT_APP_GUID_CODE);
            appGuideDialogFragment.show(fm, "AppGuideDialogFragment");
        }
    }

    public void onEventMainThread(Event.AppInfoEvent event) {
        // Inserts the event's apps before the trailing entry.
        selectAppRecords.addAll(selectAppRecords.size() - 1, event.getAppInfos());
        appAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        //跳过选择
        skipNoselectTv.setOnClickListener(this);

        appGridView.setOnItemClickListener(this);
        appGridView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击最后一项：跳转其他fragment，否则跳转到悬浮窗服务
        if (position == selectAppRecords.size() - 1) {
            toLoadOtherFragmentActivity();
        } else {
            // If the package is no longer installed, the cell is removed and the saved file is
            // overwritten. The file gets every entry except the last one, which is the "添加应用"
            // entry.
            if (PackageExUtil.isExistForPackage(getActivity().getApplicationContext(), selectAppRecords.get(position).packageName)) {
                // This dialog is dismissed again in onResume when the user returns to this screen.
                showProgressDialog(false);

                toFloatSevice(position);
            } else {
                appAdapter.removeData(position);
                List<MyApp> mSelects = selectAppRecords.subList(0, selectAppRecords.size() -1);
                FileUtils.writeFile(Constants.SHARE_SELECT_APP_FILE, new Gson().toJson(mSelects), false);
                ToastUtil.showToast(getActivity(),"该App已经被卸载");
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //排除最后一项
        if (position < selectAppRecords.size() - 1) {
            currentPosition = position;

            DialogFactory.showDeleteDialog(getChildFragmentManager(), this,
                    FloatEditBean.getDeleteFloatBean(getActivity(), "确定要删除这个应用吗？"));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据上面发送过去的请求码来区别
        switch (requestCode) {
            // The guide dialog reports back with this request code, and app loading starts then.
            case Constants.REQUEST_SELECT_APP_GUID_CODE:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void rightBtnOpera(ActionBarOperaEnum type, Object param) {
        // Only DELETE is handled. The icon file is removed, and every saved entry with the same
        // package name is dropped from the JSON file, including duplicates. When the file is empty
        // the JSON step is skipped, but the in-memory row is still removed.
        if (type == ActionBarOperaEnum.DELETE) {
            String packageName = selectAppRecords.get(currentPosition).packageName;
            String selectAppPackagejson = FileUtils.readFileContent(Constants.SHARE_SELECT_APP_FILE);

            //删除图标文件
            FileUtils.delFile(selectAppRecords.get(currentPosition).imagePath);

            //删除App
            if (!selectAppPackagejson.equals("")) {
                Gson gson = new Gson();

                List<MyApp> selects = gson.fromJson(selectAppPackagejson, new TypeToken<List<MyApp>>() {}.getType());
                Iterator<MyApp> iterator = selects.iterator();
                while (iterator.hasNext()) {
                    MyApp app = iterator.next();
                    if (app.packageName.equals(packageName)) {
                        iterator.remove();
                    }
                }
                FileUtils.writeFile(Constants.SHARE_SELECT_APP_FILE, new Gson().toJson(selects), false);
            }

            selectAppRecords.remove(currentPosition);
            appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存脚本类型，用于重建时恢复
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the class-name key that onCreate reads back.
        outState.putSerializable(ScriptType.class.getName(), type);
    }

    @Override
    public void onClick(View v) {
        if ( v == skipNoselectTv ) {
            toFloatForSkip();
        }
    }

    /**
     * Handler() binds to the Looper of the thread that creates the fragment. Only messages with
     * what 0x111 add apps, but every message rebuilds the adapter, resets the grid and dismisses
     * the progress dialog.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x111:
                    @SuppressWarnings("unchecked")
                    List<MyApp> selectAppInfos = (List<MyApp>) msg.obj;
                    selectAppRecords.addAll(selectAppRecords.size() -1, selectAppInfos);
                    break;
                default:
                    break;
            }
            //通知适配器,更新数据
            appAdapter = new SelectAppAdapter(getActivity(), selectAppRecords);
            appGridView.setAdapter(appAdapter);

            dismisProgressDialog();
        }
    };

    /**
     * 设置ScriptType
     */
    public abstract void setScriptType();

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress dialog left from starting the floating-window service when the user
        // returns.
        dismisProgressDialog();
    }

    /**
     * 如果点击的是加号需要跳到第二个Fragment
     */
    protected abstract void toLoadOtherFragmentActivity();

    /**
     * 跳转到悬浮窗服务
     *
     * @param position
     */
    protected abstract void toFloatSevice(int position);

    /**
     * 跳转到悬浮窗界面用于录制直接跳过给出的选项
     */
    protected abstract void toFloatForSkip();
}
