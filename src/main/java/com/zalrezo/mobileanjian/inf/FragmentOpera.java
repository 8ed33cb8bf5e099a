/*
 * swapFragment names the target fragment by class name and passes it an untyped param.
 */
package com.zalrezo.mobileanjian.inf;

/**
 * What a fragment may ask of its host activity: switch fragments, remember the current tag and
 * change the toolbar.
 */
public interface FragmentOpera {
    public void setCurrentTag(String tag);

    // 根据参数改变Toolbar
    public void iToolBarOpera(Object... args);

    public void swapFragment(String fragmentClassName, boolean isAddToBack, Object param);
}
