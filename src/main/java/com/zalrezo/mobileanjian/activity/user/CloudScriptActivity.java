/*
 * Shows the signed-in user's cloud and local script counts, and runs backup (upload) or download
 * through CloudStorageApi. The API reports each step as a Message to CloudHandler. On start the
 * page requests the counts. A tap on backup or download, when its count is non-zero, shows a
 * loading dialog and asks which scripts would be overwritten. An empty answer starts the transfer
 * at once; otherwise a choice dialog comes first. Progress messages feed the current transfer
 * dialog, and finish or cancel messages open a summary and raise the opposite count. The isRun
 * flag gates all handler work.
 */
package com.zalrezo.mobileanjian.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.cloudstorage.CloudStorageApi;
import com.zalrezo.cloudstorage.CloudStorageConstants;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.common.LoadingFragment;
import com.zalrezo.mobileanjian.inf.IScriptUpOrDown;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.view.dialog.BaseScriptUpOrDownDialog;
import com.zalrezo.mobileanjian.view.dialog.CloudCompleteFragment;
import com.zalrezo.mobileanjian.view.dialog.DownloadCloudFragment;
import com.zalrezo.mobileanjian.view.dialog.UploadAndDownloadCloudFragment;
import com.zalrezo.mobileanjian.view.dialog.UploadCloudFragment;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/** 云存储页面 */
public class CloudScriptActivity extends AJJLBasicActivity implements View.OnClickListener
{
	/** 备份到云空间 */
	private LinearLayout backupCloudLl;
	/** 下载到本地 */
	private LinearLayout downloadLocalLl;
	/** 确定 */
	private TextView     confirmTv;

	/**
	 * Shows downloadScriptNum through the script_backup_num string, while mBackUpTv shows
	 * upScriptNum through script_download_num.
	 */
	private TextView mDownNumTv;

	private TextView mBackUpTv;

	/**
	 * The transfer dialog currently open. It is assigned just before UploadScripts or
	 * DownloadScripts and read by progress messages; it stays null until the first transfer.
	 */
	private BaseScriptUpOrDownDialog mBaseScriptUpOrDownDialog;

	/**
	 * Both are filled from arg1 and arg2 of the count reply. A zero makes the matching button do
	 * nothing, so no transfer can start before the counts arrive.
	 */
	private int downloadScriptNum = 0;
	private int upScriptNum       = 0;

