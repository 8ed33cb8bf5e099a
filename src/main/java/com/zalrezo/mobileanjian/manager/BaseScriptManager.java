/*
 * Base for script managers that are bound to a Context. Subclasses implement the create, save,
 * restore and destroy hooks, and removeFloat lets them detach a floating view, ignoring null.
 */
package com.zalrezo.mobileanjian.manager;

import android.content.Context;

import com.zalrezo.mobileanjian.view.floatview.control.BaseFloat;

public abstract class BaseScriptManager {

    public abstract void onCreate();

    public abstract void onSave();

    public abstract void restore();

    public abstract void onDestory();

    protected Context mContext;

    public BaseScriptManager(Context mContext) {
        this.mContext = mContext;
    }

    public void removeFloat(BaseFloat view) {
        if (view != null)
            view.removeFloat();
    }
}
