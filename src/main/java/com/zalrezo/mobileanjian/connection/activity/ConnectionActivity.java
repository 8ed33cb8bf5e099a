/*
 * Asks the user to accept or refuse a PC's connection request, naming the PC by the hostname held
 * in ConnectedPC. Every way out reports the choice to ConnectionService through startService and
 * then finishes. The accept button sends ACCEPT_WIFI_CONNECT. The refuse button, the back key on
 * the dialog and the back key on the activity all send REFUSE_WIFI_CONNECT.
 */
package com.zalrezo.mobileanjian.connection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.zalrezo.mobileanjian.connection.R;
import com.zalrezo.mobileanjian.connection.service.ConnectionService;
import com.zalrezo.mobileanjian.connection.socket.ConnectedPC;
import com.zalrezo.mobileanjian.connection.service.ServiceConstants;

/**
 * 
 * 类名：ConnectionActivity <br>
 * 描述：展示PC连接请求确认对话框的界面<br>
 * 
 */
public class ConnectionActivity extends Activity {
	/**
	 * The application context is used both for the service intents and for starting the service
	 * from the dialog listeners.
	 */
	private Context mContext = null;
	private AlertDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_request);

		mContext = getApplicationContext();

		showWifiConfirmDialog();

	}

	/**
	 * 展现wifi连接请求确认界面
	 */
	private void showWifiConfirmDialog() {
		String title = getString(R.string.wifi_connect_dlg_title);
		// The format string receives the current PC hostname as its single argument.
		String content = String.format(getString(R.string.wifi_connect_dlg_content),
		      ConnectedPC.getInstance().getHostname());

		// Any earlier dialog is dismissed before a new one is built, so only one confirmation
		// stays on screen.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
		dlgBuilder.setTitle(title).setMessage(content).setPositiveButton(R.string.wifi_connect_dlg_posbtn_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(mContext, ConnectionService.class);
				intent.putExtra(ServiceConstants.SERVICE_ACT, ServiceConstants.ACCEPT_WIFI_CONNECT);
				mContext.startService(intent);

				finish();
			}
		}).setNegativeButton(R.string.wifi_connect_dlg_negbtn_text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(mContext, ConnectionService.class);
				intent.putExtra(ServiceConstants.SERVICE_ACT, ServiceConstants.REFUSE_WIFI_CONNECT);
				mContext.startService(intent);

				finish();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back on the dialog counts as a refusal. Returning false lets the dialog still
				// apply its default key handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					Intent intent = new Intent(mContext, ConnectionService.class);
					intent.putExtra(ServiceConstants.SERVICE_ACT, ServiceConstants.REFUSE_WIFI_CONNECT);
					mContext.startService(intent);

					finish();
				}

				return false;
			}
		});

		mDialog = dlgBuilder.create();
		// Touching outside cannot dismiss the dialog, so the buttons and the back key are the only
		// exits, and each of them sends a reply.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	private void sendConnectBroadcast(int connType) {

		Intent intent = new Intent(ConnectedPC.ACTION_CONNECT);
		intent.putExtra(ConnectedPC.EXTRA_CONNECT, connType);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reaching the activity itself is also treated as a refusal before the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(mContext, ConnectionService.class);
			intent.putExtra(ServiceConstants.SERVICE_ACT, ServiceConstants.REFUSE_WIFI_CONNECT);
			mContext.startService(intent);

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
