/*
 * Hosts PcConnectFragment in the base frame layout and hands it the Script parcelable from the
 * launching intent; this is null when the intent carries none.
 */
package com.zalrezo.mobileanjian.activity.pcconnection;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.fragment.pcconnect.PcConnectFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

public class PcConnectionActivirt extends AJJLBasicActivity {

	@Override
	public void initDataAfterView() {
		Script script = getIntent().getParcelableExtra(Script.class.getName());
		localSwapFragment(PcConnectFragment.class.getName(), mFrameLayout.getId(), false, script);
	}

	@Override
	public void iToolBarOpera(Object... obj) {
		// The caller must pass the title String as the first argument; any other type throws
		// ClassCastException.
		new ActionBarFactory().initAbForBackAndTitle(this, mToolbar, (String) obj[0]);
	}

}
