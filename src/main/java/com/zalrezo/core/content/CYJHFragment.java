/*
 * Splits fragment setup into hooks. initDataBeforView runs once per instance in onCreate.
 * initView, initDataAfterView, initListener and initActionbar run every time onCreateView runs,
 * which can happen again for the same instance after its view is destroyed. The view initView
 * returns is the one handed to the framework.
 */
package com.zalrezo.core.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment with fixed init hooks: initDataBeforView in onCreate, then initView,
 * initDataAfterView, initListener and initActionbar each time the view is created.
 */
public abstract class CYJHFragment extends Fragment
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Arguments are read here (type, title), before any view exists.
		initDataBeforView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The hooks run before the view is attached, so initDataAfterView and initListener work on
		// the children of the returned view.
		View view = initView(inflater, container, savedInstanceState);
		initDataAfterView();
		initListener();
		// The title is set on creation too; later shows go through onHiddenChanged in subclasses.
		initActionbar();
		return view;
	}

	/**
	 * 在 onCreate 中于 initView 之前调用
	 */
	public void initDataBeforView()
	{

	}

	/**
	 * 根据初始化好的数据返回一个view，同时在这个方法里获取view之间的引用
	 */
	public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * Runs after initView on each view creation, using the references initView stored.
	 */
	public abstract void initDataAfterView();

	/**
	 * Also runs per view creation, so listeners are bound to the new views every time.
	 */
	public abstract void initListener();

	/**
	 * 设置标题栏，默认不做处理
	 */
	public void initActionbar()
	{

	}
}
