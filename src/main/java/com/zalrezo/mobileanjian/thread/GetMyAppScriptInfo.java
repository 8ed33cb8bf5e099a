/*
 * Background scan of one MyApp's directory for .prop script files. It builds MyAppScript entries
 * with modify time, size, display mode and a current-runtime mark, sorts them newest first and
 * posts the list to the handler as a CHECK message in obj.
 */
package com.zalrezo.mobileanjian.thread;

import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.model.ScriptSetEnum;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.StringUtil;
import com.zalrezo.mobileanjian.constants.Constants;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 获取myapp对应的脚本信息
 */
public class GetMyAppScriptInfo implements Runnable {

	private ScriptType type;
	private MyApp myApp;
	private Handler myHandler;

	public GetMyAppScriptInfo(MyApp myApp, Handler handler,ScriptType type) {
		this.myApp = myApp;
		myHandler = handler;
		this.type = type;
	}

	@Override
	public void run() {
		// The constructor's type only selects the default mode and the run-path key; each script's
		// type comes from myApp.
		ScriptSetEnum scriptSetEnum = ProjectHelpUtil.getScriptSetEnum(type);
		final String runPathShare = ProjectHelpUtil.getFirstRunKeyShareValue(type);
		List<MyAppScript> myAppScripts = new ArrayList<MyAppScript>();
		File dir = new File(myApp.dirPathName);
		File[] filesTemp = dir.listFiles(new FileFilter() {

			@Override
			public boolean accept(File mqFile) {
				if (!mqFile.isDirectory() && mqFile.getPath().endsWith(".prop")) {
					return true;
				}
				return false;
			}
		});
		// listFiles returns null when the directory is missing or unreadable; an empty list is
		// posted so the handler still receives a CHECK message.
		if (null == filesTemp) {
			Message msg = myHandler.obtainMessage();
			msg.obj = myAppScripts;
			msg.what = Constants.CHECK;
			myHandler.sendMessage(msg);
			return;
		}
		for (File mqFile : filesTemp) {
			MyAppScript myAppScript = new MyAppScript();
			myAppScript.type = myApp.type;
			myAppScript.script = ProjectHelpUtil.getScriptFromFile(mqFile);
			// Files that ProjectHelpUtil cannot turn into a script are skipped.
			if (null == myAppScript.script)
				continue;
			myAppScript.scriptPath = myAppScript.script.getPROPFile().getPath();

			long modifyTime;
            // MQ file time when present, otherwise the MQE file's; a missing file gives 0, which
            // sorts last.
            if (myAppScript.script.getMQFile().exists()) {
                modifyTime =  myAppScript.script.getMQFile().lastModified();
            } else {
                modifyTime =  myAppScript.script.getMQEFile().lastModified();
            }

			myAppScript.lastModifyTime = modifyTime;
			// Total size of every file in dir that belongs to this script id, formatted by
			// StringUtil.
			myAppScript.fileLength = StringUtil.parseLongToKbOrMb(ProjectHelpUtil.getFileAllSize(dir, myAppScript.script.getId()), 0);

			// Scripts are never marked running unless their app is the current one, even when the
			// path matches.
			if (myApp.isCurrentApp) {
				if (runPathShare.contains(myAppScript.scriptPath)) {
					myAppScript.isCurrentRuntime = true;
				}
			}
			myAppScript.scriptSetEnum = scriptSetEnum;
			// A UI file overrides the type's default mode with THIRD_PAGE.
			if (myAppScript.script.getUIFile().exists()) {
				myAppScript.scriptSetEnum = ScriptSetEnum.THIRD_PAGE;
			}
			myAppScripts.add(myAppScript);
		}
		Collections.sort(myAppScripts, new MyAppScriptComparator());
		Message msg = myHandler.obtainMessage();
		msg.obj = myAppScripts;
		msg.what = Constants.CHECK;
		myHandler.sendMessage(msg);
	}

	class MyAppScriptComparator implements Comparator<MyAppScript> {

		@Override
		public int compare(MyAppScript lhs, MyAppScript rhs) {
			// Newest first, by the sign of the long difference; for example, lhs 5000 and rhs 2000
			// give -3000, so lhs comes first.
			long sortNum = rhs.lastModifyTime - lhs.lastModifyTime;
			int res = 0;
			if (sortNum > 0) {
				res = 1;
			} else if (sortNum < 0) {
				res = -1;
			}
			return res;
		}
	}
}
