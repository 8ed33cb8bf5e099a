/*
 * Fills two lists owned by the caller on a background thread. It appends the saved selection from
 * the shared selection file to selectAppPackageNames, then appends to appInfos what
 * PackageExUtil.getUserAndFilter returns for that combined selection, and finally signals
 * Constants.CHECK.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.AppInfo;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.PackageExUtil;
import com.zalrezo.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GetThirdAppThread implements Runnable {
	private Context context;
	private Handler myHandler;
	private List<MyApp> selectAppPackageNames;
	private List<AppInfo> appInfos;

	public GetThirdAppThread(Handler myHandler, List<AppInfo> appInfos, Context context,
			List<MyApp> selectAppPackageNames) {
		this.appInfos = appInfos;
		this.myHandler = myHandler;
		this.context = context;
		this.selectAppPackageNames = selectAppPackageNames;

	}

	@Override
	public void run() {
		String readFileContent = FileUtils.readFileContent(Constants.SHARE_SELECT_APP_FILE);
		if (!readFileContent.equals("")) {
			List<MyApp> myApps = new Gson().fromJson(readFileContent, new TypeToken<List<MyApp>>() {
			}.getType());
			// addAll keeps whatever the caller's list already held.
			selectAppPackageNames.addAll(myApps);
		}

		// This runs after the merge, so the filter sees both the entries that were preloaded and
		// the ones that were saved.
		appInfos.addAll(PackageExUtil.getUserAndFilter(context, selectAppPackageNames));
		// The message is empty because the results live in the lists the caller passed in, which
		// it should read only after CHECK arrives.
		myHandler.sendEmptyMessage(Constants.CHECK);
	}
}
