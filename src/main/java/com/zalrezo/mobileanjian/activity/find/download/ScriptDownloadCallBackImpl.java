/*
 * Handles the download lifecycle of a script file. When the download completes, it stores the
 * local path in the ScriptList and persists it with ScriptListDao.insertOrUpdate. It then passes
 * the path and URL to IntentUtil.toMqeScriptReceive. As a Parcelable it writes and reads only the
 * ScriptList. All other lifecycle callbacks are empty.
 */
package com.zalrezo.mobileanjian.activity.find.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.db.dao.ScriptListDao;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.kaopu.download.BaseDownloadWorker;

/**
 * <pre>
 *     desc   : 脚本下载成功后的回调
 * </pre>
 */

public class ScriptDownloadCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    /**
     * Set through the ScriptList or Parcel constructor. It must be non-null by completion, because
     * it is written to there.
     */
    private ScriptList mScriptList;

    @Override
    public void onDownloadWorking(String url, long total, long downloadSize, int perSize) {

    }

    @Override
    public void onDownloadCompleted(String url, String path, long total) {
        // The path is recorded before the DAO write so the saved record includes it.
        mScriptList.setLocalSavePath(path);
        new ScriptListDao(BaseApplication.getInstance()).insertOrUpdate(mScriptList);

        // Receives the same path and URL pair that ScriptDownloadHelper passes when the file
        // already exists.
        IntentUtil.toMqeScriptReceive(path, url);
    }

    @Override
    public void onDownloadStart(String url, long total) {

    }

    @Override
    public void onDownloadWait(String url) {

    }

    @Override
    public void onDownloadPausing(String url) {

    }

    @Override
    public void onDownloadPaused(String url) {

    }

    @Override
    public void onDownloadCanceling(String url) {

    }

    @Override
    public void onDownloadCanceled(String url) {

    }

    @Override
    public void onDownloadFailed(String url) {

    }

    /**
     * Leaves mScriptList null; such an instance must not reach onDownloadCompleted.
     */
    public ScriptDownloadCallBackImpl() {
    }

    public ScriptDownloadCallBackImpl(ScriptList scriptList) {
        mScriptList = scriptList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single value written here is the one the Parcel constructor reads.
        dest.writeParcelable(this.mScriptList, 0);
    }

    protected ScriptDownloadCallBackImpl(Parcel in) {
        // The ScriptList class loader lets the nested Parcelable be read back.
        this.mScriptList = in.readParcelable(ScriptList.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScriptDownloadCallBackImpl> CREATOR = new Parcelable.Creator<ScriptDownloadCallBackImpl>() {
        @Override
        public ScriptDownloadCallBackImpl createFromParcel(Parcel source) {
            return new ScriptDownloadCallBackImpl(source);
        }

        @Override
        public ScriptDownloadCallBackImpl[] newArray(int size) {
            return new ScriptDownloadCallBackImpl[size];
        }
    };
}
