/*
 * Full-size floating panel for a running script. It inflates view_float_control_run and wires its
 * close button. A click collapses the panel into the small floating view of the float type held by
 * ScriptRunHelp, then calls the smallClick hook, which does nothing here.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.view.floatview.control.BaseFloatControlView;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRunHelp;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;

/**
 * 控制运行时面板
 */
@SuppressWarnings("ResourceType")
public class FloatControlRunView extends BaseFloatControlView implements View.OnClickListener {

	/**
	 * Close button; protected so subclasses can reach it.
	 */
	protected TextView mCloseTv;

	public FloatControlRunView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_float_control_run, this);
		// Looked up but only held in this local variable, so this class keeps no reference to the
		// function panel.
		FloatControlFuncRunView recordView = (FloatControlFuncRunView) findViewById(R.id.float_control_func_view);
		mCloseTv = (TextView) findViewById(R.id.float_control_child_center_close_tv);

	}

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initListener() {
		// Needs initView to have found mCloseTv first.
		mCloseTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Collapses to the small view matching the current run's float type, then runs the
		// subclass hook.
		FloatViewManager.getInstance().addFloatControlSmallView(ScriptRunHelp.getInstance().getmFloatType());
		smallClick();
	}

	/**
	 * Empty hook, called after every collapse; subclasses override it to add behaviour.
	 */
	protected void smallClick(){}
}
