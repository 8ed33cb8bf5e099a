/*
 * Runs script upload, download, cover-lap listing and script counting through a native stub, each
 * on its own worker thread, and reports outcomes to a caller-supplied Handler as the Message codes
 * declared here. One shared instance holds the last Handler, the busy status, the operate type and
 * three name lists that the worker threads fill and read. Upload and download set the status to
 * busy while running and back to idle at the end or on an exception; each of the four starters
 * ignores a call unless the status is idle. The cover-lap list filled by GetCoverLapScripts feeds
 * the counts reported after a later upload or download, so callers fetch it first.
 */
package com.zalrezo.cloudstorage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.ipc.utils.CLog;
import com.zalrezo.share.util.PathUtils;

import java.util.ArrayList;

/***
 * CloudStorage API
 */
public class CloudStorageApi {
	// 发送到上层的消息状态
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FAILED = 1;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH = 2;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_OTHER_UPLOADING = 3;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_CANCEL = 4;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FAILED = 5;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FINISH = 6;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_CANCEL = 7;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_UPDATE_PROGRESS = 8;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD = 9;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD = 16;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_SUC = 17;
	public static final int MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_FAILED = 18;

	public static final int CLOUD_STORAGE_OPERATE_TYPE_UPLOAD = 1;
	public static final int CLOUD_STORAGE_OPERATE_TYPE_DOWNLOAD = 2;

	/**
	 * Single stub used by every worker thread and by the synchronous pass-through methods.
	 */
	private CloudStorageStub cloudStorageStub = null;
	private static CloudStorageApi mInstance = null;

	/**
	 * Read by the starters and isOnCloud; only UploadThread, DownloadThread and
	 * endTransferWithFailure write it, so the cover-lap and count threads leave it idle while they
	 * run.
	 */
	private int iOnCloudStatus = CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE;
	/**
	 * Replaced by every accepted start call; all replies, including progress from
	 * UpdateBackupProgress, go to the most recent one.
	 */
	private Handler mHandler = null;

	/**
	 * Set only by GetCoverLapScripts; tells its thread whether to reply with upload or download
	 * codes.
	 */
	private int mOperateType;

	/**
	 * Filled by GetCoverLapScriptThread and intersected with mSuccessScriptsList to split
	 * successes into cover-lap and extra counts.
	 */
	private ArrayList<String> mCoverLapScriptsList;
	/**
	 * Cleared and refilled by the native call on each upload or download run.
	 */
	private ArrayList<String> mSuccessScriptsList;
	private ArrayList<String> mFailedScriptsList;

	private CloudStorageApi() {
		cloudStorageStub = new CloudStorageStub();
		mCoverLapScriptsList = new ArrayList<String>();
		mSuccessScriptsList = new ArrayList<String>();
		mFailedScriptsList = new ArrayList<String>();

		// Runs once, on the first getInstance, so the library is loaded before any stub method is
		// reached through this class.
		System.loadLibrary("mqm");
	}

	public static CloudStorageApi getInstance() {
		// Created lazily on first use; later calls return the same object with its shared lists
		// and status.
		if (mInstance == null)
			mInstance = new CloudStorageApi();
		return mInstance;
	}

	/***
	 * 下载所有脚本
	 * 
	 * @param [in]handle
	 *            句柄地址
	 * @param [in]user
	 *            用户名
	 */
	public void DownloadScripts(Handler handler, String userName) {
		// A call made while a transfer is running is dropped: no thread starts and no message is
		// sent.
		if (iOnCloudStatus == CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE) {
			mHandler = handler;
			DownloadThread mDownloadThread = new DownloadThread(userName);
			mDownloadThread.start();
		}
	}

	/***
	 * 上传所有脚本
	 * 
	 * @param [in]handle
	 *            句柄地址
	 * @param [in]user
	 *            用户名
	 */
	public void UploadScripts(Handler handler, String userName) {
		if (iOnCloudStatus == CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE) {
			mHandler = handler;
			UploadThread mUploadThread = new UploadThread(userName);
			mUploadThread.start();
		}
	}

