/*
 * Handles the download lifecycle of a game package. Only completion does anything: it broadcasts
 * the finished URL, reports a download count for the game, and starts installing the saved file.
 * The callback carries its Game and is Parcelable. It writes and reads only that Game, so a copy
 * rebuilt from a Parcel keeps the same game id. All other lifecycle callbacks are empty.
 */
package com.zalrezo.mobileanjian.activity.find.download;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.activity.find.model.bean.Game;
import com.zalrezo.mobileanjian.activity.find.presenter.opera.DownloadCountOpera;
import com.zalrezo.mobileanjian.activity.find.receive.DownloadSuccessReceive;
import com.zalrezo.mobileanjian.application.BaseApplication;
import com.zalrezo.util.PackageUtil;
import com.kaopu.download.BaseDownloadWorker;

/**
 * <pre>
 *     desc   : 游戏下载一些回调
 * </pre>
 */

public class GameDownloadCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    /**
     * Set only by the Game constructor or the Parcel constructor. It must be non-null by the time
     * onDownloadCompleted runs, because getGameID is called on it there.
     */
    private Game mGame;

    @Override
    public void onDownloadWorking(String url, long total, long downloadSize, int perSize) {

    }

    @Override
    public void onDownloadCompleted(String url, String path, long total) {
        // The action and the extra key are both the DownloadSuccessReceive class name, so a
        // receiver registered for that action finds the URL under the same string.
        Intent intent = new Intent();
        intent.setAction(DownloadSuccessReceive.class.getName());
        intent.putExtra(DownloadSuccessReceive.class.getName(), url);
        BaseApplication.getInstance().sendBroadcast(intent);
        // Runs after the broadcast and before the install, so the count request goes out whether
        // or not installation proceeds.
        DownloadCountOpera.requestDownloadCount(mGame.getGameID(), BaseApplication.getInstance());

        // The path is the one the download worker reports for the finished file, not one rebuilt
        // here.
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
     * Leaves mGame null; an instance built this way must not reach onDownloadCompleted.
     */
    public GameDownloadCallBackImpl() {
    }

    public GameDownloadCallBackImpl(Game game) {
        mGame = game;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only mGame is written, and the Parcel constructor reads it back in the same single step.
        dest.writeParcelable(this.mGame, 0);
    }

    protected GameDownloadCallBackImpl(Parcel in) {
        // Game's class loader is passed so the nested Parcelable can be unmarshalled.
        this.mGame = in.readParcelable(Game.class.getClassLoader());
    }

    public static final Parcelable.Creator<GameDownloadCallBackImpl> CREATOR = new Parcelable.Creator<GameDownloadCallBackImpl>() {
        @Override
        public GameDownloadCallBackImpl createFromParcel(Parcel source) {
            return new GameDownloadCallBackImpl(source);
        }

        @Override
        public GameDownloadCallBackImpl[] newArray(int size) {
            return new GameDownloadCallBackImpl[size];
        }
    };
}
