/*
 * Title-less dialog with a single button that opens this app's detail settings page and then
 * closes itself. Which package name is used depends on a version number read from a system
 * property by getMiUiVersion. shoowOpenFloatDialog builds and shows the dialog in one call.
 */
package com.zalrezo.mobileanjian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.util.TelephoneUtil;

public class OpenFloatDialog extends Dialog implements View.OnClickListener{

	private Context mContext;
	public OpenFloatDialog(Context context)
	{
		super(context);
		this.mContext = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//主要是用来去掉dialog的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_open, null);

		// 点击按钮打开应用设置并关闭此对话框
		TextView btn = (TextView) root.findViewById(R.id.float_open_btn);
		btn.setOnClickListener(this);

		setContentView(root);
	}

	@Override
	public void onClick(View view) {
        int i = getMiUiVersion();
        // Version 5 uses the application singleton's package name and version 6 the context's; any
        // other number opens nothing, though the dialog is still dismissed below.
        if(5 == i){
            mContext.startActivity(Util.getAppDetailSettingIntent(mContext,BaseApplication.getInstance().getPackageName()));
        } else if (6 == i){
            mContext.startActivity(Util.getAppDetailSettingIntent(mContext,mContext.getPackageName()));
        }

        dismiss();
	}

    private int getMiUiVersion() {
    	String version = TelephoneUtil.getSystemProperty("ro.miui.ui.version.name");    
        // The first character is dropped before parsing, so a value such as "V6" yields 6; an
        // empty property falls back to 5, and a remainder that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        if (!version.equals("")) {  
        	return Integer.valueOf(version.substring(1, version.length()));  
        }
        return 5;
    }  

	public static void shoowOpenFloatDialog(Context context)
	{
		OpenFloatDialog mWaitPopView = new OpenFloatDialog(context);
		mWaitPopView.show();
	}
}
