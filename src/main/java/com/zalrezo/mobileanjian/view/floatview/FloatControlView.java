/*
 * The expanded floating control panel. It inflates a child layout that holds a function view and a
 * close label, and hands the given FloatClickManager to the function view. Tapping the close label
 * asks the manager to swap back to the small view.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatControlView;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatClickManager;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlFunRunClickView;

public class FloatControlView extends BaseFloatControlView implements View.OnClickListener {

    private FloatControlFunRunClickView mControlFuncView;
    private FloatClickManager mClickManager;
    private TextView mCloseTv;

    public FloatControlView(Context context, FloatClickManager clickManager) {
        super(context);
        this.mClickManager = clickManager;
        // Relies on initView having already assigned mControlFuncView before the constructor body
        // runs; otherwise this call would hit null.
        mControlFuncView.setmClickManager(mClickManager);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_float_control_child, this);

        // The function view comes from the inflated layout, so the layout must hold a
        // FloatControlFunRunClickView with this id.
        mControlFuncView = (FloatControlFunRunClickView) this.findViewById(R.id.float_control_func_view);
        mCloseTv = (TextView) findViewById(R.id.float_control_child_center_close_tv);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        mCloseTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close label is the only view this listener is set on, so only its id is handled.
        if (mCloseTv.getId() == id) {
            // Collapsing goes through the manager, which owns the switch between the panel and the
            // small view.
            mClickManager.addFloatControlSmallView();
        }
    }


}
