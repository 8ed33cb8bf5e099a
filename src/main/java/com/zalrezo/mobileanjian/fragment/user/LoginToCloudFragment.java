/*
 * Logs in like LoginFragment, then opens the cloud script screen before finishing the activity.
 */
package com.zalrezo.mobileanjian.fragment.user;

import com.zalrezo.mobileanjian.utils.IntentUtil;

public class LoginToCloudFragment extends LoginFragment {
    @Override
    protected void toLoginSuccess() {
        IntentUtil.toCloudScriptActivity(getActivity());
        getActivity().finish();
    }

}
