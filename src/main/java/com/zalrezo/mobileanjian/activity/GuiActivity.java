/*
 * Splash activity. It sets a translucent status bar, shows activity_gui, and starts PresetTask
 * from initDataAfterView. In the background the task copies every asset under plugin and
 * commandLib into the app's plugin and command-lib directories. It then runs first-run setup for
 * click and record scripts, deletes one script folder, opens the database, checks apps and creates
 * a marker file. After the task, a 2 s delay on the main thread adjusts a run counter and opens
 * either the main activity or the launch guide, then finishes this activity.
 */
package com.zalrezo.mobileanjian.activity;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.core.Statusbar.SystemStatusManager;
import com.zalrezo.core.content.CYJHActionBarActivity;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.db.DatabaseHelper;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class GuiActivity extends CYJHActionBarActivity {
    private void setTranslucentStatus() {

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip the flag
        // but still get the tint manager below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // The flag is OR-ed in so that the existing window flags are kept.
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }

        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_gui);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDataAfterView() {
        new PresetTask().execute();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class PresetTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // An exception stops the remaining steps, is printed, and the method still returns
            // true, so onPostExecute navigates either way.
            try {

                AssetManager assertManager = getAssets();

                String pluginPath = "plugin";
                String commandLibPath = "commandLib";

                // list returns the names of entries directly inside each asset folder.
                String[] plugins = assertManager.list(pluginPath);
                String[] commandLibs = assertManager.list(commandLibPath);

                for (String plugin : plugins) {
                    // concat joins folder and entry name, for example plugin plus a.so gives
                    // plugin/a.so. The same name is then used inside the target directory, so
                    // existing files are overwritten.
                    InputStream inputStream = assertManager.open(FilenameUtils.concat(pluginPath, plugin));
                    File outFile = new File(FilenameUtils.concat(PathUtil.getMobileAnjianPluginPath(), plugin));
                    FileUtils.copyInputStreamToFile(inputStream, outFile);
                }

                for (String commandLib : commandLibs) {
                    InputStream inputStream = assertManager.open(FilenameUtils.concat(commandLibPath, commandLib));
                    File outFile = new File(FilenameUtils.concat(PathUtil.getMobileAnjianCommandLibPath(), commandLib));
                    FileUtils.copyInputStreamToFile(inputStream, outFile);
                }

                ProjectHelpUtil.firstRunAppLoadRunKeyShare(ScriptType.CLICK);
                ProjectHelpUtil.firstRunAppLoadRunKeyShare(ScriptType.RECORD);
                // 删除未分类文件夹
                com.zalrezo.util.FileUtils.delFolder(PathUtil.getMobileAnjianScriptPath("未分类"));

                // 创建数据库
                DatabaseHelper.getHelper(GuiActivity.this).getWritableDatabase();

                ProjectHelpUtil.checkMyApps(GuiActivity.this, ScriptType.CLICK);
                ProjectHelpUtil.checkMyApps(GuiActivity.this, ScriptType.RECORD);

                // Creates the empty marker file su_reboot_key_path.txt under the app's root path.
                com.zalrezo.util.FileUtils.createFile(FilenameUtils.concat(PathUtil.getMobileAnjianPath(), "su_reboot_key_path.txt"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSucceed) {
            super.onPostExecute(isSucceed);

            // onPostExecute runs on the main thread, so this Handler posts to the main looper, and
            // the navigation runs 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Defaults to false, so on a fresh install the else branch opens the launch
                    // guide. Once the flag is true, the main activity opens instead.
                    boolean isToLaunchGuide = SharepreferenceUtil.getSharePreBoolean(getApplicationContext()
                            , "share_file_name", "key_launch_guide", false);

                    //如果不是正常退出且运行次数小于2,则将运行次数置0
                    boolean isNomalExit = SharepreferenceUtil.getSharePreBoolean(GuiActivity.this, "share_file_name", "key_is_nomal_exit", false);
                    // If the last exit was not normal and the counter is below 2, the counter is
                    // reset to 0. For example, 1 becomes 0, while 3 stays 3.
                    if (!isNomalExit) {
                        final int floatClickRunNum = SharepreferenceUtil.getSharePreInt(GuiActivity.this, "share_file_name", "eky_float_click_gui_int", 0);
                        if (floatClickRunNum < 2) {
                            SharepreferenceUtil.putSharePreInt(GuiActivity.this, "share_file_name", "eky_float_click_gui_int", 0);
                        }
                    }

                    if (isToLaunchGuide) {
                        IntentUtil.toMainActivity(GuiActivity.this);
                    } else {
                        IntentUtil.toLaunchGuideActivity(GuiActivity.this);
                    }

                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish();

                }
            }, 2000);

        }
    }
}
