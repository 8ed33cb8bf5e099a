/*
 * Runs the IView init hooks from setContentView, once the layout is set, so findViewById already
 * works in initView.
 */
package com.zalrezo.core.content;

import com.zalrezo.core.content.loadstate.IView;

/**
 * CYJHAppCompatActivity whose setContentView runs the init hooks, as BasicActivity does.
 */
public abstract class CYJHActionBarActivity extends CYJHAppCompatActivity implements IView
{

	@Override
	public void setContentView(int layoutResID)
	{
		// super first: the hooks below look up views in this layout.
		super.setContentView(layoutResID);
		// Hook order: data before views, views, data after views, listeners.
		initDataBeforView();
		initView();
		initDataAfterView();
		initListener();
	}

	/**
	 * Empty default, so subclasses override it only when they need data before the views.
	 */
	@Override
	public void initDataBeforView()
	{

	}
}
