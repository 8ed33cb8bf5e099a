/*
 * Shows a download as one clickable frame that holds either a text label or a progress bar, and
 * tracks one download record. setInfo reuses the framework's record for the URL or builds one for
 * a fixed root package. setDownloadInfo then passes the record to the inner display helper and to
 * RootDownloadHelper before asking the record to display itself. While the view is attached,
 * download updates reach the helper, which shows progress during the wait and download states. It
 * shows a label for the new, finished and failed states, and closes the hosting dialog when the
 * download completes.
 */
package com.zalrezo.mobileanjian.view.floatview.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.donwload.RootDownloadCallBack;
import com.zalrezo.mobileanjian.donwload.RootDownloadHelper;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.version.UpdateProgress;
import com.zalrezo.mobileanjian.view.floatview.dialog.RootDownDialog;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

public class RootDwonloadView extends FrameLayout implements IDownloadView<BaseDownloadInfo>,View.OnClickListener {

    /**
     * Maps state callbacks to label or progress display and shares the outer mInfo field with the
     * view.
     */
    protected DownloadDisplayHelper mDisplayHelper =new DownloadDisplayHelper(this);

    protected RootDownloadHelper mClickHelper =new RootDownloadHelper(this);

    private BaseDownloadInfo mInfo;

    protected Context mContext;

    private TextView   mUpdataTv;
    private UpdateProgress mPBar;
    /**
     * Must be set before the download finishes, because onDownloadedDisplay dismisses it.
     */
    private RootDownDialog mRootDownDialog;

    public void setRootDownDialog(RootDownDialog rootDownloadDialog) {
        this.mRootDownDialog = rootDownloadDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        // Updates are received only while the view is attached; this register is paired with the
        // unregister in onDetachedFromWindow.
        mDisplayHelper.registerDownloadReceiver();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        super.onDetachedFromWindow();
    }

    public RootDwonloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RootDwonloadView(Context context) {
        super(context);
        init(context);
    }


    @Override
    public BaseDownloadInfo getDownloadInfo() {
        return mInfo;
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo baseDownloadInfo) {
        // Both helpers get the record before display runs, since display calls back into the
        // helper and its callbacks read mInfo.
        mInfo =baseDownloadInfo;
        mDisplayHelper.setDownloadInfo(mInfo);
        mClickHelper.setDownloadInfo(mInfo);
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(BaseDownloadInfo baseDownloadInfo) {
        // False while no record is set; otherwise the identification, a URL for records built
        // here, picks out the updates that belong to this view.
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
        // Dereferences mInfo, so a record must be set first.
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
        @Override
        public void onDownloadNewDisplay() {
        	// A download not yet started shows the root button label in place of the bar.
        	showUnDownload(R.string.btn_root);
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
            mRootDownDialog.dismiss();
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
        }
        @Override
        public void onDownloadNoneDisplay() {

        }
        /**
         * Unlike the app update view, the connect state leaves the current display unchanged.
         */
        @Override
        public void onDownloadConnectDisplay() {

        }

    }

    @Override
    public void onClick(View v) {
        mInfo.onClick(mClickHelper);
    }


    
    protected void init(Context context) {
        this.mContext =context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_root_down_pb, this);
        mUpdataTv = (TextView) findViewById(R.id.update_download_tv);
        mPBar = (UpdateProgress) findViewById(R.id.update_pro);
        // The whole frame is the click target, so a tap anywhere goes to mInfo.onClick.
        this.setOnClickListener(this);
    }

    protected void showUnDownload(int resId) {
        // The label and the bar are shown one at a time; showDownload does the reverse.
        mUpdataTv.setText(resId);
        mUpdataTv.setVisibility(View.VISIBLE);
        mPBar.setVisibility(View.GONE);
    }

    protected void showDownload() {
    	mUpdataTv.setVisibility(View.GONE);
        mPBar.setVisibility(View.VISIBLE);  


        // For example, 300 of 1200 bytes gives 0.25 and a bar value of 25; a total of 0 gives 0.
        float progress = getDownloadProgress(mInfo.getdSize(),mInfo.getfSize());
        int progressInt = (int)(progress*100);
        mPBar.setProgress(progressInt);
    }


    public static float getDownloadProgress(long downSize, long totalSize){
        float progress = 0f;
        if(totalSize != 0){
            progress = (float)(downSize*1.0/totalSize*1.0);
        }
        return progress;

    }

    public void setInfo(String url) {        
        // When the framework already has a record for this URL, that record keeps its state;
        // otherwise a new record is built.
        BaseDownloadInfo info =BaseDownloadOperate.getDownloadInfo(mContext, url);
        if(info!=null){
            this.mInfo = info;
        }else{
            this.mInfo = createRootDownloadInfo();
        }
        setDownloadInfo(mInfo);
        
    }

    private BaseDownloadInfo createRootDownloadInfo(){
        BaseDownloadInfo info =new BaseDownloadInfo();
        // A record built here always uses this fixed address as both URL and identification, and
        // the fixed name root.apk, whatever url setInfo received.
        String resRootDownPath ="http://help.vendor.example/root.apk";
        info.setIdentification(resRootDownPath);
        info.setUrl(resRootDownPath);
        info.setSaveDir(PathUtil.getMobileAnjianPath());
        info.setSaveName("root.apk");
        info.setCallBack(new RootDownloadCallBack());
        return info;
    }
}
