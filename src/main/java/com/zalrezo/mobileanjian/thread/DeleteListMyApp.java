/*
 * Runnable meant for a worker thread. It deletes MyApp entries of one script type through
 * ProjectHelpUtil, starting at startIndex, then reports how many were deleted to the handler's
 * thread in a DELETE message.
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

public class DeleteListMyApp implements Runnable {
	private List<MyApp> myApps;
	private ScriptType type;
	private Context context;
	private Handler handler;
	private int startIndex;
	public DeleteListMyApp(List<MyApp> myApps, ScriptType type, Context context, Handler handler, int startIndex) {
		this.myApps = myApps;
		this.type = type;
		this.context = context;
		this.handler = handler;
		this.startIndex = startIndex;
	}

	@Override
	public void run() {
		int num = ProjectHelpUtil.deleteMyApp(myApps, type, context,startIndex);
		// obtainMessage takes a pooled Message already targeted at this handler. arg1 carries the
		// count that deleteMyApp returned.
		Message msg = handler.obtainMessage();
		msg.what = Constants.DELETE;
		msg.arg1 = num;
		handler.sendMessage(msg);
	}

}
