/*
 * Adds a new SettingFragment to the base frame layout through the platform android.app
 * FragmentManager, not the support one, then builds a back toolbar titled from R.string.set.
 */
package com.zalrezo.mobileanjian.activity.user;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.fragment.user.SettingFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

public class SettingActivity extends AJJLBasicActivity {

	@Override
	public void initDataAfterView() {
		FragmentManager fragmentManager = getFragmentManager();
		SettingFragment mSettingFragment = new SettingFragment();
		FragmentTransaction mBeginTransaction = fragmentManager.beginTransaction();
		// Uses add, not replace, so each run of this method puts one more SettingFragment into the
		// container.
		mBeginTransaction.add(mFrameLayout.getId(), mSettingFragment);
		mBeginTransaction.commit();

		new ActionBarFactory().initAbForBack(this, mToolbar, getString(R.string.set));
	}

}
