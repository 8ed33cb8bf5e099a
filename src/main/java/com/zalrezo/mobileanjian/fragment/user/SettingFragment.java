/*
 * Binds four switches to boolean preferences in Constants.SHARE_FILE_NAME. Each switch keeps its
 * preference key in its tag, starts from the saved value with a default of true, and writes every
 * toggle straight back under that key.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.view.floatview.help.PreferenceHelp;
import com.zalrezo.util.SharepreferenceUtil;

/**
 * 设置：悬浮窗、音量键热键、启动振动、来电停止脚本，默认都开启；保存在share_file_name里，
 * 运行时由PreferenceHelp读取
 */
public class SettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initSwitch(view, R.id.fs_float_open_sw, Constants.KEY_FLOAT_OPEN);
        initSwitch(view, R.id.fs_hot_key_sw, PreferenceHelp.KEY_HOT_KEY);
        initSwitch(view, R.id.fs_vibrator_sw, PreferenceHelp.KEY_VIBRATOR);
        initSwitch(view, R.id.fs_call_close_script_sw, PreferenceHelp.KEY_CALL_CLOSE_SCRIPT);
        return view;
    }

    private void initSwitch(View view, int id, String key) {
        CompoundButton switchView = (CompoundButton) view.findViewById(id);
        // The key rides in the view tag so one shared listener can tell the switches apart.
        switchView.setTag(key);
        // The checked state is set before the listener is attached, so loading the saved value
        // does not write it back.
        switchView.setChecked(SharepreferenceUtil.getSharePreBoolean(getActivity(), Constants.SHARE_FILE_NAME, key, true));
        switchView.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cast relies on initSwitch having set a String tag on every switch this fragment
        // listens to.
        SharepreferenceUtil.putSharePreBoolean(getActivity(), Constants.SHARE_FILE_NAME, (String) buttonView.getTag(), isChecked);
    }
}
