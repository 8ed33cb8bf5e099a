/*
 * Turns the system broadcasts for package added and package removed into EventBus events that
 * carry the intent's data string. Any other action is ignored. Subscribers decide from these
 * events whether a download button shows open or install.
 */
package com.zalrezo.mobileanjian.activity.find.receive;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.core.receiver.BroadcastReceiver;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;

import de.greenrobot.event.EventBus;

/**
 * 应用安装、卸载的系统广播：下载按钮据此显示"打开"或回到安装/下载。
 * The events carry the broadcast's data string, "package:" + the package name.
 */
public class AppInstallReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// On Android, replacing an app also sends REMOVED and then ADDED for the same package, so
		// subscribers can get both events for one update.
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			EventBus.getDefault().post(new FindToolBoxAppInfoEvent.InstallAppSuccessEvent(intent.getDataString()));
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			EventBus.getDefault().post(new FindToolBoxAppInfoEvent.RemoveAppSuccessEvent(intent.getDataString()));
		}
	}
}
