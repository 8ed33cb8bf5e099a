/*
 * Shows a script's UI configuration form inside a scroll view and saves the edited values when the
 * save button is pressed, then closes the host activity. The Script arrives through the fragment
 * arguments. initDataAfterView reads it and starts the UI load, and appends the resulting view to
 * the scroll view. initActionbar puts the script's name in the toolbar. onClick saves through the
 * same ScriptHelpManager instance that built the form.
 */
package com.zalrezo.mobileanjian.fragment.pcconnect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.inf.Callback;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

/**
 * pc连接
 */
public class PcConnectFragment extends BasicFragment implements View.OnClickListener {

    private ScrollView mScrollView;

    private Script mScript;

    private Button mSaveBtn;

    private ScriptHelpManager scriptHelpManager;

    /**
     * The argument is typed Object but cast to Script, so callers must pass a Script. It is stored
     * under the Script class name, which is the key initDataAfterView reads it back with.
     */
    public static PcConnectFragment newInstance(Object script) {
        PcConnectFragment almFrament = new PcConnectFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Script.class.getName(), (Script) script);
        almFrament.setArguments(bundle);
        return almFrament;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pc_connect, container, false);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollview_script_ui);
        mSaveBtn = (Button) view.findViewById(R.id.button_script_ui_save);
        return view;
    }

    @Override
    public void initDataAfterView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mScript = (Script) bundle.get(Script.class.getName());
        }
        // Only a script with no category makes the save button visible here; any other script
        // leaves the button as the layout defines it.
        if (mScript.getCategory() == null) {
            mSaveBtn.setVisibility(View.VISIBLE);
        }
        scriptHelpManager = new ScriptHelpManager();
        // 读取UI数据
        scriptHelpManager.readUIFile(getActivity(), mScript, new Callback<View>() {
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
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void initActionbar() {
        fragmentOpera.iToolBarOpera(mScript.getName());
    }

    @Override
    public void onClick(View v) {

        // Every click saves the current form values. The activity is finished only on success, so
        // after a failed write the screen stays open.
        scriptHelpManager.writeUIConfigFile(getActivity(), mScript, new Callback() {
            @Override
            public void onFinish(Object o) {

                getActivity().finish();
            }

            @Override
            public void onError() {

            }
        });
    }

}
