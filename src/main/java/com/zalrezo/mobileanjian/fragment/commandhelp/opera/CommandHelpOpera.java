/*
 * Builds a request whose query parameters encode the given time, then sends a GET for the command
 * list through the shared HTTP helper, passing itself as the sender.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.opera;

import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.ViewOpera;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.request.CommandHelpRequest;

/**
 * 命令帮助的加载数据类
 */
public class CommandHelpOpera implements ViewOpera {

	public void loadData(String Time, ActivityHttpHelper activityHttpHelper) {
		CommandHelpRequest commandHelpRequest = new CommandHelpRequest();
		commandHelpRequest.setTime(Time);
		try {
			activityHttpHelper.sendGetRequest(this, "http://app.example/api/CommandList?"
					+ commandHelpRequest.toPrames());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
