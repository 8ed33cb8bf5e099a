/*
 * Handles the download lifecycle of a script's companion app. On completion it stores the saved
 * path in the ScriptList, persists it with ScriptListDao.insertOrUpdate, and then starts
 * installing the APK. Parcelable support writes and reads only the ScriptList, so a rebuilt
 * callback updates the same record. Every other lifecycle callback is empty.
 */
package com.zalrezo.mobileanjian.activity.find.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.mobileanjian.db.dao.ScriptListDao;
import com.zalrezo.util.PackageUtil;
import com.kaopu.download.BaseDownloadWorker;

/**
 * <pre>
 *     desc   : 脚本应用下载成功后的回调
 * </pre>
 */

public class ScriptAppDownloadCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    /**
     * Set by the ScriptList or Parcel constructor. It must be non-null when onDownloadCompleted
     * runs, because it is mutated there.
     */
    private ScriptList mScriptList;

    @Override
    public void onDownloadWorking(String url, long total, long downloadSize, int perSize) {

    }

    @Override
    public void onDownloadCompleted(String url, String path, long total) {
        // The path is set before insertOrUpdate so the persisted record carries where the file was
        // saved.
        mScriptList.setLocalSavePath(path);
        new ScriptListDao(BaseApplication.getInstance()).insertOrUpdate(mScriptList);

        // The install starts only after the database write.
        PackageUtil.installApplicationNormal(BaseApplication.getInstance(), path);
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
     * Leaves mScriptList null; an instance built this way must not reach onDownloadCompleted.
     */
    public ScriptAppDownloadCallBackImpl() {
    }

    public ScriptAppDownloadCallBackImpl(ScriptList scriptList) {
        mScriptList = scriptList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only mScriptList is written; the Parcel constructor reads this single value back.
        dest.writeParcelable(this.mScriptList, 0);
    }

    protected ScriptAppDownloadCallBackImpl(Parcel in) {
        // ScriptList's class loader is needed to unmarshal the nested Parcelable.
        this.mScriptList = in.readParcelable(ScriptList.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScriptAppDownloadCallBackImpl> CREATOR = new Parcelable.Creator<ScriptAppDownloadCallBackImpl>() {
        @Override
        public ScriptAppDownloadCallBackImpl createFromParcel(Parcel source) {
            return new ScriptAppDownloadCallBackImpl(source);
        }

        @Override
        public ScriptAppDownloadCallBackImpl[] newArray(int size) {
            return new ScriptAppDownloadCallBackImpl[size];
        }
    };
}
