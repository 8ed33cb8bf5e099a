/*
 * Reads the saved app selection from the shared selection file on a background thread and returns
 * it to the caller's Handler. The file is parsed as a JSON list of MyApp with Gson. A message is
 * sent in every case, but it carries the list and what 273 only when at least one entry was
 * parsed.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GetSelectAppInfo implements Runnable {
	private Context context;
	private Handler myHandler;

	public GetSelectAppInfo(Context context, Handler myHandler) {
		this.context = context;
		this.myHandler = myHandler;
	}

	@Override
	public void run() {
		 // Obtained before any reading so that the same message goes out whether or not anything
		 // was found.
		 Message message = myHandler.obtainMessage();
		 // 读取之前被选中的App列表
		String readFileContent = FileUtils.readFileContent(Constants.SHARE_SELECT_APP_FILE);
		if (!readFileContent.equals("")) {
			List<MyApp> selectAppPackageNames = new Gson().fromJson(readFileContent, new TypeToken<List<MyApp>>() {
			}.getType());
			// A non-empty parse is copied into a new ArrayList, so the message holds that copy and
			// not Gson's list object.
			if (!selectAppPackageNames.isEmpty() && selectAppPackageNames.size() > 0) {
				List<MyApp> selectAppInfos = new ArrayList<MyApp>();
				for (MyApp myApp : selectAppPackageNames) {
					selectAppInfos.add(myApp);
				}
				if (!selectAppInfos.isEmpty()) {
					message.obj = selectAppInfos;
					message.what = 273;
				}
			}
		}
		myHandler.sendMessage(message);
	}
}
