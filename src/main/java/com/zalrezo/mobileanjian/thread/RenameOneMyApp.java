/*
 * Renames one app folder on a background thread through ProjectHelpUtil.renameMyApp, passing the
 * list, script type, new name and startIndex. It tells the Handler the outcome:
 * Constants.NOT_RENAME when the helper returns null, otherwise Constants.RENAME with the renamed
 * MyApp in obj.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.constants.Constants;

import java.util.List;

public class RenameOneMyApp implements Runnable {
	private List<MyApp> myApps;
	private ScriptType type;
	private String name;
	private Context context;
	private Handler handler;
	private int startIndex;

	public RenameOneMyApp(List<MyApp> myApps, ScriptType type, String name, Context context, Handler handler,
			int startIndex) {
		this.myApps = myApps;
		this.type = type;
		this.name = name;
		this.context = context;
		this.handler = handler;
		this.startIndex = startIndex;
	}

	@Override
	public void run() {
		MyApp myApp = ProjectHelpUtil.renameMyApp(myApps, type, name, context, startIndex);
		// Obtained before the branch so that exactly one message is sent for either outcome.
		Message message = handler.obtainMessage();
		// 返回null表示重命名失败
		if (myApp == null) {
			message.what = Constants.NOT_RENAME;
		} else {
			message.obj = myApp;
			message.what = Constants.RENAME;
		}
		handler.sendMessage(message);
	}
}
