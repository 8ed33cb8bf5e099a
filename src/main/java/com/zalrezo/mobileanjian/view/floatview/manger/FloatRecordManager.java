/*
 * Shows and swaps the floating control views used while recording: a large record view, a small
 * record view, a small view, and a timer view. Before showing one of the first three, the add
 * methods remove the other two, and only while the float preference is on. Views are created once
 * and reused until onDestory clears them. onCreate shows the large view, start switches to the
 * small record view plus the timer, and stop drops the timer and shows the small view.
 */
package com.zalrezo.mobileanjian.view.floatview.manger;

import android.content.Context;
import android.content.res.Configuration;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.manager.BaseScriptManager;
import com.zalrezo.mobileanjian.view.floatview.FloatControlRecordView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallRecordView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallView;
import com.zalrezo.mobileanjian.view.floatview.FloatRecordTimeView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.help.PreferenceHelp;
import com.zalrezo.mobileanjian.view.floatview.view.MyToast2;

public class FloatRecordManager extends BaseScriptManager {

    /**
     * Each view is created on first use and kept; switching only removes it from the screen, so
     * the same instance is shown again later.
     */
    private FloatControlRecordView mRecordView;
    private  FloatControlSmallRecordView mSmallRecordView;
    private  FloatControlSmallView mSmallView;
    private FloatRecordTimeView mRecordTimeView;

    public FloatRecordManager(Context mContext) {
        super(mContext);
    }

    public void addFloatControlRecordView() {
        if (PreferenceHelp.isOpenFloat(mContext)) {
            Log.i("FFF", " onCreate 2");
            removeFloat(mSmallRecordView);
            Log.i("FFF", " onCreate 3");
            removeFloat(mSmallView);
            Log.i("FFF", " onCreate 4");
            if (mRecordView == null) {
                mRecordView = new FloatControlRecordView(mContext);
                Log.i("FFF", " onCreate 5");
            }
            mRecordView.addFloat();
            Log.i("FFF", " onCreate 6");
        }
    }

    public void addFloatControlSmallView() {
        if (PreferenceHelp.isOpenFloat(mContext)) {
            removeFloat(mRecordView);
            removeFloat(mSmallRecordView);
            if (mSmallView == null) {
                mSmallView = new FloatControlSmallView(mContext);
                // The RECORD type is set only when the view is first created.
                mSmallView.setmFloatType(FloatType.RECORD);
            }
            mSmallView.addFloat();
        }
    }

    public void addFloatControlSmallRecordView() {
        if (PreferenceHelp.isOpenFloat(mContext)) {
            removeFloat(mRecordView);
            removeFloat(mSmallView);
            if (mSmallRecordView == null) {
                mSmallRecordView = new FloatControlSmallRecordView(mContext);
            }
            mSmallRecordView.addFloat();
        }
    }


    /**
     * Unlike the control views, the timer is shown whatever the float preference says.
     */
    public void addFloatRecordTimeView(){
        if(mRecordTimeView == null){
            mRecordTimeView = new FloatRecordTimeView(mContext);
        }
        mRecordTimeView.addFloat();
    }

    /**
     * Removes all four views but nulls only three, so the timer view instance survives and is
     * reused.
     */
    @Override
    public void onDestory() {
        removeFloat(mRecordView);
        removeFloat(mSmallRecordView);
        removeFloat(mSmallView);
        removeFloat(mRecordTimeView);
        mRecordView = null;
        mSmallRecordView = null;
        mSmallView = null;
    }

    @Override
    public void onCreate() {
        // When floating controls are off but the hot key is on, the user gets a toast about
        // starting recording by hot key.
        if (!PreferenceHelp.isOpenFloat(mContext) && PreferenceHelp.isHotKey(mContext)) {
            // 启动热键
            MyToast2.showToast(mContext, R.string.script_hot_key_record_start);
        }
        Log.i("FFF", " onCreate 1");
        // 默认显示大球
        addFloatControlRecordView();
    }


    @Override
    public void onSave() {
        // Saving tears down every view, the same as destroying.
        onDestory();
    }

    public void start(){
        addFloatControlSmallRecordView();
        addFloatRecordTimeView();
    }

    public void stop(){
        removeFloat(mRecordTimeView);
        addFloatControlSmallView();
    }

    @Override
    public void restore() {
        onCreate();
    }

    public void onConfigurationChanged(Configuration newConfig){
        // Only the large record view is told about orientation changes.
        if(mRecordView != null){
            mRecordView.configurationChanged(newConfig);
        }
    }
}
