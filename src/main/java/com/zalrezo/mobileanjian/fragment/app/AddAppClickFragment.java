/*
 * Makes the add-app page produce click scripts by setting the type to CLICK.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

/**
 * 添加的app是为了模拟点击
 */
public class AddAppClickFragment extends AddAppFragment
{

    @Override
    public void setScriptType()
    {
        type = ScriptType.CLICK;
    }

}
