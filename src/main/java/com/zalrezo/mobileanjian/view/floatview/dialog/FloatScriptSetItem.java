/*
 * Shows and edits the run settings of one Script: a repeat count, a duration, and which of three
 * run modes (count, time, repeat) is active. The constructor inflates the layout and finds the
 * widgets. setInfo must then be called: it fills the fields from the script and only afterwards
 * attaches listeners, so the first setText calls do not pass through the text watchers. Ticking
 * any box writes its mode into the shared Script and redraws the boxes so exactly one shows the
 * selected icon.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptSetStatue;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

public class FloatScriptSetItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    private Script mScript;
    private EditText mRunNumEt;
    private EditText mRunTimeEt;
    private CheckBox mRunNumCb;
    private CheckBox mRunTimeCb;
    private CheckBox mRunRepeatCb;
    private ScriptHelpManager scriptHelpManager;

    public FloatScriptSetItem(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Call once per item, since each call adds another set of listeners and text watchers to the
     * same widgets.
     */
    protected void setInfo(Script script) {
        mScript = script;
        initDataAfterView();
        initListener();
    }

    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.dialog_float_record_set2, this);
        mRunNumEt = (EditText) findViewById(R.id.float_set_run_num_et);
        mRunTimeEt = (EditText) findViewById(R.id.float_set_run_time_et);
        mRunNumCb = (CheckBox) findViewById(R.id.float_set_run_num_cb);
        mRunTimeCb = (CheckBox) findViewById(R.id.float_set_run_time_cb);
        mRunRepeatCb = (CheckBox) findViewById(R.id.float_set_run_repeat_cb);

    }

    public void initDataAfterView() {
        scriptHelpManager = new ScriptHelpManager();
        // A stored repeat of 0 is shown as "0" here, because the watcher that replaces it is only
        // attached later in initListener.
        mRunNumEt.setText(String.valueOf(mScript.getRepeat()));
        mRunTimeEt.setText(String.valueOf(mScript.getDuration()));
        updateCb(mScript);
    }

    public void initListener() {

        mRunNumCb.setOnCheckedChangeListener(this);
        mRunTimeCb.setOnCheckedChangeListener(this);
        mRunRepeatCb.setOnCheckedChangeListener(this);

        mRunNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact text "0" is replaced. Typing "0" into an empty field gives "1",
                // while "10" or "05" pass unchanged. Editing s inside afterTextChanged fires this
                // watcher again, first on "" after the delete and then on "1". Neither equals "0",
                // so the recursion stops.
                if (s.toString().equals("0")) {
                    s.delete(0, 1);
                    s.append("1");
                }
            }
        });

        mRunTimeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the count field, but the fallback is "10": a lone "0" becomes "10",
                // and the re-entrant calls end because "10" is not "0".
                if (s.toString().equals("0")) {
                    s.delete(0, 1);
                    s.append("10");
                }
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (mRunNumCb.getId() == id) {
            mScript.setSetStatue(ScriptSetStatue.RUN_NUM);
        } else if (mRunTimeCb.getId() == id) {
            mScript.setSetStatue(ScriptSetStatue.RUN_TIME);
        } else if (mRunRepeatCb.getId() == id) {
            mScript.setSetStatue(ScriptSetStatue.RUN_REPEAT);
        }
        updateCb(mScript);
    }

    private void updateCb(Script script) {
        // For any other status no background is changed, and the boxes keep their layout defaults.
        if (script.getSetStatue() == ScriptSetStatue.RUN_NUM) {
            mRunNumCb.setBackgroundResource(R.drawable.icon_select);
            mRunTimeCb.setBackgroundResource(R.drawable.icon_none_select);
            mRunRepeatCb.setBackgroundResource(R.drawable.icon_none_select);
            mScript.setSetStatue(ScriptSetStatue.RUN_NUM);
        } else if (script.getSetStatue() == ScriptSetStatue.RUN_TIME) {
            mRunNumCb.setBackgroundResource(R.drawable.icon_none_select);
            mRunTimeCb.setBackgroundResource(R.drawable.icon_select);
            mRunRepeatCb.setBackgroundResource(R.drawable.icon_none_select);
            mScript.setSetStatue(ScriptSetStatue.RUN_TIME);
        } else if (script.getSetStatue() == ScriptSetStatue.RUN_REPEAT) {
            mRunNumCb.setBackgroundResource(R.drawable.icon_none_select);
            mRunTimeCb.setBackgroundResource(R.drawable.icon_none_select);
            mRunRepeatCb.setBackgroundResource(R.drawable.icon_select);
            mScript.setSetStatue(ScriptSetStatue.RUN_REPEAT);
        }
    }


}
