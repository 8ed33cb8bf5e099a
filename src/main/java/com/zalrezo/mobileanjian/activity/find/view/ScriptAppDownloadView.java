/*
 * Shows a download button with a progress bar for the app that goes with one script, built from a
 * ScriptList entry passed to setInfo. setInfo reuses the record BaseDownloadOperate already holds
 * for the entry's download path, or builds a new one. It then binds that record to the inner
 * DownloadDisplayHelper, which turns download states into button text and progress, and to
 * ScriptAppDownloadHelper, which handles taps. The view and the display helper read and write the
 * same mInfo field. setInfo must run before a tap or getState, because both read mInfo without a
 * null check.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.download.ScriptAppDownloadCallBackImpl;
import com.zalrezo.mobileanjian.activity.find.download.ScriptAppDownloadHelper;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.PackageUtil;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.io.File;

public class ScriptAppDownloadView extends RelativeLayout implements
        IDownloadView<BaseDownloadInfo>, View.OnClickListener {

    /**
     * Current download record, shared with the inner display helper, whose setDownloadInfo writes
     * this same field.
     */
    private BaseDownloadInfo mInfo;

    private TextView updateBtn;

    private RelativeLayout updateRl;

    private ProgressBar progressBar;

    protected Context mContext;

    protected DownloadDisplayHelper mDisplayHelper = new DownloadDisplayHelper(
            this);

    protected ScriptAppDownloadHelper mClickHelper = new ScriptAppDownloadHelper(
            this);

    private ScriptList mScriptList;

    public ScriptAppDownloadView(Context context) {
        super(context);
        init(context);
    }

    public ScriptAppDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Paired with the unregister in onDetachedFromWindow, so the receiver is registered only
        // while the view is attached to a window.
        mDisplayHelper.registerDownloadReceiver();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    public BaseDownloadInfo getDownloadInfo() {
        return mInfo;
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
        // Both helpers must hold the record before it is asked to display itself through
        // mDisplayHelper.
        this.mInfo = downloadInfo;
        mDisplayHelper.setDownloadInfo(mInfo);
        mClickHelper.setDownloadInfo(mInfo);
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(BaseDownloadInfo downloadInfo) {
        // Matches records by identification, which createRootDownloadInfo sets to the download
        // URL, and returns false until a record has been set.
        return (mInfo == null ? false : mInfo.getIdentification().equals(
                downloadInfo.getIdentification()));
    }

    @Override
    public void cancel() {
    }

    @Override
    public void pause() {
    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        // Needs a record set through setInfo or setDownloadInfo first, otherwise mInfo is null
        // here.
        return mInfo.getState().getState();
    }

    @Override
    public void onClick(View v) {
        // The record decides what a tap does and acts through the click helper, which already
        // holds this record, the app name and the package.
        mInfo.onClick(mClickHelper);
    }

    public void setInfo(ScriptList scriptList) {
        this.mScriptList = scriptList;
        mClickHelper.setAppName(mScriptList.getScriptName());
        mClickHelper.setPackageName(mScriptList.getScriptPackage());
        // A null path becomes an empty string, so the lookup and createRootDownloadInfo never
        // receive null.
        String downPath = scriptList.getDownPath() == null ? "" : scriptList.getDownPath();
        BaseDownloadInfo downloadInfo = BaseDownloadOperate.getDownloadInfo(
                mContext, downPath);
        if (downloadInfo != null) {
            mInfo = downloadInfo;
        } else {
            mInfo = createRootDownloadInfo(downPath);
        }
        setDownloadInfo(mInfo);
        // An installed package takes priority over any download state, and the button offers to
        // open the app. When the app is not installed but there is a download path, the install
        // label replaces the state label only if the saved file already exists. With no path the
        // button area is hidden.
        if (PackageUtil.isPackageInstalled(mContext,
                mScriptList.getScriptPackage())) {
            Log.i(ScriptAppDownloadView.class.getSimpleName(),
                    mScriptList.getScriptPackage() + ":"
                            + mScriptList.getScriptName());
            updateRl.setVisibility(VISIBLE);
            showUnDownload(R.string.open_app);
        } else if (mScriptList.getDownPath() != null && !mScriptList.getDownPath().equals("")) {
            updateRl.setVisibility(VISIBLE);
            if (FileUtils.isFileExits(mInfo.getSaveDir(),mInfo.getSaveName())) {
                showUnDownload(R.string.set_up);
            }
        } else {
            updateRl.setVisibility(GONE);
        }
    }

    private BaseDownloadInfo createRootDownloadInfo(String url) {
        BaseDownloadInfo mRootDownloadInfo = new BaseDownloadInfo();
        mRootDownloadInfo.setIdentification(url);
        mRootDownloadInfo.setUrl(url);
        mRootDownloadInfo.setSaveDir(PathUtil.getMobileanjianFindApp());
        // Names the file by the MD5 of the URL, so one URL always maps to one file in the find-app
        // directory; the existence checks in setInfo and removeAppUpdateView depend on this.
        mRootDownloadInfo.setSaveName(MD5Util.MD5(url) + ".apk");
        mRootDownloadInfo.setCallBack(new ScriptAppDownloadCallBackImpl(mScriptList));
        return mRootDownloadInfo;
    }

    protected void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_game_download_layout, this);
        updateBtn = (TextView) findViewById(R.id.vgdl_update_btn);
        updateRl = (RelativeLayout) findViewById(R.id.vgdl_update_btn_rl);
        progressBar = (ProgressBar) findViewById(R.id.vgdl_progress_pb);
        updateBtn.setOnClickListener(this);
    }

    public void showUnDownload(int strId) {
        progressBar.setProgress(0);
        updateBtn.setText(mContext.getString(strId));
    }

    /**
     * Refreshes the label when the given package equals this script's package: the install label
     * if the downloaded file is still present, otherwise the download label.
     */
    public void removeAppUpdateView(String appPackge) {

        if (mScriptList.getScriptPackage()
                .equals(appPackge)) {
            if (FileUtils.isFileExits(mInfo.getSaveDir(),mInfo.getSaveName())){
                progressBar.setProgress(0);
                showUnDownload(R.string.set_up);
            }else {
                showUnDownload(R.string.find_down);
            }
        }
    }

    /**
     * Starts a download through the click helper without waiting for a tap.
     */
    public void startDownload(){
        mClickHelper.down();
    }

    protected void showDownload() {
        updateBtn.setText(mContext.getString(R.string.pause));
        long dSize = mInfo.getdSize();
        long fSize = mInfo.getfSize();
        // Example: 512 of 2048 bytes gives 0.25, which is shown as 25; the cast truncates, so
        // 0.999 shows as 99.
        float progress = getDownloadProgress(dSize, fSize);
        int i = (int) (progress * 100);
        progressBar.setProgress(i);
    }

    public static float getDownloadProgress(long dSize, long fSize) {
        // Returns a fraction from 0 to 1 while dSize does not exceed fSize, and returns 0 when the
        // total size is zero instead of dividing by it.
        return (fSize == 0 ? 0 : (float) ((dSize * 1.0) / fSize * 1.0));
    }

    public class DownloadDisplayHelper extends
            ADownloadDisplayHelper<BaseDownloadInfo> {

        public DownloadDisplayHelper(IDownloadView<BaseDownloadInfo> downloadView) {
            super(downloadView);
        }

        @Override
        public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
            mInfo = downloadInfo;
        }

        @Override
        public BaseDownloadInfo getDownloadInfo() {
            return mInfo;
        }

        @Override
        public void onDownloadNewDisplay() {
            showUnDownload(R.string.find_down);
        }

        @Override
        public void onDownloadWaitDisplay() {
            showDownload();
        }

        @Override
        public void onDownloadingDisplay() {
            showDownload();
        }

        @Override
        public void onDownloadedDisplay() {
            showUnDownload(R.string.set_up);
            // new Handler() binds to the current thread's looper, so this second reset runs only
            // after the current callback returns and clears the bar once more after the install
            // label is shown.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(0);
                }
            });
        }

        @Override
        public void onDownloadPausingDisplay() {
            showUnDownload(R.string.find_down);
        }

        @Override
        public void onDownloadPausedDisplay() {
            showUnDownload(R.string.find_down);
        }

        @Override
        public void onDownloadCancelingDisplay() {

        }

        @Override
        public void onDownloadFailedDisplay() {
            showUnDownload(R.string.find_down);
            // Removes the partial file so that later existence checks do not mistake it for a
            // finished package and offer to install it.
            File apkFile = new File(mInfo.getSaveDir() +File.separator+ mInfo.getSaveName());
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }

        @Override
        public void onDownloadNoneDisplay() {

        }

        @Override
        public void onDownloadConnectDisplay() {
            showDownload();
        }
    }
}
