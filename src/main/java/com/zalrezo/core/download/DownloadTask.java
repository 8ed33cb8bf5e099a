/*
 * Downloads a file from mInfo's URL to saveDir plus saveName, resuming from the size already
 * downloaded. run copies data in a read/write loop. The pause and destroy helpers only set flags,
 * which the loop checks after each buffer. compeleteDownLoadHelper, called from finally, stops
 * progress reports, sends the pause, cancel or completion callback and closes the streams. While
 * data is flowing, mHandler calls downloadIng every mDelayed milliseconds. The constructor reports
 * downloadWait straight away.
 */
package com.zalrezo.core.download;

import android.os.Handler;
import android.os.Message;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable
{

	public static final String TAG = "DownloadTask";

	private IDownloadCallbackListener mCallBack;

	private BaseDownloadInfo mInfo;

	private boolean isDownloading;

	private boolean isCancel;

	private boolean isPause;

	private boolean isComplete;

	/**
	 * Time in milliseconds between progress reports.
	 */
	private long mDelayed = 1000;

	public interface IDownloadCallbackListener
	{

		void downloadWait(BaseDownloadInfo info);

		void downloadPause(BaseDownloadInfo info);

		void downloadIng(BaseDownloadInfo info);

		void downloadComplete(BaseDownloadInfo info);

		void downloadFaile(BaseDownloadInfo info);

		void downloadCancel(BaseDownloadInfo info);

		void downloadError(BaseDownloadInfo info, String error, int errorCode);
	}

	public DownloadTask(IDownloadCallbackListener callback, BaseDownloadInfo info)
	{
		mCallBack = callback;
		mInfo = info;
		mCallBack.downloadWait(mInfo);
	}

	// Reports progress periodically while the download runs
	private Handler mHandler = new Handler()
	{
		// Each message reports progress and schedules the next one mDelayed ms later. This forms a
		// loop that lasts until removeMessages(1) is called.
		@Override
		public void handleMessage(Message msg)
		{
			mCallBack.downloadIng(mInfo);
			mHandler.sendEmptyMessageDelayed(1, mDelayed);
			super.handleMessage(msg);
		}

	};

	@Override
	public void run()
	{
		// This return happens before the try block, so compeleteDownLoadHelper is not called and
		// no callback is sent.
		if (isCancel)
		{
			return;
		}

		InputStream is = null;
		RandomAccessFile rfile = null;
		try
		{
			isDownloading = true;
			// 建立一个URL连接
			URL url = new URL(mInfo.getUrl());
			// 打开URL连接，从已下载的位置继续
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Asks the server for bytes from the stored offset onward. For example, dSize 5000
			// sends "bytes=5000-".
			conn.setRequestProperty("RANGE", "bytes=" + mInfo.getdSize() + "-");
			conn.connect();
			// 获得文件的长度
			int contentLength = conn.getContentLength();
			if (mCallBack != null)
			{
				// 读到到InputStream里面
				is = conn.getInputStream();
				File file = new File(mInfo.getSaveDir() + mInfo.getSaveName());
				File fileParent = file.getParentFile();
				if (fileParent != null && !fileParent.exists())
				{
					fileParent.mkdirs();
				}
				if (!file.exists())
				{
					file.createNewFile();
				}
				rfile = new RandomAccessFile(file, "rw");
				rfile.seek(mInfo.getdSize());
				// getContentLength covers only the remaining bytes, so the total is that plus
				// dSize. For example, 5000 stored and 3000 returned gives fSize 8000.
				byte[] buffer = new byte[1024];
				// 设置文件大小信息
				mInfo.setfSize(contentLength + mInfo.getdSize());
				// Starts the periodic progress reports.
				mHandler.sendEmptyMessage(1);
				while (true)
				{
					int readnum = 0;
					readnum = is.read(buffer);
					// A result of zero or less, for example -1 at the end of the stream, exits the
					// loop.
					if (readnum > 0)
					{
						try
						{
							rfile.write(buffer, 0, readnum);
							mInfo.setdSize(mInfo.getdSize() + readnum);
						}
						catch (IOException e)
						{
							mCallBack.downloadError(mInfo, e.getMessage(), 0);
							return;
						}
					}
					else
					{
						break;
					}
					// Returning here still goes through finally, which sends the matching
					// callback.
					if (isCancel)
					{
						return;
					}
					if (isPause)
					{
						return;
					}
					if (isComplete)
					{
						return;
					}
				}
				// 读取结束
				isDownloading = false;
				// Completion is reported only when the written bytes match the expected total.
				if (mInfo.getdSize() == mInfo.getfSize())
				{
					isComplete = true;
				}
				else
				{
					mCallBack.downloadError(mInfo, "读不到流了", 0);
				}

			}
		}
		catch (Exception e)
		{
			mCallBack.downloadError(mInfo, e.getMessage(), 0);
		}
		finally
		{
			compeleteDownLoadHelper(is, rfile);
		}
	}

	public void destroyDownLoadHelper()
	{
		// While the download runs, only the flag is set, and the loop's exit reports the cancel.
		// Otherwise the cancel is reported here directly.
		if (isDownloading)
		{
			isDownloading = false;
			isCancel = true;
		}
		else
		{
			isCancel = true;
			mCallBack.downloadCancel(mInfo);
		}
	}

	public void pauseDownLoadHelper()
	{
		// Pause follows the same pattern as cancel: the running loop reports it, otherwise it is
		// reported here.
		if (isDownloading)
		{
			isDownloading = false;
			isPause = true;
		}
		else
		{
			mCallBack.downloadPause(mInfo);
			isPause = true;
		}
	}

	public void compeleteDownLoadHelper(InputStream is, RandomAccessFile rfile)
	{
		// Stops the pending progress messages first, so no downloadIng arrives after the final
		// callback.
		mHandler.removeMessages(1);
		isDownloading = false;

		if (isPause)
		{
			mCallBack.downloadPause(mInfo);
		}
		if (isCancel)
		{
			mCallBack.downloadCancel(mInfo);
		}
		if (isComplete)
		{
			mCallBack.downloadComplete(mInfo);
		}
		try
		{
			if (is != null)
			{
				is.close();
			}
			if (rfile != null)
			{
				rfile.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public BaseDownloadInfo getmInfo()
	{
		return mInfo;
	}

	public void setmInfo(BaseDownloadInfo mInfo)
	{
		this.mInfo = mInfo;
	}

	public long getDelayed()
	{
		return mDelayed;
	}

	public void setDelayed(long mDelayed)
	{
		this.mDelayed = mDelayed;
	}

	public void setIDownloadCallbackListener(IDownloadCallbackListener callBack)
	{
		mCallBack = callBack;
	}

}
