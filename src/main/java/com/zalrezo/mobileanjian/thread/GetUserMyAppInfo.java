/*
 * Rebuilds the app-folder list for one script type by reconciling the database records with the
 * subfolders of the script directory, then posts the result on EventBus. Each subfolder becomes a
 * MyApp. One that matches a stored record (by MyApp equality) updates that record and keeps its
 * id; one with no match is queued as new. Records whose folder no longer exists are dropped, the
 * table is rewritten with the merged list, and the list is sorted newest first. An uncategorised
 * entry for the root folder and the how-to-write-scripts entry are then put at the front.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;

import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.event.AppEvent;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 1. APP管理的数据整理， 需要把MyApp表中不存在文件的移除
 *  2. 需要计算每个APP的脚本数量。 
 */
public class GetUserMyAppInfo implements Runnable {
	private List<MyApp> myApps = new ArrayList<MyApp>();
	private Context context;
	private ScriptType type;

	public GetUserMyAppInfo(Context context, ScriptType type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public void run() {
		boolean isExistFirstRun = false;
		String dirPath = PathUtil.getMobileAnjianScriptPath();
		File dirPathFile = new File(dirPath);
		// 获取当前类型首先运行的脚本记录
		String firstRunScript = ProjectHelpUtil.getFirstRunKeyShareValue(type);
		// 2. 全部以数据库数据为主。 整理数据库数据
		myApps = new MyAppDao(context).queryUserMyAppsForScripType(type);
		if (myApps == null) {
			myApps = new ArrayList<MyApp>();
		}
		List<MyApp> newMyApps = new ArrayList<MyApp>();
		// 遍历目录下的数据获取新增的文件夹
		File[] files = dirPathFile.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
		});
		// listFiles returns null if the script path is missing or not a directory; that is treated
		// as no folders.
		if (files == null) {
			files = new File[0];
		}
		for (File file : files) {
			MyApp myApp = new MyApp();
			// 把文件夹名称作为用户标识
			myApp.userName = file.getName();
			myApp.dirPathName = file.getPath();
			myApp.type = type;
			if (myApp.imagePath != null && new File(myApp.imagePath).exists()) {
				myApp.isImageExist = true;
			}
			// Appending the separator makes the match a whole folder name: for a folder ending in
			// abc, a first-run path under abcd does not match.
			if (firstRunScript != null && firstRunScript.contains(myApp.dirPathName + File.separator)) {
				isExistFirstRun = true;
				myApp.isCurrentApp = true;
			} else {
				myApp.isCurrentApp = false;
			}
			if (file.list() == null) {

			}
			myApp.scriptNum = ProjectHelpUtil.getScriptNumber(new File(myApp.dirPathName));
			myApp.lastModifie = file.lastModified();
			// 数据库不包含的用户名, 需要添加到对应的列表中
			if (!myApps.contains(myApp)) {
				newMyApps.add(myApp);
			} else {
				// The stored record is updated in place, and the id copied from it first lets the
				// row keep its identity.
				MyApp newMyApp = myApps.get(myApps.indexOf(myApp));
				myApp.id = newMyApp.id;
				newMyApp.setMyApp(myApp);
			}
		}
		// 3.对比新旧的目录数据， 之前数据库中存储的, 却在新的目录中找不到，就需要移除.
		Iterator<MyApp> iterator = myApps.iterator();
		while (iterator.hasNext()) {
			MyApp next = iterator.next();
			File file = new File(next.dirPathName);
			if (!file.exists()) {
				// 从列表中移除
				iterator.remove();
			}
		}
		myApps.addAll(newMyApps);
		// 4. 把整理后的数据存储到数据库中。
		new MyAppDao(context).deteMyAppForName();
		new MyAppDao(context).batchInsert(myApps);
		// 5. 排序之后，呈现到界面
		Collections.sort(myApps, new MyAppComparator());
		// 未分类MyApp构造出来。 设置到myApps中
		MyApp notclassifiedMyApp = new MyApp();
		notclassifiedMyApp.isImageExist = false;
		notclassifiedMyApp.dirPathName = dirPath;
		notclassifiedMyApp.userName = "未分类";
		notclassifiedMyApp.type = type;
		// The root path is a prefix of every subfolder path, so this also matches scripts inside
		// subfolders. isExistFirstRun keeps the mark on the subfolder in that case.
		if (firstRunScript != null && firstRunScript.contains(notclassifiedMyApp.dirPathName)) {
			if (!isExistFirstRun) {
				notclassifiedMyApp.isCurrentApp = true;
			}
		}
		notclassifiedMyApp.scriptNum = ProjectHelpUtil.getScriptNumber(new File(notclassifiedMyApp.dirPathName));
		myApps.add(0, notclassifiedMyApp);
		// “如何写脚本”条目放在列表最前面
		MyApp howWriteScriptMyApp = new MyAppDao(context).queryMyAppsForHowWriteScript(type);
		// This is also inserted at index 0, so it ends up first and the uncategorised entry moves
		// to second.
		myApps.add(0, howWriteScriptMyApp);
		EventBus.getDefault().post(new AppEvent.UserAppListAdapterUpdateEvent(myApps));
	}

	class MyAppComparator implements Comparator<MyApp> {
		@Override
		public int compare(MyApp lhs, MyApp rhs) {
			// The reversed difference sorts newest first: with lhs 200 and rhs 100, dValue is
			// -100, so lhs comes first. The sign is mapped to -1, 0 or 1 because the long
			// difference cannot be returned as an int.
			long dValue = rhs.lastModifie - lhs.lastModifie;
			if (dValue > 0) {
				return 1;
			} else if (dValue < 0) {
				return -1;
			}
			return 0;
		}
	}
}
