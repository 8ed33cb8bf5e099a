/*
 * Holds the process-wide application instance. At process start it initialises push messaging and
 * the SuPlus analysis client, and loads a native library. initParams brings up the rest of the
 * app's services on demand. initParams creates the download service connection, and onKillProcess
 * only cancels downloads when that connection exists, so initParams must run first for exit
 * cleanup to cover downloads. The instance also registers itself as the preview callback, so a
 * script preview request opens PcConnectionActivirt with the script's prop file, id and name.
 */
package com.zalrezo.mobileanjian.application;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zalrezo.core.http.vollery.VollerHttpManager;
import com.zalrezo.core.manager.ActivitysManager;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.activity.pcconnection.PcConnectionActivirt;
import com.zalrezo.mobileanjian.connection.interfaces.ConnectionStub;
import com.zalrezo.mobileanjian.connection.interfaces.OnPreviewCallback;
import com.zalrezo.mobileanjian.db.DatabaseHelper;
import com.zalrezo.mobileanjian.manager.ImageLoaderManager;
import com.zalrezo.mobileanjian.manager.ThreadPoolManager;
import com.zalrezo.mobileanjian.manager.UMManager;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.floatview.model.Script;
import com.zalrezo.mobileanjian.view.floatview.suplus.AnalyseResultWrapper;
import com.zalrezo.util.SharepreferenceUtil;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.kaopu.download.kernel.DownloadServiceConnection;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.suplus.sdk.domain.SuPlus;

import java.io.File;
import java.util.Map;

public class BaseApplication extends Application implements OnPreviewCallback {

    /**
     * Activity classes that other code reads to decide where to return; both start as MainActivity
     * and can be reassigned at runtime because they are public and non-final.
     */
    public static Class<?> homeResultClass = MainActivity.class;
    public static Class<?> recordBackClass = MainActivity.class;
    protected static BaseApplication baseApplication = null;
    /**
     * Set only by initParams; it stays null until then, which makes onKillProcess skip download
     * cancellation.
     */
    private DownloadServiceConnection connection;
    private String CLIENT_PART_ID1 = "YOUR_CLIENT_ID_PART1";
    private String CLIENT_PART_ID2 = "YOUR_CLIENT_ID_PART2";
    /**
     * Built once at construction by joining the two parts and passed to SuPlus.init in onCreate.
     */
    private String CLIENT_ID = CLIENT_PART_ID1 + CLIENT_PART_ID2;


    /**
     * Returns the instance that onCreate stores, so callers get the real Application once the
     * process has started.
     */
    public static BaseApplication getInstance() {
        if (baseApplication == null) {
            baseApplication = new BaseApplication();
        }
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 保存全局的Application实例
        baseApplication = this;
        UMManager.getInstance().initUMPush(baseApplication);
        SuPlus.init(this,CLIENT_ID, AnalyseResultWrapper.resultBuilder(this),60);
        // Any native methods from this library can only be called after this load succeeds; if the
        // library is missing, this throws and aborts onCreate.
        System.loadLibrary("mqm");
    }


    /**
     * 方法描述：初始化一些参数
     *
     */
    public void initParams() {

        CrashHandler.getInstance().init(getApplicationContext());

        // 初始化线程池
        ThreadPoolManager.initThreadPool();
        VollerHttpManager.getInstance().init(this);

        // 友盟统计初始化
        UMManager.getInstance().initUMAnalytics(this);

        // 初始化本地保存的用户信息
        UserInfoManager.getInstance().readUserInfo(this);

        // 初始化ImageLoader
        new ImageLoaderManager().initImageConfiguration(this);

        if (!DatabaseHelper.getHelper(this).isOpen()) {
            DatabaseHelper.getHelper(this).close();
        }

        // Opening a writable database first makes sure it exists and is upgraded before
        // insertOtherTable writes to it.
        DatabaseHelper.getHelper(this).getWritableDatabase();
        DatabaseHelper.getHelper(this).insertOtherTable();
        // 绑定下载服务
        connection = new DownloadServiceConnection(this);
        // The binding is kept in a field because onKillProcess later reads the active downloads
        // through it.
        connection.bindDownloadService(null);

        // Constructing the stub starts ConnectionService. Registering this as the callback routes
        // preview requests to onUiPreview below.
        ConnectionStub stub = new ConnectionStub(this);
        stub.setOnPreviewCallback(this);

        IntentUtil.toFloatServiceInitScript(this);

        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 方法描述：App退出调用的方法
     *
     */
    public void onKillProcess() {
        // Records that the app exited through the normal path, under this file and key.
        SharepreferenceUtil.putSharePreBoolean(this,
                "share_file_name", "key_is_nomal_exit", true);
        UMManager.getInstance().onKillProcess(this);
        //App退出的时候取消所有下载任务
        if (connection != null) {
            Map<String, BaseDownloadInfo> downloadInfoMap = connection.getDownloadInfos();
            // Each download known to the service is logged and cancelled before all activities are
            // finished.
            for (Map.Entry<String, BaseDownloadInfo> entry : downloadInfoMap.entrySet()) {
                Log.i(BaseApplication.class.getSimpleName(), entry.getKey() + ":" + entry.getValue());
                BaseDownloadOperate.cancelDownloadTask(this, entry.getValue());
            }
        }
        ActivitysManager.getActivitysManager().finishAllActivity();
    }

    @Override
    public void onUiPreview(File propFile, String id, String scriptName) {
        Script script = new Script();
        script.setPROPFile(propFile);
        script.setId(id);
        script.setName(scriptName);
        Intent intent = new Intent(this, PcConnectionActivirt.class);
        intent.putExtra(Script.class.getName(), script);
        // NEW_TASK is required because the activity is started from the Application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
}
