/*
 * Hosts ScriptEditFragment under an edit toolbar and turns the Back key into a ScriptEditEvent
 * with CANCLE on the EventBus, leaving the subscriber to decide what Back does.
 */
package com.zalrezo.mobileanjian.activity.user;

import android.view.KeyEvent;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.user.ScriptEditFragment;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

import de.greenrobot.event.EventBus;

/**
 * 脚本编辑页面
 */
public class ScriptEditActivity extends AJJLBasicActivity {

	@Override
	public void initDataAfterView() {
		localSwapFragment(ScriptEditFragment.class.getName(), mFrameLayout.getId(), false, null);
	}

	@Override
	public void iToolBarOpera(Object... obj) {
		String title = (String) obj[0];
		new ActionBarFactory().initAbForMyScriptEdit(this, mToolbar, title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyEvent = false;
		// For Back, super.onKeyDown is skipped and false is returned, so the activity's own back
		// handling does not start here. All other keys get the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EventBus.getDefault().post(new Event.ScriptEditEvent(ActionBarOperaEnum.CANCLE));
		}
		else {
			isKeyEvent = super.onKeyDown(keyCode, event);
		}
		return isKeyEvent;
	}

}
