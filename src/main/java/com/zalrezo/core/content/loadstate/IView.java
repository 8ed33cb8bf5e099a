/*
 * Init hooks that CYJHActionBarActivity runs from setContentView, in the order declared here.
 */
package com.zalrezo.core.content.loadstate;

/**
 * Init hooks of a screen or view, called in this order: data before views, views, data after
 * views, listeners.
 */
public interface IView
{

	void initDataBeforView();

	void initView();

	void initDataAfterView();

	void initListener();
}
