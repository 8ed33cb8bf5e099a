/*
 * Title-less activity showing a 220 dp tall prompt whose button opens this app's settings details
 * page, chosen by the number getMiUiVersion returns, and then finishes.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.TelephoneUtil;

public class DialogActivity extends Activity implements View.OnClickListener {

	private void initView() {
		// Height is converted from dp to pixels so the panel keeps its size across screen
		// densities.
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.dip2px(DialogActivity.this, 220));

		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_float_open, null);
		TextView btn = (TextView) view.findViewById(R.id.float_open_btn);
		btn.setOnClickListener(this);
		setContentView(view, mLayoutParams);
	}

	@Override
	public void onClick(View v) {
		int code = getMiUiVersion();
		// Codes 5 and 6 both open the details page for this package; any other code just finishes.
		if (5 == code) {
			startActivity(Util.getAppDetailSettingIntent(DialogActivity.this,
					BaseApplication.getInstance().getPackageName()));
		} else if (6 == code) {
			startActivity(Util.getAppDetailSettingIntent(DialogActivity.this,
					getPackageName()));
		}
		finish();
	}

	private int getMiUiVersion() {
		String version = TelephoneUtil
				.getSystemProperty("ro.miui.ui.version.name");
		// The first character of the property is dropped and the rest parsed, e.g. a value of "X6"
		// gives 6; when the property comes back empty, 5 is returned.
		if (!version.equals("")) {
			version = version.substring(1, version.length());
			return Integer.valueOf(version);
		}
		return 5;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}
}
