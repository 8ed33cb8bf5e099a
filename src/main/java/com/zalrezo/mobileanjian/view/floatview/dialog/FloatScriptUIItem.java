/*
 * Hosts a scrollable, script-specific UI view and a save button for one Script. setInfo loads the
 * view asynchronously through ScriptHelpManager.readUIFile and places the result in the
 * ScrollView. Clicking save hands the same Script to writeUIConfigFile.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

public class FloatScriptUIItem extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private Script mScript;
    private ScrollView mScrollView;
    private Button mSaveBtn;
    private ScriptHelpManager scriptHelpManager;

    public FloatScriptUIItem(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initListener();
    }

    public FloatScriptUIItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initListener();
    }

    public void setInfo(Script script) {
        mScript = script;

        // The save button is made visible only for scripts without a category; otherwise it keeps
        // whatever visibility the layout gives it.
        if (mScript.getCategory() == null) {
            mSaveBtn.setVisibility(View.VISIBLE);
        }

        scriptHelpManager = new ScriptHelpManager();

        // A ScrollView accepts a single direct child, so setInfo should run once per item. On
        // error nothing is added and the area stays empty.
        scriptHelpManager.readUIFile(mContext, mScript, new Callback<View>() {
            @Override
            public void onFinish(View view) {
                mScrollView.addView(view);
            }

            @Override
            public void onError() {

            }
        });
    }

    public View initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.scrollview_script_ui, this);
        mScrollView = (ScrollView) view
                .findViewById(R.id.scrollview_script_ui);
        mSaveBtn = (Button) view.findViewById(R.id.button_script_ui_save);
        return view;
    }

    public void initListener() {
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Relies on setInfo having run, since that is where scriptHelpManager and mScript are set.
        // Success and failure are both ignored here.
        scriptHelpManager.writeUIConfigFile(mContext, mScript, new Callback() {
            @Override
            public void onFinish(Object o) {
            }

            @Override
            public void onError() {
            }
        });
    }

}
