/*
 * Relays a download-finished broadcast onto the default EventBus as a DownloadAppSuccessEvent, so
 * subscribers such as app-info screens learn which URL completed.
 */
package com.zalrezo.mobileanjian.activity.find.receive;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.core.receiver.BroadcastReceiver;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;

import de.greenrobot.event.EventBus;

public class DownloadSuccessReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(DownloadSuccessReceive.class.getName())) {
			// The class name is used both as the action and as the extra key holding the URL.
			String url = intent.getStringExtra(DownloadSuccessReceive.class.getName());
			FindToolBoxAppInfoEvent.DownloadAppSuccessEvent evnet = new FindToolBoxAppInfoEvent.DownloadAppSuccessEvent(url);
			EventBus.getDefault().post(evnet);
		}
	}
}
