/*
 * Handles a broadcast announcing a downloaded script archive, then starts that script in the
 * floating service. The broadcast is acted on only when its URL is the one ScriptDownloadManager
 * currently holds. The archive is unpacked once into a folder named by the URL's MD5, and later
 * broadcasts reuse that folder's .prop file. The shared isRun flag is set before launching, and no
 * launch happens while it is set.
 */
package com.zalrezo.mobileanjian.activity.find.receive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrezo.core.manager.ActivitysManager;
import com.zalrezo.core.receiver.BroadcastReceiver;
import com.zalrezo.mobileanjian.activity.find.manager.ScriptDownloadManager;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.util.MD5Util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class MqeScriptReceive extends BroadcastReceiver {

	/**
	 * Extra keys: URL identifies the download, FILE is the local archive path passed to MqAgent
	 * for unpacking.
	 */
	public static final String URL = "MqeScriptReceive.url";
	public static final String FILE = "MqeScriptReceive.file";

	@Override
	public void onReceive(final Context context, Intent intent) {

		if (intent.getAction().equals(MqeScriptReceive.class.getName())) {

			String file = intent.getStringExtra(FILE);
			String url = intent.getStringExtra(URL);

			// A broadcast for any other URL is dropped, so only the manager's current download can
			// start a script.
			if (!url.equals(ScriptDownloadManager.getInstance().getUrl())) {
				return;
			}
			Script mqeScript = null;
			// The same URL always maps to the same folder, and the folder's existence marks a
			// previous unpack.
			File mqeFileDir = new File(FilenameUtils.concat(PathUtil.getMobileanjianFindMqe(), MD5Util.MD5(url)));

			if (!mqeFileDir.exists()) {

				PathUtil.mkdirs(mqeFileDir.getPath());

				// The cache dir is passed as working space; the first returned path ending in
				// .prop is parsed as the script.
				List<String> mqeLists = MqAgent.getInstance().prepareMqeScript(context.getCacheDir().getAbsolutePath(), file,
						PathUtil.getMobileanjianFindMqePath(MD5Util.MD5(url)));

				for (String mqeList : mqeLists) {
					if (mqeList.endsWith(".prop")) {
						mqeScript = ProjectHelpUtil.getScriptFromFile(new File(mqeList));
						break;
					}
				}

				// Without a script the folder is removed, so a later broadcast unpacks again.
				if (mqeScript == null) {
					FileUtils.deleteQuietly(mqeFileDir);
				}

			} else {

				// The folder already exists, so nothing is unpacked and the first .prop file
				// listed is used; listFiles returns null when the path cannot be listed.
				File mqeList[] = mqeFileDir.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						return filename.endsWith(".prop");
					}
				});

				if (mqeList != null && mqeList.length > 0) {
					mqeScript = ProjectHelpUtil.getScriptFromFile(mqeList[0]);
				}

			}

			// The flag is set before starting the service, so a repeated broadcast for the same
			// URL does not launch a second run.
			if (mqeScript != null && !ScriptDownloadManager.getInstance().isRun()) {

				ScriptDownloadManager.getInstance().setIsRun(true);
				ScriptTempInfo scriptTempInfo = new ScriptTempInfo();
				scriptTempInfo.setId(mqeScript.getId());
				scriptTempInfo.setPropPath(mqeScript.getPROPFile().getPath());
				scriptTempInfo.setCategoryPath(mqeScript.getCategory().getCategoryFile().getPath());
				scriptTempInfo.setmScriptType(ScriptType.ONOE);
				Activity activity = ActivitysManager.getActivitysManager().currentActivity();
				// The service is started from the activity that ActivitysManager reports as
				// current, and that activity's class is passed along.
				IntentUtil.toFloatService(activity, scriptTempInfo, activity.getClass());
			}
		}
	}
}
