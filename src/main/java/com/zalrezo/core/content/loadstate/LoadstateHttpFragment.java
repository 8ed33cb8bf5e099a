/*
 * LoadStateFragment plus one abstract load call for network content.
 */
package com.zalrezo.core.content.loadstate;

/**
 * Load-state fragment whose content comes from the network, page by page.
 */
public abstract class LoadstateHttpFragment extends LoadStateFragment
{

	/**
	 * What action means is set by each subclass.
	 */
	public abstract void loadData(int action);
}