	/***
	 * 取消
	 */
	public void Cancel() {
		// Delegates straight to native code on the caller's thread; a cancelled transfer is
		// reported by its worker through results[2] equal to RESULT_STATUS_CANCEL.
		cloudStorageStub.Cancel();
	}

	/***
	 * 是否在云存储操作中
	 */
	public boolean isOnCloud() {
		// True for both upload and download status; cover-lap and count queries never change the
		// status, so they do not make this true.
		return iOnCloudStatus == CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE ? false : true;
	}

	public int getOperateType() {
		return mOperateType;
	}

	/****
	 * 获取所有脚本生成的列表json
	 * 
	 * @return
	 */
	public String generateFileListJson() {
		// A new ScriptUtil is built on each call; nothing is cached here.
		ScriptUtil scriptUtil = new ScriptUtil();
		return scriptUtil.generateFileListJson();
	}

	public boolean SyncScript(String TempBasePath, String ScriptBasePath, String RemoteScriptInfoItem) {
		// Runs synchronously on the caller's thread and neither checks nor changes the busy
		// status.
		boolean bRet = cloudStorageStub.SyncScript(TempBasePath, ScriptBasePath, RemoteScriptInfoItem);
		return bRet;
	}

	/****
	 * 备份进度回调
	 * 
	 * @param iProgressVal
	 *            进度
	 */
	public void UpdateBackupProgress(final int iProgressVal) {
		CLog.e(CloudStorageConstants.TAG, "UpdateBackupProgress--->" + iProgressVal);
		// If no start call has set a Handler yet, sendMessage throws a NullPointerException that
		// is caught and printed, so that progress value is lost.
		try {
			Message message = new Message();
			message.what = MESSAGE_WHAT_CLOUDSTORAGE_UPDATE_PROGRESS;
			message.arg1 = iProgressVal;
			mHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****
	 * 抓取重叠脚本列表
	 * 
	 * @param handler
	 * @param user
	 */
	public void GetCoverLapScripts(Handler handler, String user, final int iOperateType) {
		if (iOnCloudStatus == CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE) {
			mHandler = handler;
			// Stored before the thread starts because the thread reads it to choose the reply
			// code.
			mOperateType = iOperateType;
			GetCoverLapScriptThread mGetCoverLapScriptThread = new GetCoverLapScriptThread(user);
			mGetCoverLapScriptThread.start();
		}
	}

	/***
	 * 获取本地脚本数目
	 * 
	 * @return
	 */
	public int GetLocalScriptsNum() {
		return cloudStorageStub.GetLocalScriptsNum();
	}

	/****
	 * 获取云端和本地脚本的数目
	 * 
	 * @param handler
	 * @param user
	 */
	public void GetCloudAndLocalScriptsNum(Handler handler, String user) {
		if (iOnCloudStatus == CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE) {
			mHandler = handler;
			GetScriptsNumThread mGetScriptsNumThread = new GetScriptsNumThread(user);
			mGetScriptsNumThread.start();
		}
	}

	/***
	 * 获取实际成功重叠数目
	 * 
	 * @return
	 */
	private int GetSucCoverLapNum() {
		// Intersection by equals on a copy, so the success list stays intact: with successes [a,
		// b, c] and cover-lap [b, d], retainAll leaves [b], giving 1.
		ArrayList<String> tempList = new ArrayList<String>(mSuccessScriptsList);
		tempList.retainAll(mCoverLapScriptsList);
		return tempList.size();
	}

	private int GetSucExtraNum() {
		// Successes not in the cover-lap list; for the example above 3 - 1 = 2. With an empty
		// cover-lap list every success counts as extra.
		return mSuccessScriptsList.size() - GetSucCoverLapNum();
	}

	/**
	 * Called from the transfer threads' catch blocks; the status reset comes after the guarded
	 * send, so later start calls are accepted again even if sending throws.
	 */
	private void endTransferWithFailure(int what) {
		try {
			mHandler.sendEmptyMessage(what);
		} catch (Exception e) {
			e.printStackTrace();
		}
		iOnCloudStatus = CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE;
	}

	/***
	 * 上传
	 */
	private class UploadThread extends Thread {

		private String mUserName = null;

		public UploadThread(String user) {
			mUserName = user;
		}

		@Override
		public void run() {
			super.run();
			try {
				// Set inside the worker rather than in UploadScripts, so the busy flag only takes
				// effect once the thread is running.
				iOnCloudStatus = CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_UPLOAD;
				// 临时路径 脚本路径
				cloudStorageStub.SetBaseInfo(mUserName, PathUtils.getMobileAnjianCSTempPath(),
						PathUtils.getMobileAnjianScriptPath());
				// Filled by the native call as success count, failed count, then status.
				int[] resultsArray = new int[3];
				// Cleared before the native call so the counts below describe only this run.
				mSuccessScriptsList.clear();
				mFailedScriptsList.clear();
				int resultCode = cloudStorageStub.UpLoadAllScripts(resultsArray, mSuccessScriptsList,
						mFailedScriptsList);

				Message message = new Message();
				if (resultCode != CloudStorageConstants.RESULT_CODE_SUCCESS)
					message.what = MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FAILED;
				else {
					// Status is read only when the result code is success; a status outside the
					// listed cases leaves what at 0, which matches none of the MESSAGE_WHAT
					// constants.
					int iStatus = resultsArray[2];
					switch (iStatus) {
					case CloudStorageConstants.RESULT_STATUS_NORMAL:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH;
						break;
					case CloudStorageConstants.RESULT_STATUS_CANCEL:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_CANCEL;
						break;
					case CloudStorageConstants.RESULT_STATUS_UPLOADING:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_OTHER_UPLOADING;
						break;
					default:
						break;
					}
				}
				CLog.e(CloudStorageConstants.TAG,
						"UploadThread--->SucCoverLapNum:" + GetSucCoverLapNum() + ";SucExtraNum:" + GetSucExtraNum());
				Bundle bundle = new Bundle();
				// The bundle is attached to failure replies too, so receivers can read counts from
				// any reply.
				bundle.putInt(CloudStorageConstants.SUCCESS_NUM, resultsArray[0]);
				bundle.putInt(CloudStorageConstants.FAILED_NUM, resultsArray[1]);
				bundle.putInt(CloudStorageConstants.COVER_LAP_NUM, GetSucCoverLapNum());
				bundle.putInt(CloudStorageConstants.EXTRA_NUM, GetSucExtraNum());
				message.setData(bundle);
				mHandler.sendMessage(message);
				iOnCloudStatus = CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE;
			} catch (Exception e) {
				e.printStackTrace();
				endTransferWithFailure(MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FAILED);
			}
		}

	}

	/****
	 * 下载
	 */
	private class DownloadThread extends Thread {
		private String mUserName = null;

		public DownloadThread(String user) {
			mUserName = user;
		}

		@Override
		public void run() {
			super.run();
			try {
				iOnCloudStatus = CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_DOWNLOAD;
				cloudStorageStub.SetBaseInfo(mUserName, PathUtils.getMobileAnjianCSTempPath(),
						PathUtils.getMobileAnjianScriptPath());
				int[] resultsArray = new int[3];
				mSuccessScriptsList.clear();
				mFailedScriptsList.clear();
				int resData = cloudStorageStub.DownLoadAllScripts(resultsArray, mSuccessScriptsList, mFailedScriptsList);
				Message message = new Message();
				if (resData != CloudStorageConstants.RESULT_CODE_SUCCESS)
					message.what = MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FAILED;
				else {
					// Download has no OTHER_UPLOADING case, so RESULT_STATUS_UPLOADING also falls
					// to the default and what stays 0.
					int iStatus = resultsArray[2];
					switch (iStatus) {
					case CloudStorageConstants.RESULT_STATUS_NORMAL:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FINISH;
						break;
					case CloudStorageConstants.RESULT_STATUS_CANCEL:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_CANCEL;
						break;
					default:
						break;
					}
				}
				CLog.e(CloudStorageConstants.TAG,
						"UploadThread--->SucCoverLapNum:" + GetSucCoverLapNum() + ";SucExtraNum:" + GetSucExtraNum());
				Bundle bundle = new Bundle();
				bundle.putInt(CloudStorageConstants.SUCCESS_NUM, resultsArray[0]);
				bundle.putInt(CloudStorageConstants.FAILED_NUM, resultsArray[1]);
				bundle.putInt(CloudStorageConstants.COVER_LAP_NUM, GetSucCoverLapNum());
				bundle.putInt(CloudStorageConstants.EXTRA_NUM, GetSucExtraNum());
				message.setData(bundle);
				mHandler.sendMessage(message);
				iOnCloudStatus = CloudStorageConstants.ON_CLOUDSTORAGE_STATUS_IDLE;
			} catch (Exception e) {
				e.printStackTrace();
				endTransferWithFailure(MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FAILED);
			}

		}
	}

	/****
	 * 获取重叠脚本的列表
	 */
	private class GetCoverLapScriptThread extends Thread {
		private String mUserName = null;

		public GetCoverLapScriptThread(String user) {
			mUserName = user;
		}

		@Override
		public void run() {
			super.run();
			try {
				// Unlike the transfer threads, an exception here sends nothing to the Handler.
				Message message = new Message();
				// Clearing the shared list also empties any list earlier handed out in
				// message.obj, because it is the same instance.
				mCoverLapScriptsList.clear();
				// 临时路径 脚本路径
				cloudStorageStub.SetBaseInfo(mUserName, PathUtils.getMobileAnjianCSTempPath(),
						PathUtils.getMobileAnjianScriptPath());
				boolean bRet = cloudStorageStub.GetCoverLapScriptsList(mCoverLapScriptsList);
				if (!bRet) {
					// An operate type other than the two constants leaves what at 0 for both
					// outcomes.
					switch (mOperateType) {
					case CLOUD_STORAGE_OPERATE_TYPE_UPLOAD:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FAILED;
						break;
					case CLOUD_STORAGE_OPERATE_TYPE_DOWNLOAD:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FAILED;
						break;
					default:
						break;
					}
				} else {
					switch (mOperateType) {
					case CLOUD_STORAGE_OPERATE_TYPE_UPLOAD:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD;
						break;
					case CLOUD_STORAGE_OPERATE_TYPE_DOWNLOAD:
						message.what = MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD;
						break;
					default:
						break;
					}
					// Sends the shared list itself, not a copy; it is cleared again by the next
					// cover-lap request.
					message.obj = mCoverLapScriptsList;
				}

				mHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/***
	 * 获取云端和本地脚本的线程
	 */
	private class GetScriptsNumThread extends Thread {

		private String mUserName = null;

		public GetScriptsNumThread(String user) {
			mUserName = user;
		}

		@Override
		public void run() {
			super.run();
			try {
				Message message = new Message();
				// 临时路径 脚本路径
				cloudStorageStub.SetBaseInfo(mUserName, PathUtils.getMobileAnjianCSTempPath(),
						PathUtils.getMobileAnjianScriptPath());
				int iLocalNum = cloudStorageStub.GetLocalScriptsNum();
				int iCloudNum = cloudStorageStub.GetCloudScriptsNum();
				// A negative cloud count marks failure; both counts are still sent, cloud in arg1
				// and local in arg2.
				if (iCloudNum < 0) {
					message.what = MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_FAILED;
				} else {
					message.what = MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_SUC;
				}
				message.arg1 = iCloudNum;
				message.arg2 = iLocalNum;
				mHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
