/*
 * Shows HowWriteScriptFragment and builds a back-button toolbar whose title the caller supplies as
 * a string resource id.
 */
package com.zalrezo.mobileanjian.activity.user;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.fragment.user.HowWriteScriptFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

/**
 * 如何编写脚本 Activity
 */
public class HowWriteScriptActivity extends AJJLBasicActivity {

	@Override
	public void initDataAfterView() {
		localSwapFragment(HowWriteScriptFragment.class.getName(), 0, false, null);
	}

	@Override
	public void iToolBarOpera(Object... obj) {
		// obj[0] must be an Integer resource id; any other type throws ClassCastException.
		String title = getString(((Integer) obj[0]).intValue());
		new ActionBarFactory().initAbForBack(this, mToolbar, title);
	}

}
