/*
 * Bottom confirm dialog driven by a FloatEditBean passed in arguments: getInstance stores the
 * bean, initDataBeforeView reads it and takes its isCancle flag for cancelability, and
 * initDataAfterView copies its title, content and button labels into the views. A button tap
 * reports to the RightBtnOpera set through setRightBtnOpera: the left one with CANCLE, the right
 * one with the bean's type plus the object from setObject, and either one dismisses.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.inf.RightBtnOpera;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.bean.FloatEditBean;

/**
 * 确认或取消弹框
 */
public class ConfirmAndCancleDialogFragment extends BasicDialogFragment
		implements View.OnClickListener {

	private boolean isCancle;
	private FloatEditBean floatEditBean;

	private TextView titleTv;
	private TextView contentTv;
	private TextView leftTv;
	private TextView rightTv;
	/**
	 * Callback receiving both button results; it is held only in a field, so it must be set before
	 * a button is tapped.
	 */
	private RightBtnOpera rightBtnOpera;
	/**
	 * Extra data passed with the right-button callback; null when setObject was never called.
	 */
	private Object object;


	/**
	 * 
	 * @Description : 创建一个此类实例
	 * @param floatEditBean
	 * @return
	 */
	public static ConfirmAndCancleDialogFragment getInstance(
			FloatEditBean floatEditBean) {
		ConfirmAndCancleDialogFragment confirmAndCancleDialogFragment = new ConfirmAndCancleDialogFragment();
		Bundle bundle = new Bundle();
		// The bean is stored under its class name, the same key initDataBeforeView reads back.
		bundle.putParcelable(FloatEditBean.class.getName(), floatEditBean);
		confirmAndCancleDialogFragment.setArguments(bundle);
		return confirmAndCancleDialogFragment;
	}

	/**
	 * 
	 * @Description : 初始化数据
	 */
	@Override
	public void initDataBeforeView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			floatEditBean = (FloatEditBean) bundle.getParcelable(FloatEditBean.class.getName());
			// Runs before onCreateView, where the base class turns this flag into setCancelable.
			setClickDimiss(floatEditBean.isCancle);
		}
	}

	/**
	 * 
	 * @Description : 根据初始化好的数据返回一个view，同时在这个方法里获取view之间的引用
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_confirm_and_cancle,
				container, false);
		titleTv = (TextView) view.findViewById(R.id.dcacf_title);
		contentTv = (TextView) view.findViewById(R.id.dcacf_conten);
		leftTv = (TextView) view.findViewById(R.id.dcacf_left_btn);
		rightTv = (TextView) view.findViewById(R.id.dcacf_right_btn);
		return view;
	}

	/**
	 * 
	 * @Description : 为view添加各种监听器
	 */
	@Override
	public void initListener() {
		leftTv.setOnClickListener(this);
		rightTv.setOnClickListener(this);
	}

	/**
	 * 
	 * @Description : 在initView以后做一些数据上的操作
	 */
	@Override
	public void initDataAfterView() {
		// Relies on the bean from arguments, so the dialog must be created through getInstance.
		titleTv.setText(floatEditBean.intentTtile);
		contentTv.setText(floatEditBean.intentContent);
		leftTv.setText(floatEditBean.leftContent);
		rightTv.setText(floatEditBean.rightContent);
	}

	/**
	 * 
	 * @Description : 自定义dialog的大小，可以去掉padding和margin
	 * @param dm
	 */
	@Override
	public void renewLayout(DisplayMetrics dm) {
		WindowManager.LayoutParams mLayoutParams = getDialog().getWindow().getAttributes();
		mLayoutParams.width = dm.widthPixels;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.gravity = Gravity.BOTTOM;
		getDialog().getWindow().setAttributes(mLayoutParams);
		getDialog().getWindow().setWindowAnimations(
				R.style.DialogAnimUpAndDown);
	}

	@Override
	public void onClick(View v) {
		if (v == leftTv) {
			rightBtnOpera.rightBtnOpera(ActionBarOperaEnum.CANCLE, null);
			// Unlike dismiss, dismissAllowingStateLoss does not fail when the activity has already
			// saved its state.
			ConfirmAndCancleDialogFragment.this.dismissAllowingStateLoss();
		} else if (v == rightTv) {
			// Either branch hands over the current object, which is null when none was set.
			if (object == null) {
				rightBtnOpera.rightBtnOpera(floatEditBean.type, null);
			} else {
				rightBtnOpera.rightBtnOpera(floatEditBean.type, object);
			}
			ConfirmAndCancleDialogFragment.this.dismissAllowingStateLoss();
		}
	}

	/**
	 * 
	 * @Description : 设置回调在哪里处理
	 * @param rightBtnOpera
	 */
	public void setRightBtnOpera(RightBtnOpera rightBtnOpera) {
		this.rightBtnOpera = rightBtnOpera;
	}

	/**
	 * 
	 * @Description : 设置点击右键时随回调传回的数据
	 * @param object
	 */
	public void setObject(Object object) {
		this.object = object;
	}
}
