/*
 * Moves the given scripts from removeMyApp to addMyApp off the UI thread through
 * ProjectHelpUtil.moveMyAppScripts. It then reports to the Handler with what Constants.MOVE, the
 * returned count in arg1 and the destination app in obj.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.constants.Constants;

import java.util.List;

public class MoveListMyAppScripts implements Runnable {
	private MyApp addMyApp;
	private MyApp removeMyApp;
	private List<MyAppScript> myAppScripts;
	private Handler mHandler;
	private Context mContext;

	public MoveListMyAppScripts(MyApp addMyApp, MyApp removeMyApp, List<MyAppScript> myAppScripts, Handler mHandler,
			Context mContext) {
		this.addMyApp = addMyApp;
		this.removeMyApp = removeMyApp;
		this.myAppScripts = myAppScripts;
		this.mHandler = mHandler;
		this.mContext = mContext;
	}

	@Override
	public void run() {
		int count = ProjectHelpUtil.moveMyAppScripts(addMyApp, removeMyApp, myAppScripts);
		// 把移动的数量和目标APP通知给界面
		Message message = mHandler.obtainMessage();
		// arg1 holds whatever count moveMyAppScripts returned. It is the only result of the move
		// that the receiver is given.
		message.arg1 = count;
		message.obj = addMyApp;
		message.what = Constants.MOVE;
		mHandler.sendMessage(message);
	}
}
