/*
 * Describes the device and the app in public fields filled at construction. BasePostRequestInfo
 * turns these by reflection into signed POST parameters, keyed by these exact field names.
 */
package com.zalrezo.mobileanjian.model.request;

import android.os.Build;

import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.TelephoneUtil;

public class AddTemporaryRootRequestInfo extends BasePostRequestInfo
{
    public String KernelVersion;
    public String PhoneModel;
    public String AndrewsVersion;
    public String SystemVersion;
    public String AnJianVersion;

    /**
     * Not set here; if it is left null, it is sent as the text "null".
     */
    public String Status;

    public AddTemporaryRootRequestInfo()
    {
        KernelVersion = Util.getLinuxCore_Ver();
        PhoneModel = Build.MODEL;
        AndrewsVersion = "" + Build.VERSION.RELEASE;
        SystemVersion = Build.VERSION.INCREMENTAL;

        AnJianVersion = TelephoneUtil.getVersionName(BaseApplication.getInstance());
    }
}
