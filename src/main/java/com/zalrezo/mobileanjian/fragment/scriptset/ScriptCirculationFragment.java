/*
 * Lets the user pick how a script runs (by number of runs, for a time, or repeating) and edit the
 * run count and duration. Every change is written straight into a Script object shared through
 * LocalScriptManager. Creation registers with EventBus and reads the MyAppScript argument. Once
 * the views exist, the script is loaded from its path behind a progress dialog, and
 * ScriptCirculationFragmentEvent posts refresh the same views through updateView. Until a script
 * has loaded, the script field is null, so checkbox taps and text edits change nothing. The
 * EventBus registration is removed in onDestroy.
 */
package com.zalrezo.mobileanjian.fragment.scriptset;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.AppScriptEvent;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.manager.LocalScriptManager;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptSetStatue;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 脚本运行循环Fragment
 */
public class ScriptCirculationFragment extends BasicFragment implements CompoundButton.OnCheckedChangeListener {

    private MyAppScript myAppScript;

    private Script script;

    private CheckBox scriptNumberCb, scriptRepeatCb, scriptTimeCb;

    private EditText scriptNumberEt, scriptTimeEt;

    public static ScriptCirculationFragment newInstance(MyAppScript myAppScript) {
        ScriptCirculationFragment fragment = new ScriptCirculationFragment();
        Bundle args = new Bundle();
        args.putParcelable(MyAppScript.class.getName(), myAppScript);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initDataBeforView() {
        // Registering before the view exists lets onEventMainThread receive events for the
        // fragment's whole life; onDestroy is where it is undone.
        EventBus.getDefault().register(this);
        Bundle arg = getArguments();
        if (arg != null) {
            myAppScript = (MyAppScript) arg.get(MyAppScript.class.getName());
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_script_criculation, container, false);
        scriptNumberCb = (CheckBox) view.findViewById(R.id.fsc_number_cb);
        scriptNumberEt = (EditText) view.findViewById(R.id.fsc_number_et);
        scriptRepeatCb = (CheckBox) view.findViewById(R.id.fsc_repeat_cb);
        scriptTimeCb = (CheckBox) view.findViewById(R.id.fsc_time_cb);
        scriptTimeEt = (EditText) view.findViewById(R.id.fsc_time_et);
        return view;
    }

    @Override
    public void initDataAfterView() {
        setScriptObject();
    }

    @Override
    public void initListener() {
        scriptRepeatCb.setOnCheckedChangeListener(this);
        scriptNumberCb.setOnCheckedChangeListener(this);
        scriptTimeCb.setOnCheckedChangeListener(this);
        scriptNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" is replaced by "1": the delete empties the field, and the append
                // writes "1". Editing inside afterTextChanged fires this watcher again with "1",
                // which passes straight through and stores repeat 1.
                if (s.toString().equals("0")) {
                    s.delete(0, 1);
                    s.append("1");
                }
                if (script != null) {
                    // An empty count field stores 1, matching what a typed "0" becomes.
                    if (s.length() == 0) {
                        script.setRepeat(1);
                    }else{
                        script.setRepeat(Integer.valueOf(s.toString()));
                    }
                }

            }
        });
        scriptTimeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "0" becomes "10" in the same way as the count field. The re-fired watcher
                // then sees "10" and stores a duration of 10.
                if (s.toString().equals("0")) {
                    s.delete(0, 1);
                    s.append("10");
                }
                if (script != null) {
                    // An empty duration field stores the default 10, the same as "0".
                    if (s.length() == 0) {
                        script.setDuration(10);
                    } else {
                        script.setDuration(Integer.valueOf(s.toString()));
                    }
                }
            }
        });
    }

    /**
     * Each checkbox picks one run mode (count, time or repeat), whatever its checked state. script
     * is null until the script has loaded, so a tap before then is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (script == null) {
            return;
        }
        // The tapped button is matched by view id against the three checkboxes. A box's checked
        // state is never read, so unchecking a box selects its mode just as checking it does.
        int id = buttonView.getId();
        if (scriptNumberCb.getId() == id) {
            script.setSetStatue(ScriptSetStatue.RUN_NUM);
        } else if (scriptTimeCb.getId() == id) {
            script.setSetStatue(ScriptSetStatue.RUN_TIME);
        } else if (scriptRepeatCb.getId() == id) {
            script.setSetStatue(ScriptSetStatue.RUN_REPEAT);
        }
        updateCb(script);
    }

    /**
     * Paints the checkbox of the script's current mode with icon_select and the other two with
     * icon_none_select. It then writes the same mode back onto the script field, which is the
     * object passed in every call shown. A status outside the three modes leaves all backgrounds
     * unchanged.
     */
    private void updateCb(Script mScript) {
        if (mScript.getSetStatue() == ScriptSetStatue.RUN_NUM) {
            scriptNumberCb.setBackgroundResource(R.drawable.icon_select);
            scriptTimeCb.setBackgroundResource(R.drawable.icon_none_select);
            scriptRepeatCb.setBackgroundResource(R.drawable.icon_none_select);
            script.setSetStatue(ScriptSetStatue.RUN_NUM);
        } else if (mScript.getSetStatue() == ScriptSetStatue.RUN_TIME) {
            scriptNumberCb.setBackgroundResource(R.drawable.icon_none_select);
            scriptTimeCb.setBackgroundResource(R.drawable.icon_select);
            scriptRepeatCb.setBackgroundResource(R.drawable.icon_none_select);
            script.setSetStatue(ScriptSetStatue.RUN_TIME);
        } else if (mScript.getSetStatue() == ScriptSetStatue.RUN_REPEAT) {
            scriptNumberCb.setBackgroundResource(R.drawable.icon_none_select);
            scriptTimeCb.setBackgroundResource(R.drawable.icon_none_select);
            scriptRepeatCb.setBackgroundResource(R.drawable.icon_select);
            script.setSetStatue(ScriptSetStatue.RUN_REPEAT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setScriptObject() {
        // If the script file does not exist, nothing is loaded, no dialog is shown, and script
        // stays null, so the controls do nothing.
        File file = new File(myAppScript.scriptPath);
        if (file.exists()) {
            showProgressDialog(true);
            // On success the views are filled before the progress dialog is dismissed. A failed
            // load only dismisses the dialog and leaves script null.
            ScriptHelpManager.getInstance().getListData(new Callback<Script>() {
                @Override
                public void onFinish(Script script) {
                    updateView(script);
                    dismisProgressDialog();
                }

                @Override
                public void onError() {
                    dismisProgressDialog();
                }
            }, new File(myAppScript.scriptPath));
        }

    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so the view updates
     * here run on the UI thread.
     */
    public void onEventMainThread(AppScriptEvent.ScriptCirculationFragmentEvent event) {
        updateView(event.getScript());
    }

    private void updateView(Script script1) {
        // The loaded script is stored in LocalScriptManager and read back by path. From then on,
        // this fragment edits the instance the manager holds, the same one ScriptFunctionFragemnt
        // fetches by this path.
        LocalScriptManager.getInstance().setScript(script1);
        script = LocalScriptManager.getInstance().getScript(myAppScript.scriptPath);
        script.getSetStatue();
        updateCb(script);
        // setText fires the text watchers, which now see a non-null script and write the values
        // back. A stored repeat of 0 is therefore shown and saved as 1, and a duration of 0 as 10.
        scriptNumberEt.setText(script.getRepeat() + "");
        scriptTimeEt.setText(script.getDuration() + "");
    }
}