	/**
	 * Built during field initialisation, so it is bound to the main thread's looper and all
	 * results run there.
	 */
	private CloudHandler mCloudHandler = new CloudHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Enables message handling; removeHandlerMessage clears this flag, after which incoming
		// results are dropped until a new request sets it again.
		isRun = true;
	}

	@Override
	protected void initActionBar()
	{

	}

	@Override
	public void initView()
	{
		super.initView();
		// Inflates the page into mFrameLayout; the findViewById calls below depend on this having
		// happened first.
		LayoutInflater.from(this).inflate(R.layout.activity_cloud_script, mFrameLayout);
		backupCloudLl = (LinearLayout) super.findViewById(R.id.acs_backup_cloud);
		downloadLocalLl = (LinearLayout) super.findViewById(R.id.acs_download_local);
		mDownNumTv = (TextView) findViewById(R.id.script_donw_num_tv);
		mBackUpTv = (TextView) findViewById(R.id.script_backup_num_tv);
		confirmTv = (TextView) super.findViewById(R.id.acs_confirm);
	}

	@Override
	public void initDataAfterView()
	{
		// The toolbar is hidden, matching the empty initActionBar. The count request then answers
		// later with GET_SCRIPTS_NUM_SUC or GET_SCRIPTS_NUM_FAILED.
		mToolbar.setVisibility(View.GONE);
		//获取网络脚本个数
		CloudStorageApi.getInstance().GetCloudAndLocalScriptsNum(mCloudHandler, UserInfoManager.getInstance().getUserInfo().UserName);
	}

	@Override
	public void initListener()
	{
		backupCloudLl.setOnClickListener(this);// 备份到云空间
		downloadLocalLl.setOnClickListener(this);// 下载到本地
		confirmTv.setOnClickListener(this);// 确认
	}

	@Override
	public void onClick(View v)
	{
		// Matches by identity against the three views stored in initView.
		if (v == backupCloudLl)
		{
			//备份到云空间
			if (upScriptNum != 0)
			{
				// The callback runs when the user cancels the loading dialog.
				showProgressDialog(false, new LoadingFragment.LoadingCallback()
				{
					@Override
					public void callback()
					{
						// Cancelling the loading dialog also sets isRun false, so this page
						// ignores later results until the next request starts.
						CloudStorageApi.getInstance().Cancel();
						removeHandlerMessage();
					}
				});

				// A cancel or an earlier removeHandlerMessage may have cleared the flag; without
				// this reset the overlap reply would be dropped.
				isRun = true;
				// The reply arrives as COVERLAP_SCRIPTS_UPLOAD, with msg.obj holding the names
				// that already exist on the other side.
				CloudStorageApi.getInstance().GetCoverLapScripts(mCloudHandler, UserInfoManager.getInstance().getUserInfo().UserName, CloudStorageApi.CLOUD_STORAGE_OPERATE_TYPE_UPLOAD);
			}
		}
		else if (v == downloadLocalLl)
		{
			// 下载到本地
			if (downloadScriptNum != 0)
			{
				showProgressDialog(false, new LoadingFragment.LoadingCallback()
				{
					@Override
					public void callback()
					{
						CloudStorageApi.getInstance().Cancel();
						removeHandlerMessage();
					}
				});

				isRun = true;
				CloudStorageApi.getInstance().GetCoverLapScripts(mCloudHandler, UserInfoManager.getInstance().getUserInfo().UserName, CloudStorageApi.CLOUD_STORAGE_OPERATE_TYPE_DOWNLOAD);
			}
		}
		else if (v == confirmTv)
		{
			// The finish override below adds the slide-down animation for this exit.
			finish();
		}
	}

	/**
	 * As an inner class it reads the activity's fields, views and methods directly; the weak
	 * reference only serves the null check before any work.
	 */
	private class CloudHandler extends Handler
	{

		private Activity mActivity;

		private WeakReference<CloudScriptActivity> mActivityWeakReference;

		public CloudHandler(CloudScriptActivity activity)
		{
			mActivityWeakReference = new WeakReference<CloudScriptActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The cast happens before the what check, but only the two COVERLAP cases use the
			// list.
			List<String> mOverlayList = (List<String>) msg.obj;
			mActivity = mActivityWeakReference.get();
			// Messages are dropped once the activity is gone or while isRun is false.
			if (mActivity == null || !isRun)
			{
				return;
			}

			switch (msg.what)
			{

				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_SUC://获取网络脚本个数
					// Example: arg1 = 3 and arg2 = 5 put 3 into mDownNumTv and 5 into mBackUpTv,
					// and set downloadScriptNum = 3 and upScriptNum = 5. The pair is then posted
					// on the EventBus and stored in UserInfoManager so other screens see the same
					// numbers.
					String downNum = getString(R.string.script_backup_num, msg.arg1);
					mDownNumTv.setText(downNum);
					String upNum = getString(R.string.script_download_num, msg.arg2);
					mBackUpTv.setText(upNum);
					downloadScriptNum = msg.arg1;
					upScriptNum = msg.arg2;

					EventBus.getDefault().post(new Event.CloudScriptNumberEvent(downloadScriptNum, upScriptNum));

					UserInfoManager.getInstance().setmDownScriptNumber(msg.arg1);
					UserInfoManager.getInstance().setmUpScriptNumber(msg.arg2);

					break;
				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_FAILED://获取网络脚本个数失败
					ToastUtil.showToast(getApplicationContext(), "获取脚本个数失败");
					break;
				// This failure is only logged. Codes without a case, such as DOWNLOAD_FAILED or
				// UPLOAD_OTHER_UPLOADING, fall through the switch with no effect.
				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FAILED://上传脚本失败
					Log.e("FFF", "上传失败");
					break;

				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPDATE_PROGRESS://上传、下载脚本进度
					// This is null if progress arrives before any transfer dialog was created.
					if (mBaseScriptUpOrDownDialog != null)
					{
						mBaseScriptUpOrDownDialog.setProgress(msg.arg1);
					}
					break;

				// Finish and cancel share one path: the bundle carries the success, failure and
				// extra counts, and a summary dialog opens either way.
				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH://上传完成
				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_CANCEL:
					Bundle upBundle = msg.getData();
					createCompleteDialog(upBundle.getInt(CloudStorageConstants.SUCCESS_NUM), upBundle.getInt(CloudStorageConstants.FAILED_NUM), R.string.script_backup_complete);
					int extraUpNum = upBundle.getInt(CloudStorageConstants.EXTRA_NUM);
					// Example: with downloadScriptNum = 3 and EXTRA_NUM = 2, the count becomes 5,
					// its text is refreshed, the event is posted and the value is saved. A zero or
					// missing extra leaves every count unchanged.
					if (extraUpNum > 0)
					{
						downloadScriptNum += extraUpNum;
						mDownNumTv.setText(getString(R.string.script_backup_num, downloadScriptNum));
						EventBus.getDefault().post(new Event.CloudScriptNumberEvent(downloadScriptNum, upScriptNum));
						UserInfoManager.getInstance().setmDownScriptNumber(downloadScriptNum);
					}
					break;
				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD://获取覆盖脚本个数
					// A null or empty overlap list means nothing would be overwritten, so the
					// upload starts directly. Otherwise the user first picks between overwriting
					// and skipping.
					if (mOverlayList == null || mOverlayList.isEmpty())
					{
						showUpScriptDialog();
					}
					else
					{
						showUploadAndDownloadDialog(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD, mOverlayList);
					}

					break;

				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FINISH://下载完成
				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_CANCEL:
					Bundle downBundle = msg.getData();
					createCompleteDialog(downBundle.getInt(CloudStorageConstants.SUCCESS_NUM), downBundle.getInt(CloudStorageConstants.FAILED_NUM), R.string.script_download_complete);
					int extraDownNum = downBundle.getInt(CloudStorageConstants.EXTRA_NUM);
					if (extraDownNum > 0)
					{
						// Mirrors the upload case: extra downloaded scripts raise upScriptNum, and
						// the same event and store calls follow.
						upScriptNum += extraDownNum;
						mBackUpTv.setText(getString(R.string.script_download_num, upScriptNum));
						EventBus.getDefault().post(new Event.CloudScriptNumberEvent(downloadScriptNum, upScriptNum));
						UserInfoManager.getInstance().setmUpScriptNumber(upScriptNum);
					}
					break;
				case CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD://获取覆盖脚本个数
					if (mOverlayList == null || mOverlayList.isEmpty())
					{
						showDownloadScriptDialog();
					}
					else
					{
						showUploadAndDownloadDialog(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD, mOverlayList);
					}

					break;
			}

		}
	}

	private boolean isRun;

	/**
	 * Dismisses the loading dialog and lists the overlapping scripts. Overlay starts the same
	 * transfer as the no-overlap path. Skip makes the same API calls without dismissing again,
	 * since the loading dialog is already gone. Cancel does nothing, so no transfer starts.
	 */
	private void showUploadAndDownloadDialog(final int type, List<String> mOverlayList)
	{
		dismisProgressDialog();
		UploadAndDownloadCloudFragment uploadAndDownloadCloudFragment = UploadAndDownloadCloudFragment.getInstance(mOverlayList);
		uploadAndDownloadCloudFragment.show(getSupportFragmentManager(), UploadAndDownloadCloudFragment.class.getSimpleName());
		uploadAndDownloadCloudFragment.setIScriptUpOrDown(new IScriptUpOrDown()
		{
			@Override
			public void overlay()
			{
				if (type == CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD)
				{
					showUpScriptDialog();
				}
				else if (type == CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD)
				{
					showDownloadScriptDialog();
				}
			}

			@Override
			public void skip()
			{
				//跳过覆盖的脚本，继续上传、下载
				if (type == CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD)
				{
					mBaseScriptUpOrDownDialog = UploadCloudFragment.getInstance();
					CloudStorageApi.getInstance().UploadScripts(mCloudHandler, UserInfoManager.getInstance().getUserInfo().UserName);
				}
				else if (type == CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD)
				{
					mBaseScriptUpOrDownDialog = DownloadCloudFragment.getInstance();
					CloudStorageApi.getInstance().DownloadScripts(mCloudHandler, UserInfoManager.getInstance().getUserInfo().UserName);
				}
				// Both callers pass one of the two COVERLAP codes, so the field was just assigned
				// in one of the branches above.
				mBaseScriptUpOrDownDialog.show(getSupportFragmentManager(), mBaseScriptUpOrDownDialog.getClass().getSimpleName());
			}

			@Override
			public void cancle()
			{
				//关闭
			}
		});
	}

	/**
	 * Assigns the dialog field in the same main-thread step that starts the upload, so the first
	 * progress message already finds it.
	 */
	private void showUpScriptDialog()
	{
		dismisProgressDialog();
		mBaseScriptUpOrDownDialog = UploadCloudFragment.getInstance();
		CloudStorageApi.getInstance().UploadScripts(mCloudHandler, UserInfoManager.getInstance().getUserInfo().UserName);
		mBaseScriptUpOrDownDialog.show(getSupportFragmentManager(), mBaseScriptUpOrDownDialog.getClass().getSimpleName());
	}

	private void showDownloadScriptDialog()
	{
		dismisProgressDialog();
		mBaseScriptUpOrDownDialog = DownloadCloudFragment.getInstance();
		CloudStorageApi.getInstance().DownloadScripts(mCloudHandler, UserInfoManager.getInstance().getUserInfo().UserName);
		mBaseScriptUpOrDownDialog.show(getSupportFragmentManager(), mBaseScriptUpOrDownDialog.getClass().getSimpleName());
	}

	/**
	 * Besides showing the summary, this posts RefreshUserMyAppEvent so screens listing the user's
	 * scripts can reload after any finish or cancel.
	 */
	private void createCompleteDialog(int successNum, int falidNum, int tipsId)
	{
		CloudCompleteFragment completeFragment = CloudCompleteFragment.getInstance(successNum, falidNum, tipsId);
		completeFragment.show(getSupportFragmentManager(), CloudCompleteFragment.class.getSimpleName());
		EventBus.getDefault().post(new Event.RefreshUserMyAppEvent());
	}

	@Override
	protected void onDestroy()
	{
		// Must run before the handler is nulled, because removeHandlerMessage dereferences
		// mCloudHandler.
		removeHandlerMessage();
		mCloudHandler = null;
		super.onDestroy();
	}

	private void removeHandlerMessage()
	{
		// Clearing the flag first stops any message that slips through. The final
		// removeCallbacksAndMessages(null) removes every pending message and callback, which also
		// covers all the single-code removals above.
		isRun = false;
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_UPLOAD);//获取覆盖脚本个数
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_COVERLAP_SCRIPTS_DOWNLOAD);//获取覆盖脚本个数
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPDATE_PROGRESS);//脚本进度
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FAILED);
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH);
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_OTHER_UPLOADING);
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_CANCEL);
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FAILED);
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_FINISH);
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_DOWNLOAD_CANCEL);
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_SUC);//获取网络脚本个数
		mCloudHandler.removeMessages(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_GET_SCRIPTS_NUM_FAILED);
		mCloudHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void finish()
	{
		super.finish();
		// The animation is applied after every exit through finish, including the confirm button.
		overridePendingTransition(R.anim.slide_down_open_activity, R.anim.slide_down_close_activity);
	}

}
