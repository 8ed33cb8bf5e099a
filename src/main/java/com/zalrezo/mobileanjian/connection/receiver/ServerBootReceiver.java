/*
 * Starts the connection service with the start-server request when a broadcast with the expected
 * action arrives; other actions start nothing.
 */
package com.zalrezo.mobileanjian.connection.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrezo.mobileanjian.connection.service.ConnectionService;
import com.zalrezo.mobileanjian.connection.service.ServiceConstants;

public class ServerBootReceiver extends BroadcastReceiver {
	
	private static final String ACTION = "com.zalrezo.socket.receiver.code_20140310";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && intent.getAction().equals(ACTION)) {
			Intent i = new Intent(context, ConnectionService.class);
			// The service treats this request as a no-op because its servers start in onCreate, so
			// this intent only makes sure the service exists.
			i.putExtra(ServiceConstants.SERVICE_ACT, ServiceConstants.START_SERVER);
			context.startService(i);
		}
	}

}
