/*
 * Makes the add-app page produce record scripts by setting the type to RECORD.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

/**
 * 添加的app是为了模拟录制
 */
public class AddAppRecordFragment extends AddAppFragment
{

    @Override
    public void setScriptType()
    {
        this.type = ScriptType.RECORD;
    }

}
