/*
 * Works through the given apps on a background thread. For each app it calls the PathUtil folder
 * method that matches the script type with the app label, then writes the app's icon as a PNG
 * named after its package into the image folder. When every app is done, it sends the empty
 * message 274.
 */
package com.zalrezo.mobileanjian.thread;

import android.graphics.Bitmap;
import android.os.Handler;

import com.zalrezo.mobileanjian.model.bean.AppInfo;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.BitmapUtil;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class SaveAppIconThread implements Runnable {

	private Handler myHandler;
	private List<AppInfo> appInfos;
	private ScriptType type;

	public SaveAppIconThread(List<AppInfo> appInfos, ScriptType type, Handler myHandler) {
		this.appInfos = appInfos;
		this.type = type;
		this.myHandler = myHandler;
	}

	@Override
	public void run() {
		for (AppInfo appInfo : appInfos) {
			// Types other than CLICK, RECORD and ONOE skip the folder call, but their icons are
			// still saved.
			switch (type) {
			case CLICK:
				PathUtil.getMobileanjianClickPath(appInfo.appLabel);
				break;
			case RECORD:
				PathUtil.getMobileanjianRecordPath(appInfo.appLabel);
				break;
			case ONOE:
				PathUtil.getMobileAnjianScriptPath(appInfo.appLabel);
				break;
			default:
				break;
			}
			Bitmap appIcon = BitmapUtil.drawable2Bitmap(appInfo.appIcon);
			BitmapUtil.saveBitmap2filePng(appIcon, FilenameUtils.concat(PathUtil.getMobileanjianImage(),
					appInfo.pkgName + ".png"));
			// Recycling releases the bitmap's pixel memory as soon as it is saved. The check
			// covers a null result from drawable2Bitmap.
			if(appIcon != null){
				appIcon.recycle();
			}
		}
		myHandler.sendEmptyMessage(274);
	}
}
