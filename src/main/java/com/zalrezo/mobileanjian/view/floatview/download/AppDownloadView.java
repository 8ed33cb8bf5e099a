/*
 * Shows an app update download in a layout with an update button, a progress bar and a percent
 * label, and tracks one download record. A caller passes a URL to setInfo, which reuses the
 * download framework's stored record for that URL or builds a new one. The record then goes to
 * both the inner display helper and the click helper, and the record's display call picks the
 * callback that matches its state. While the view is attached, the display helper receives
 * download updates and redraws progress. Completion shows a toast and closes the update dialog;
 * failure shows a toast, deletes the saved file and brings the button back.
 */
package com.zalrezo.mobileanjian.view.floatview.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.version.AppDownloadVersionCallBackImpl;
import com.zalrezo.mobileanjian.version.AppDownloadVersionClickHelper;
import com.zalrezo.mobileanjian.view.dialog.UpdateVersionDialogFragment;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.ToastUtil;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.io.File;

public class AppDownloadView extends LinearLayout implements IDownloadView<BaseDownloadInfo>, View.OnClickListener {

    /**
     * Maps each state change of the record to a redraw; it reads and writes the outer mInfo, so
     * the view and helper always share one record.
     */
    protected DownloadDisplayHelper mDisplayHelper =new DownloadDisplayHelper(this);

    /**
     * Gets the record before any click so that mInfo.onClick can route the button press to it.
     */
    protected AppDownloadVersionClickHelper mClickHelper =new AppDownloadVersionClickHelper(this);

    private BaseDownloadInfo mInfo;

    protected Context mContext;

    private TextView updateBtn;
    private ProgressBar progressBar;
    private TextView progressTv;
    /**
     * Set by the hosting dialog; onDownloadedDisplay dismisses it, so it must be set before a
     * download can finish.
     */
    private UpdateVersionDialogFragment updateVersionDialogFragment;


    public AppDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppDownloadView(Context context) {
        super(context);
        init(context);
    }

    public void setUpdateVersionDialogFragment(UpdateVersionDialogFragment updateVersionDialogFragment) {
        this.updateVersionDialogFragment = updateVersionDialogFragment;
    }

    @Override
    protected void onAttachedToWindow() {
        // Download updates are received only while the view is attached; each register here is
        // paired with the unregister in onDetachedFromWindow.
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
    public void setDownloadInfo(BaseDownloadInfo baseDownloadInfo) {
        // The record is stored and handed to both helpers before display runs, because display
        // calls back into the helper, whose callbacks read mInfo and its sizes.
        mInfo =baseDownloadInfo;
        mDisplayHelper.setDownloadInfo(mInfo);
        mClickHelper.setDownloadInfo(mInfo);
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(BaseDownloadInfo baseDownloadInfo) {
        // Returns false until a record is set; otherwise the identification, which setInfo makes
        // the URL, decides whether an update belongs to this view.
        return mInfo ==null?false:this.mInfo.getIdentification().equals(baseDownloadInfo.getIdentification());
    }

    @Override
    public void cancel() {

    }

    @Override
    public void pause() {

    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        // Dereferences mInfo, so setInfo or setDownloadInfo must come first.
        return mInfo.getState().getState();
    }


    public class DownloadDisplayHelper extends ADownloadDisplayHelper<BaseDownloadInfo>{
        public DownloadDisplayHelper(IDownloadView<BaseDownloadInfo> downloadView) {
            super(downloadView);
        }
        @Override
        public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
            mInfo =downloadInfo;
        }
        @Override
        public BaseDownloadInfo getDownloadInfo() {
            return mInfo;
        }
        /**
         * The new, pausing, paused, canceling and none states leave the view as it is.
         */
        @Override
        public void onDownloadNewDisplay() {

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
            showUnDownload(R.string.download_comple);
            // 已下载完时这里在对话框创建中就被调用：等视图显示后再关闭
            post(new Runnable() {
                @Override
                public void run() {
                    updateVersionDialogFragment.dismissAllowingStateLoss();
                }
            });
        }
        @Override
        public void onDownloadPausingDisplay() {

        }
        @Override
        public void onDownloadPausedDisplay() {

        }
        @Override
        public void onDownloadCancelingDisplay() {

        }
        @Override
        public void onDownloadFailedDisplay() {
            showUnDownload(R.string.download_error);
            // Rebuilds the same saveDir plus saveName path that createRootDownloadInfo set, and
            // removes the file there so the next attempt does not find a partial file.
            File file =new File(mInfo.getSaveDir()+File.separator+mInfo.getSaveName());
            if(file.exists()){
                file.delete();
            }
            // Swaps the progress widgets back for the update button so the user can tap it again.
            updateBtn.setVisibility(VISIBLE);
            progressTv.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }
        @Override
        public void onDownloadNoneDisplay() {

        }

        @Override
        public void onDownloadConnectDisplay() {
            showDownload();
        }

    }

    @Override
    public void onClick(View v) {
        mInfo.onClick(mClickHelper);
    }


    public void setInfo(String url) {
        // A stored record for this URL carries its current state and sizes, so reopening the view
        // resumes the display where it was; a new record is built only when none exists.
        BaseDownloadInfo info =BaseDownloadOperate.getDownloadInfo(mContext, url);
        if(info!=null){
            this.mInfo = info;
        }else{
            this.mInfo = createRootDownloadInfo(url);
        }
        setDownloadInfo(mInfo);
    }

    private BaseDownloadInfo createRootDownloadInfo(String url){
        BaseDownloadInfo info =new BaseDownloadInfo();
        info.setIdentification(url);
        info.setUrl(url);
        info.setSaveDir(PathUtil.getMobileAnjianPath());
        // Naming the file by the URL's MD5 hash plus .apk gives each URL a fixed, distinct file
        // name, which the failure path rebuilds in order to delete it.
        info.setSaveName(MD5Util.MD5(url) + ".apk");
        info.setCallBack(new AppDownloadVersionCallBackImpl());
        return info;
    }








    /**
     * Called from both constructors; the widgets are looked up here before any display callback,
     * since showDownload and the failure path use them directly.
     */
    protected void init(Context context) {
        this.mContext =context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_app_download_layout, this);
        updateBtn = (TextView) findViewById(R.id.duvl_update_btn);
        progressBar = (ProgressBar) findViewById(R.id.duvl_progress_pb);
        progressTv = (TextView) findViewById(R.id.duvl_progress_tv);
        updateBtn.setOnClickListener(this);
    }

    protected void showUnDownload(int resId) {
        // Only a toast here; the visibility of the button and the progress widgets is left to the
        // caller.
        ToastUtil.showToast(mContext,mContext.getString(resId));
    }

    protected void showDownload() {
        updateBtn.setVisibility(GONE);
        progressTv.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);

        // For example, 512 of 2048 bytes gives 0.25, which becomes 25 on the bar and in the label.
        float progress = getDownloadProgress(mInfo.getdSize(),mInfo.getfSize());
        int progressInt = (int)(progress*100);
        progressBar.setProgress(progressInt);
        progressTv.setText(mContext.getResources().getString(R.string.update_progress_tv,progressInt));
    }


    public static float getDownloadProgress(long downSize, long totalSize){
        float progress = 0f;
        // A zero total, as before the size is known, yields 0 instead of dividing by zero; for
        // normal sizes the result is a fraction from 0 to 1.
        if(totalSize != 0){
            progress = (float)(downSize*1.0/totalSize*1.0);
        }
        return progress;

    }
}
