/*
 * Shared base for the click-script and record-script home tabs. It inflates a layout from the
 * subclass, finds the shared controls and sends their clicks to abstract hooks. On every resume it
 * looks for the newest run file of the fragment's script type. If a script loads from that file,
 * it fills mScript and myApp and shows a panel with the script's name and time. Otherwise it
 * clears both fields and hides the panel. Subclasses supply the type, layout, guide dialog and
 * navigation, and their run hooks read the two fields that onResume leaves behind.
 */
package com.zalrezo.mobileanjian.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

import java.io.File;

/**
 * 首页按键精灵和游戏精灵通用的UI基类
 */
public abstract class ClickAndRecordFragment extends BasicFragment implements View.OnClickListener {

    /**
     * App record for the last-run script, rebuilt or set to null on every onResume; subclasses
     * pass it on when starting a run.
     */
    protected MyApp myApp;
    protected Script mScript;
    /**
     * Stays null until setScriptType runs; onResume uses it to choose which run file and app
     * record to load.
     */
    protected com.zalrezo.mobileanjian.view.floatview.enums.ScriptType type;

    @Override
    public void initDataBeforView() {
        // Subclasses must set type here, because onResume and the run hooks read it.
        setScriptType();
    }

    private RelativeLayout carfInclude;// 执行脚本
    private ImageView carfCRFBtn;// 脚本
    private ImageView carfListIv;// 脚本库
    private LinearLayout carfLayout;
    private ImageView carfIncludePlay;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every id looked up below must exist in the subclass layout, otherwise findViewById
        // returns null and initListener fails on setOnClickListener.
        View view = getContentView(inflater, container, savedInstanceState);
        carfInclude = (RelativeLayout) view.findViewById(R.id.fcar_include);
        carfCRFBtn = (ImageView) view.findViewById(R.id.fcar_add_and_record_iv);
        carfListIv = (ImageView) view.findViewById(R.id.imsl_list);
        carfLayout = (LinearLayout) view.findViewById(R.id.imsl_layout);
        carfIncludePlay = (ImageView) view.findViewById(R.id.imsl_play);

        return view;
    }

    @Override
    public void initDataAfterView() {
        // Each subclass decides from its own stored flag whether the first-use guide appears.
        showMainGuideDialogFragment();
    }

    @Override
    public void initListener() {
        carfListIv.setOnClickListener(this);
        carfCRFBtn.setOnClickListener(this);
        carfLayout.setOnClickListener(this);
        carfIncludePlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches by reference, so each of the four views reaches exactly one hook and any other
        // view is ignored.
        if (v == carfCRFBtn) {
            toSelectAppActivity(getActivity());
        } else if (v == carfListIv) {
            toAppActivity();
        } else if (v == carfLayout) {
            carfLayoutClick();
        } else if (v == carfIncludePlay) {
            playRunClick();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null file for this type skips straight to the reset at the end.
        File file = ProjectHelpUtil.getNewRunPropFile(getActivity(), type);
        if (file != null) {
            Script s = ProjectHelpUtil.getScriptFromFile(file);
            if (s != null && !s.equals("")) {
                mScript = s;
                myApp = ProjectHelpUtil.getMyApp(getActivity(), file.getParent(), type);
                // When no stored app record exists for the file's directory, a minimal one is
                // built from the script's category path and name.
                if (myApp == null) {
                    myApp = new MyApp();
                    myApp.type = type;
                    myApp.dirPathName = mScript.getCategory().getCategoryFile().getPath();
                    myApp.userName = mScript.getName();

                }
                // The time comes from the MQ file if it exists, else from the MQE file;
                // File.lastModified returns 0 when that file is missing too.
                if (mScript.getMQFile().exists()) {
                    myApp.lastModifie = mScript.getMQFile().lastModified();
                } else {
                    myApp.lastModifie = mScript.getMQEFile().lastModified();
                }
                carfInclude.setVisibility(View.VISIBLE);
                TextView textView_script_name = (TextView) carfInclude.findViewById(R.id.script_name_tv);
                TextView textViewTime = (TextView) carfInclude.findViewById(R.id.script_run_time_tv);
                textView_script_name.setText(mScript.getName());
                // "kk" shows the hour of the day as 1 to 24.
                textViewTime.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss", myApp.lastModifie));
                // Returning here keeps the loaded state; falling through means nothing loaded.
                return;
            }
        }
        // With no usable script, both fields go back to null so the hooks cannot act on a stale
        // script.
        mScript = null;
        myApp = null;
        carfInclude.setVisibility(View.GONE);
    }

    /**
     * Must assign type; called from initDataBeforView.
     */
    protected abstract void setScriptType();

    protected abstract View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void showMainGuideDialogFragment();

    protected abstract void toAppActivity();

    protected abstract void toSelectAppActivity(Context context);

    protected abstract void carfLayoutClick();

    protected abstract void playRunClick();

}
