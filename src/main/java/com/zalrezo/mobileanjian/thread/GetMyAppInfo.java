/*
 * Reconciles the database's MyApp records for one script type with the entries in that type's
 * directory. It updates matched records, adds new non-empty directories and drops empty or
 * vanished ones. It then replaces the stored rows, sorts newest first, puts an "uncategorized"
 * root entry in front when the root holds scripts, and posts the list as a CHECK message.
 */
package com.zalrezo.mobileanjian.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.constants.Constants;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GetMyAppInfo implements Runnable {
	private Context context;
	private ScriptType type;
	private Handler myHandler;
	/**
	 * Replaced by the database query in run.
	 */
	private List<MyApp> myApps = new ArrayList<MyApp>();

	public GetMyAppInfo(Handler handler, final Context context, ScriptType type) {
		myHandler = handler;
		this.context = context;
		this.type = type;
	}

	@Override
	public void run() {

		boolean isExistFirstRun = false;
		// Obtained now but sent only after the merge finishes.
		Message msg = myHandler.obtainMessage();
		String firstRunScript = ProjectHelpUtil.getFirstRunKeyShareValue(type);
		String dirPathShare = ProjectHelpUtil.getDirPath(type);
		myApps = new MyAppDao(context).queryMyAppsForScripType(type);
		if (null == myApps)
			myApps = new ArrayList<MyApp>();
		File file = new File(dirPathShare);
		List<MyApp> myAppsTemp = new ArrayList<MyApp>();

		File[] files = file.listFiles(new FileFilter() {

			@Override
			public boolean accept(File file) {
				// Accepts every listed entry, plain files as well as directories.
				return file.exists();
			}
		});
		// 目录不存在时按空列表处理
		if (null == files) {
			files = new File[0];
		}
		for (File f : files) {
			MyApp myApp = new MyApp();
			myApp.userName = f.getName();
			myApp.dirPathName = f.getPath();
			myApp.type = type;
			if (null != myApp.imagePath) {
				File imageFile = new File(myApp.imagePath);
				if (imageFile.exists()) {
					myApp.isImageExist = true;
				}
			}

			// The trailing separator stops a directory named "game" from matching a stored path
			// inside "game2/".
			if (firstRunScript.contains(myApp.dirPathName + File.separator)) {
				isExistFirstRun = true;
				myApp.isCurrentApp = true;
			} else {
				myApp.isCurrentApp = false;
			}
			myApp.lastModifie = f.lastModified();
			myApp.scriptNum = ProjectHelpUtil.getScriptNumber(new File(myApp.dirPathName));
			// contains, indexOf and remove all rely on MyApp.equals to pair a disk entry with its
			// database record.
			if (!myApps.contains(myApp)) {
				// New directories with no scripts are not added.
				if (myApp.scriptNum != 0) {
					myAppsTemp.add(myApp);
				}
			} else {
				// A known directory that no longer holds scripts is dropped from the records.
				if (myApp.scriptNum == 0) {
					myApps.remove(myApp);
					continue;
				}
				int index = myApps.indexOf(myApp);
				MyApp dbApp = myApps.get(index);
				// Carries the database id, image path and package name over to the fresh entry,
				// then passes it to dbApp.setMyApp.
				myApp.id = dbApp.id;
				myApp.imagePath = dbApp.imagePath;
				myApp.packageName = dbApp.packageName;
				if (null != dbApp.imagePath) {
					File f2 = new File(dbApp.imagePath);
					if (f2.exists()) {
						myApp.isImageExist = true;
					}
				}
				dbApp.setMyApp(myApp);
			}
		}
		// 移除目录已不存在的应用
		Iterator<MyApp> it = myApps.iterator();
		// Removes through the iterator, which avoids ConcurrentModificationException.
		while (it.hasNext()) {
			MyApp myApp = it.next();
			File f = new File(myApp.dirPathName);
			if (!f.exists()) {
				it.remove();
			}
		}
		myApps.addAll(myAppsTemp);
		// All rows for this type are deleted, then the merged list is inserted, so the table ends
		// up matching the list.
		new MyAppDao(context).deleteMyAppsForScripType(type);
		new MyAppDao(context).batchInsert(myApps);
		// Sorting after the insert leaves the stored order unaffected.
		Collections.sort(myApps, new MyAppComparator());
		// The pseudo entry for the root directory is built after the insert, so it is never saved.
		MyApp myApp = new MyApp();
		myApp.isImageExist = false;
		myApp.dirPathName = dirPathShare;
		myApp.userName = "未分类";
		myApp.type = type;
		// The root path is a prefix of every subdirectory's path, so a substring match here would
		// also hit scripts in subdirectories; isExistFirstRun keeps just one entry marked current.
		if (firstRunScript.contains(myApp.dirPathName) && !isExistFirstRun) {
			myApp.isCurrentApp = true;
		}
		myApp.scriptNum = ProjectHelpUtil.getScriptNumber(new File(myApp.dirPathName));
		if (myApp.scriptNum > 0) {
			// Index 0 puts it ahead of the sorted entries.
			myApps.add(0, myApp);
		}

		msg.what = Constants.CHECK;
		msg.obj = myApps;
		myHandler.sendMessage(msg);
	}

	class MyAppComparator implements Comparator<MyApp> {

		@Override
		public int compare(MyApp lhs, MyApp rhs) {
			// Newest directory first; only the sign of the long difference is returned, so nothing
			// is truncated.
			long sortNum = rhs.lastModifie - lhs.lastModifie;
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
