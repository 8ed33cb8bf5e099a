/*
 * Renames the first checked script in the list to the given name on a background thread. It then
 * reports that script to the Handler under Constants.RENAME.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mobileanjian.constants.Constants;

import java.util.List;

public class RenameListMyAppScript implements Runnable {
	private List<MyAppScript> myAppScripts;
	private String name;
	private Context context;
	private Script script;

	private Handler handler;

	public RenameListMyAppScript(List<MyAppScript> myAppScripts, String name, Context context, Script script,
			Handler handler) {
		this.myAppScripts = myAppScripts;
		this.name = name;
		this.context = context;
		this.script = script;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 根据传入的name修改第一个被选中脚本的名称
		for (MyAppScript myAppScript : myAppScripts) {
			// Only the first checked entry is renamed, because break ends the loop. If several are
			// checked, the rest keep their names; if none are checked, no message is sent at all.
			if (myAppScript.isChecked) {
				ProjectHelpUtil.renameMyAppScript(myAppScript, name);
				Message message = handler.obtainMessage();
				message.what = Constants.RENAME;
				message.obj = myAppScript;
				handler.sendMessage(message);
				break;
			}
		}
	}
}
