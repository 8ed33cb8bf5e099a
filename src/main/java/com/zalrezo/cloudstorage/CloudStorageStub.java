/*
 * Declares the native entry points that CloudStorageApi calls; every method is native, so a native
 * library must be loaded before use, which CloudStorageApi does in its constructor.
 */
package com.zalrezo.cloudstorage;

import java.util.ArrayList;

public class CloudStorageStub {

	public native void SetBaseInfo(String user, String tempDir, String scriptDir);

	public native void Cancel();

	/**
	 * CloudStorageApi passes a three-element array read as success count, failed count and status,
	 * with both lists cleared beforehand.
	 */
	public native int UpLoadAllScripts(int[] results, ArrayList<String> successList, ArrayList<String> failedlist);

	public native int DownLoadAllScripts(int[] results, ArrayList<String> successList, ArrayList<String> failedlist);

	public native boolean SyncScript(String TempBasePath, String ScriptBasePath, String RemoteScriptInfoItem);

	public native boolean GetCoverLapScriptsList(ArrayList<String> coverLapList);

	public native int GetLocalScriptsNum();

	public native int GetCloudScriptsNum();

}
