/*
 * Shows a script's .rtd file in a JavaScript-enabled WebView. The .rtd path is derived from the
 * prop file path passed in the intent, and the toolbar title is the script name parsed from that
 * same path. The screen closes itself when a local broadcast with the destroy action arrives. Its
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.zalrezo.mobileanjian.connection.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalrezo.mobileanjian.connection.R;
import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.mobileanjian.ipc.utils.FileUtils;
import com.zalrezo.mobileanjian.ipc.utils.MiscUtils;

import java.io.File;

/**
 * 
 * 类名：PreviewRtdActivity <br>
 * 描述：用于rtd文件的预览<br>
 * 
 */
public class PreviewRtdActivity extends AppCompatActivity {

	private WebView webView;
	private String propFilepath;
	private String rtdFilepath;
	private LocalBroadcastManager mLbm;
	private BroadcastReceiver mBr;
	private IntentFilter mFilter;
	/**
	 * Static handle to the most recently created instance, assigned at the end of onCreate.
	 */
	public static PreviewRtdActivity mThis = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previewrtd);

		// This must run before initWebView because it computes rtdFilepath, which initWebView
		// reads.
		initFilepathFromIntent(this.getIntent());
		initWebView();

		mLbm = LocalBroadcastManager.getInstance(this);
		mBr = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				CLog.i("receive local broadcast.");
				finish();
			}
		};
		mFilter = new IntentFilter();
		mFilter.addAction(ActivityConstants.LOCAL_ACTION_REFRESH_RTD_ACTIVITY_DESTROY);
		mLbm.registerReceiver(mBr, mFilter);
		mThis = this;
	}

	private void initFilepathFromIntent(Intent intent) {
		propFilepath = intent.getStringExtra(ActivityConstants.EXTRA_PROP_FILE_PATH);

		CLog.i("Connection", "propFilePath: " + propFilepath);

		Toolbar toolbar = (Toolbar) findViewById(R.id.ui_toolbar);
		toolbar.setTitle(MiscUtils.parseScriptName(propFilepath));
		setSupportActionBar(toolbar);

		// The .rtd file is expected beside the prop file under the same base path, with only the
		// extension changed.
		rtdFilepath = FileUtils.getBaseFilePath(propFilepath) + ".rtd";
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview_previewrtd);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// If the .rtd file is absent, nothing is loaded and the WebView stays blank.
		if (new File(rtdFilepath).exists()) {
			String url = "file://" + rtdFilepath;
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the receiver added in onCreate, so no broadcast can finish an already
		// destroyed activity.
		mLbm.unregisterReceiver(mBr);
	}
}
