/*
 * Renames one script to the given name on a background thread. It then sends Constants.RENAME with
 * the same MyAppScript object in obj, whatever renameMyAppScript did.
 */
package com.zalrezo.mobileanjian.thread;

import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.constants.Constants;

public class RenameOneMyAppScript implements Runnable {
	private MyAppScript myAppScript;
	private String name;
	private Handler handler;

	public RenameOneMyAppScript(MyAppScript myAppScript, String name, Handler handler) {
		this.myAppScript = myAppScript;
		this.name = name;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 根据传入的name修改脚本名称
		ProjectHelpUtil.renameMyAppScript(myAppScript, name);
		Message message = handler.obtainMessage();
		message.what = Constants.RENAME;
		message.obj = myAppScript;
		handler.sendMessage(message);
	}
}
