/*
 * Full-size floating panel for recording. It inflates view_float_control_record, keeps the
 * FloatControlFuncRecordView found in it, and wires a close button that collapses the panel into
 * the small floating view of type RECORD. initView also marks StartScriptManager's float type as
 * RECORD. initListener uses the close view found in initView, so it needs initView to have run
 * first.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatControlView;
import com.zalrezo.mobileanjian.view.floatview.enums.FloatType;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;

@SuppressWarnings("ResourceType")
public class FloatControlRecordView extends BaseFloatControlView implements View.OnClickListener {

    /**
     * Function panel from the inflated layout; getRecordView returns it.
     */
    private FloatControlFuncRecordView recordView;
    private TextView mCloseTv;

    public FloatControlRecordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Inflates into this view itself, so the ids below are looked up in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_control_record, this);
        recordView = (FloatControlFuncRecordView) findViewById(R.id.float_control_func_view);
        mCloseTv = (TextView) findViewById(R.id.float_control_child_center_close_tv);
        // Sets the float type shared through StartScriptManager to RECORD as soon as this panel is
        // inflated.
        StartScriptManager.getInstance().mFloatType = FloatType.RECORD;
    }

    @Override
    public void initDataAfterView() {
        Log.i("FFF", " initDataAfterView 1");
    }

    @Override
    public void initListener() {
        Log.i("FFF", " initListener 1");
        mCloseTv.setOnClickListener(this);
    }

    /**
     * Only the close button is registered, and only its id is handled; any other click is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mCloseTv.getId() == id) {
            // Collapses into the small floating view of type RECORD.
            FloatViewManager.getInstance().addFloatControlSmallView(FloatType.RECORD);
        }
    }

    public FloatControlFuncRecordView getRecordView() {
        return recordView;
    }
}
