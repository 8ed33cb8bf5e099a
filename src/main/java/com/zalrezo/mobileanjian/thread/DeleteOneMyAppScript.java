/*
 * Runnable meant for a worker thread. It deletes a single MyAppScript through ProjectHelpUtil and
 * then signals the handler with a DELETE message.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;

import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.constants.Constants;

public class DeleteOneMyAppScript implements Runnable {
	private MyAppScript myAppScript;
	private Context context;
	private Handler handler;
	private ScriptType type;

	public DeleteOneMyAppScript(MyAppScript myAppScript, Context context, ScriptType type,Handler handler) {
		this.myAppScript = myAppScript;
		this.context = context;
		this.type = type;
		this.handler = handler;
	}

	@Override
	public void run() {

		ProjectHelpUtil.deleteMyAppScript(myAppScript, context,type);
		// This message is empty, so arg1 is 0 here, unlike the list-delete tasks; receivers cannot
		// read a count from it.
		handler.sendEmptyMessage(Constants.DELETE);
	}
}
