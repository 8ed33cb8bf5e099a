/*
 * Shows a download button with a progress bar for one script file, built from a ScriptList entry
 * passed to setInfo. setInfo reuses the record BaseDownloadOperate already holds for the entry's
 * path, or builds one saved in the find-script directory. It binds that record to the inner
 * DownloadDisplayHelper, which maps download states to button text and progress, and to
 * ScriptDownloadHelper, which handles taps. The view and the display helper share the mInfo field.
 * The new, pausing, paused, finished and failed states all show the same operation label, and the
 * button reads pause only while a download is connecting, waiting or running.
 */
package com.zalrezo.mobileanjian.activity.find.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.download.ScriptDownloadCallBackImpl;
import com.zalrezo.mobileanjian.activity.find.download.ScriptDownloadHelper;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.util.MD5Util;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.io.File;

public class ScriptDownloadView extends RelativeLayout implements
        IDownloadView<BaseDownloadInfo>, View.OnClickListener {

    private BaseDownloadInfo mInfo;

    private TextView updateBtn;

    private RelativeLayout updateRl;

    private ProgressBar progressBar;

    protected Context mContext;

    protected ScriptDownloadView.DownloadDisplayHelper mDisplayHelper = new ScriptDownloadView.DownloadDisplayHelper(
            this);

    protected ScriptDownloadHelper mClickHelper = new ScriptDownloadHelper(
            this);

    private ScriptList mScriptList;

    public ScriptDownloadView(Context context) {
        super(context);
        init(context);
    }

    public ScriptDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registered only while the view is attached to a window and unregistered again in
        // onDetachedFromWindow.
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
        // Also guards against a null identification, which createRootDownloadInfo produces when
        // the entry's path is null.
        return (mInfo == null || mInfo.getIdentification() == null ? false : mInfo.getIdentification().equals(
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
        // Needs a record set first, because mInfo is null before setInfo runs.
        return mInfo.getState().getState();
    }

    @Override
    public void onClick(View v) {
        mInfo.onClick(mClickHelper);
    }

    public void setInfo(ScriptList scriptList) {
        this.mScriptList = scriptList;
        // The path is passed on unchanged, so a null path reaches both the lookup and
        // createRootDownloadInfo.
        BaseDownloadInfo downloadInfo = BaseDownloadOperate.getDownloadInfo(
                mContext, mScriptList.getDownPath());
        if (downloadInfo != null) {
            mInfo = downloadInfo;
        } else {
            mInfo = createRootDownloadInfo(mScriptList.getDownPath());
        }
        setDownloadInfo(mInfo);
        // The button area is shown only for a non-empty path; a null or empty path hides it.
        if (mScriptList.getDownPath() != null && !mScriptList.getDownPath().equals("")) {
            updateBtn.setVisibility(VISIBLE);
            updateRl.setVisibility(VISIBLE);
        } else {
            updateRl.setVisibility(GONE);
        }
    }

    private BaseDownloadInfo createRootDownloadInfo(String url) {
        BaseDownloadInfo mRootDownloadInfo = new BaseDownloadInfo();
        mRootDownloadInfo.setIdentification(url);
        mRootDownloadInfo.setUrl(url);
        mRootDownloadInfo.setSaveDir(PathUtil.getMobileanjianFindScript());
        // Keeps the URL's extension after the last dot: a URL ending in script.lua is saved as the
        // MD5 hex of the URL plus ".lua". With no dot, or with an empty or null URL, the save name
        // stays unset.
        if (!"".equals(url) && url != null && url.contains(".")) {
            mRootDownloadInfo.setSaveName(MD5Util.MD5(url) + url.substring(url.lastIndexOf(".")));
        }
        mRootDownloadInfo.setCallBack(new ScriptDownloadCallBackImpl(mScriptList));
        return mRootDownloadInfo;
    }

    protected void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_game_download_layout, this);
        updateBtn = (TextView) findViewById(R.id.vgdl_update_btn);
        updateRl = (RelativeLayout) findViewById(R.id.vgdl_update_btn_rl);
        // Sets the operation label before any record exists; the display callbacks can replace it
        // once setInfo runs.
        updateBtn.setText(R.string.operation);
        progressBar = (ProgressBar) findViewById(R.id.vgdl_progress_pb);
        updateBtn.setOnClickListener(this);
    }

    protected void showUnDownload(int strId) {
        progressBar.setProgress(0);
        updateBtn.setText(mContext.getString(strId));
    }

    protected void showDownload() {
        updateBtn.setText(mContext.getString(R.string.pause));
        long dSize = mInfo.getdSize();
        long fSize = mInfo.getfSize();
        float progress = getDownloadProgress(dSize, fSize);
        // Example: 300 of 1200 bytes is 0.25, so the bar is set to 25; the cast truncates any
        // fraction.
        int i = (int) (progress * 100);
        progressBar.setProgress(i);
    }

    public static float getDownloadProgress(long dSize, long fSize) {
        // A zero total size yields 0, so the bar stays empty instead of dividing by zero.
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
            showUnDownload(R.string.operation);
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
            showUnDownload(R.string.operation);
            // Posted to the current thread's looper, so this reset runs after the current callback
            // returns and clears the bar a second time.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(0);
                }
            });
        }

        @Override
        public void onDownloadPausingDisplay() {
            showUnDownload(R.string.operation);
        }

        @Override
        public void onDownloadPausedDisplay() {
            showUnDownload(R.string.operation);
        }

        @Override
        public void onDownloadCancelingDisplay() {

        }

        @Override
        public void onDownloadFailedDisplay() {
            showUnDownload(R.string.operation);
            // Deletes the partial download at saveDir/saveName, whatever extension
            // createRootDownloadInfo kept for it.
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
