/*
 * Logs in like LoginFragment, then starts the posted screen through IntentUtil before finishing
 * the activity.
 */
package com.zalrezo.mobileanjian.fragment.user;

import com.zalrezo.mobileanjian.utils.IntentUtil;

public class LoginToPostedFragment extends LoginFragment {
    @Override
    protected void toLoginSuccess() {
        IntentUtil.toPostedActivity(getActivity());
        getActivity().finish();
    }
}
