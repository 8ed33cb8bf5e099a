/*
 * Runnable meant for a worker thread. It deletes a list of MyAppScript entries of one type through
 * ProjectHelpUtil, then posts a DELETE message to the handler with the number deleted in arg1.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.constants.Constants;

import java.util.List;

public class DeleteListMyAppScript implements Runnable {
	private List<MyAppScript> myAppScripts;
	private Context context;
	private Handler handler;
	private ScriptType type;
	public DeleteListMyAppScript(List<MyAppScript> myAppScripts, Context context, Handler handler, ScriptType type) {
		this.myAppScripts = myAppScripts;
		this.context = context;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public void run() {

		int num = ProjectHelpUtil.deleteMyAppScript(myAppScripts,type, context);

		// The count goes in arg1 so the receiver can tell how many of the requested scripts were
		// removed.
		Message msg = handler.obtainMessage();
		msg.what = Constants.DELETE;
		msg.arg1 = num;
		handler.sendMessage(msg);
	}
}
