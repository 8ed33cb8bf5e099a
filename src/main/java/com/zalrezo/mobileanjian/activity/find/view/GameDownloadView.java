/*
 * A download button with a progress bar for one Game's APK, built on the download library's
 * IDownloadView contract. setInfo binds a Game and reuses the library's download record for its
 * URL, or creates one saved as the MD5 of the URL plus ".apk". It then picks the label based on
 * whether the app is installed or the file already exists. State changes come back through the
 * inner DownloadDisplayHelper, whose callbacks call either showDownload (pause label with
 * progress) or showUnDownload (a given label with progress cleared). Clicks are passed to the
 * download record along with GameDownloadHelper.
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
import com.zalrezo.mobileanjian.activity.find.download.GameDownloadCallBackImpl;
import com.zalrezo.mobileanjian.activity.find.download.GameDownloadHelper;
import com.zalrezo.mobileanjian.activity.find.model.bean.Game;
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

public class GameDownloadView extends RelativeLayout implements
        IDownloadView<BaseDownloadInfo>, View.OnClickListener {
    protected Context mContext;
    /**
     * Created when the field is initialized, with this view, so it exists before init runs.
     */
    protected DownloadDisplayHelper mDisplayHelper = new DownloadDisplayHelper(
            this);
    protected GameDownloadHelper mClickHelper = new GameDownloadHelper(this);

    /** 更新按钮 **/
    private TextView updateBtn;
    /** PB **/
    private ProgressBar progressBar;
    /** 下载基本信息 **/
    private BaseDownloadInfo mInfo;

    /** RL **/
    private RelativeLayout updateRl;

    public GameDownloadView(Context context) {
        super(context);
        init(context);
    }

    public GameDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // The helper listens for download updates only while the view is attached.
        this.mDisplayHelper.registerDownloadReceiver();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.mDisplayHelper.unregisterDownloadReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    public BaseDownloadInfo getDownloadInfo() {
        return this.mInfo;
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo info) {
        this.mInfo = info;
        this.mDisplayHelper.setDownloadInfo(mInfo);
        this.mClickHelper.setDownloadInfo(mInfo);
        // Passes the display helper to the record so its current state can be drawn through the
        // helper's callbacks.
        this.mInfo.display(this.mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(BaseDownloadInfo info) {
        // Two records match when their identifications are equal; for records built here, that is
        // the download URL.
        if (mInfo == null)
            return false;
        return mInfo.getIdentification() != null
                && mInfo.getIdentification().equals(info.getIdentification());
    }

    @Override
    public void cancel() {
    }

    @Override
    public void pause() {
    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        return mInfo.getState().getState();
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the download record, along with mClickHelper for it to act through.
        mInfo.onClick(mClickHelper);
    }

    public void setInfo(Game game) {
        // mGame is set first because createRootDownloadInfo reads it for the callback.
        this.mGame = game;
        mClickHelper.setAppName(mGame.getGameName());
        mClickHelper.setPackageName(mGame.getGamePackage());

        // A record already known for this URL is reused; otherwise a new one is built.
        BaseDownloadInfo info = BaseDownloadOperate.getDownloadInfo(mContext,
                mGame.getDownPath());
        if (info != null) {
            this.mInfo = info;
        } else {
            this.mInfo = createRootDownloadInfo(mGame.getDownPath());
        }
        setDownloadInfo(mInfo);
        // Being installed takes priority, so an installed app always shows open_app. Otherwise an
        // empty download path hides the whole button area, and a file already at the save path
        // shows set_up. If neither applies, the label drawn by setDownloadInfo stays.
        if (PackageUtil
                .isPackageInstalled(mContext, mGame.getGamePackage())) {
            showUnDownload(R.string.open_app);
        } else {
            if (mGame.getDownPath() == null
                    || mGame.getDownPath().equals("")) {
                updateRl.setVisibility(View.GONE);
            } else {
                updateRl.setVisibility(View.VISIBLE);
                if (FileUtils.isFileExits(mInfo.getSaveDir(),
                        mInfo.getSaveName())) {
                    showUnDownload(R.string.set_up);
                }
            }
        }
    }

    private BaseDownloadInfo createRootDownloadInfo(String downPath) {
        BaseDownloadInfo info = new BaseDownloadInfo();
        info.setIdentification(downPath);
        info.setUrl(downPath);
        info.setSaveDir(PathUtil.getMobileanjianFindApp());
        // Naming the file by the MD5 of the URL gives each URL a fixed file name, so the existence
        // checks in setInfo and removeAppUpdateView look for the same file later.
        info.setSaveName(MD5Util.MD5(downPath) + ".apk");

        info.setCallBack(new GameDownloadCallBackImpl(mGame));
        return info;
    }

    protected void init(Context context) {
        mContext = context;
        // Inflated with this view as the root, so the layout's views become its children and
        // findViewById finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_game_download_layout, this);
        updateBtn = (TextView) findViewById(R.id.vgdl_update_btn);
        updateRl = (RelativeLayout) findViewById(R.id.vgdl_update_btn_rl);
        progressBar = (ProgressBar) findViewById(R.id.vgdl_progress_pb);
        updateBtn.setOnClickListener(this);
    }

    /**
     * 展示未下载状态
     */
    public void showUnDownload(int strId) {
        progressBar.setProgress(0);
        updateBtn.setText(mContext.getString(strId));
    }

    @SuppressWarnings("deprecation")
    protected void showDownload() {
        updateBtn.setText(mContext.getString(R.string.pause));
        float progress = getDownloadProgress(mInfo.getdSize(),
                mInfo.getfSize());

        // The 0 to 1 fraction is scaled by 100 for the bar; for example, 512 of 2048 bytes gives
        // 0.25 and then 25.
        int intProgress = (int) (progress * 100);
        progressBar.setProgress(intProgress);
    }

    public static float getDownloadProgress(long downLoadSize, long fileSize) {
        // A file size of 0 returns 0 instead of dividing, because in double arithmetic that
        // division would give NaN or infinity.
        if (fileSize == 0) {
            return 0;
        }
        return (float) (((downLoadSize * 1.0) / fileSize) * 1.0);
    }

    /**
     * 删除应用更新
     */
    public void removeAppUpdateView(String gamePackage) {
        // Packages other than the bound game's are ignored. For a match, the label depends on
        // whether the APK is still at the save path.
        if (mGame.getGamePackage().equals(gamePackage)) {
            if (FileUtils.isFileExits(mInfo.getSaveDir(),
                    mInfo.getSaveName())) {
                progressBar.setProgress(0);
                showUnDownload(R.string.set_up);
            } else {
                showUnDownload(R.string.find_down);
            }
        }
    }

    private Game mGame;

    /**
     * 开始下载
     */
    public void startDownload() {
        // Starts the download through the same helper that handles clicks.
        mClickHelper.down();
    }

    /**
     * Maps each download state to a label. Waiting, connecting and downloading show progress with
     * a pause label. New, pausing, paused, canceling and failed show find_down, and downloaded
     * shows set_up. The none state changes nothing.
     */
    public class DownloadDisplayHelper extends
            ADownloadDisplayHelper<BaseDownloadInfo> {

        public DownloadDisplayHelper(
                IDownloadView<BaseDownloadInfo> downloadView) {
            super(downloadView);
        }

        @Override
        public void setDownloadInfo(BaseDownloadInfo info) {
            // Writes the outer view's mInfo, so the view and its helper share one record.
            mInfo = info;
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
            // The reset is posted to the calling thread's looper and runs after this callback
            // returns, so it clears the bar after the current display pass.
            Handler handler = new Handler();
            handler.post(new Runnable() {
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
            showUnDownload(R.string.find_down);
        }

        @Override
        public void onDownloadFailedDisplay() {
            showUnDownload(R.string.find_down);
            // The partial file is deleted, so the existence checks in setInfo and
            // removeAppUpdateView do not offer to install a failed download.
            File file = new File(mInfo.getSaveDir() + File.separator
                    + mInfo.getSaveName());
            if (file.exists()) {
                file.delete();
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
