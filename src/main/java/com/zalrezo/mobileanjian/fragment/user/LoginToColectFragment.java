/*
 * Logs in like LoginFragment, then starts the screen from IntentUtil.toFindMyColectActivity before
 * finishing.
 */
package com.zalrezo.mobileanjian.fragment.user;

import com.zalrezo.mobileanjian.utils.IntentUtil;

public class LoginToColectFragment extends LoginFragment {
    @Override
    protected void toLoginSuccess() {
        IntentUtil.toFindMyColectActivity(getActivity());
        getActivity().finish();
    }
}
