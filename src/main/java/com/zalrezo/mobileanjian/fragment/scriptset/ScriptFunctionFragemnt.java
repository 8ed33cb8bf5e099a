/*
 * Shows the script's UI form inside a scroll view for the script-settings screen and writes the
 * form back each time the fragment stops. The Script is looked up in LocalScriptManager by the
 * path in the MyAppScript argument. That is the same shared instance ScriptCirculationFragment
 * stores, so settings edited on either page reach the same object.
 */
package com.zalrezo.mobileanjian.fragment.scriptset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.manager.LocalScriptManager;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

/**
 * 脚本设置->脚本UI Fragment
 */
public class ScriptFunctionFragemnt extends BasicFragment {
    private MyAppScript myAppScript;

    private Script script;

    private ScrollView mScrollView;

    /**
     * Created at construction as well, so onStop always has a manager to call. initDataAfterView
     * replaces it with a fresh one before loading the form.
     */
    private ScriptHelpManager  scriptHelpManager = new ScriptHelpManager();

    public static ScriptFunctionFragemnt newInstance(MyAppScript myAppScript) {
        ScriptFunctionFragemnt specialFragment = new ScriptFunctionFragemnt();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MyAppScript.class.getName(), myAppScript);
        specialFragment.setArguments(bundle);
        return specialFragment;
    }

    @Override
    public void initDataBeforView() {
        Bundle argss = getArguments();
        if (argss != null) {
            myAppScript = (MyAppScript) argss.get(MyAppScript.class.getName());
            // Skipped when there are no arguments; initDataAfterView then dereferences a null
            // myAppScript.
            script = LocalScriptManager.getInstance().getScript(myAppScript.scriptPath);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_script_function, container, false);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollview_script_ui);
        return view;
    }

    @Override
    public void initDataAfterView() {
        // Fetched again after the view exists, so a script that the circulation page stored in the
        // manager after initDataBeforView is picked up here.
        script = LocalScriptManager.getInstance().getScript(myAppScript.scriptPath);

        scriptHelpManager = new ScriptHelpManager();
        // 读取UI数据
        scriptHelpManager.readUIFile(getActivity(), script, new Callback<View>() {
            @Override
            public void onFinish(View view) {
                mScrollView.addView(view);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves on every stop, including when the app only goes to the background, not just when
        // the page closes. Both the result and any error are ignored.
        scriptHelpManager.writeUIConfigFile(getActivity(), script, new Callback() {
            @Override
            public void onFinish(Object o) {
            }

            @Override
            public void onError() {

            }
        });
    }
}
