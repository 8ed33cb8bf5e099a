/*
 * Tests the tool box's download buttons from the tap to the result. A game's apk is downloaded,
 * counted at the server, handed to the installer and then opened. A script's companion app is
 * downloaded from a game page or from a page opened by a push. An .mqe script is downloaded,
 * unpacked and handed to the float service to run. The user centre lists the downloaded tools and
 * deletes them. Two tests drive GameDownloadView and ScriptDownloadView directly: one through
 * every download state, one through a failing url. downloaded() checks the saved file byte for
 * byte against what the server serves. deviceInstalls() plays the device's side of an install, and
 * waitForRun() catches the service start that asks for a run.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.umeng.message.entity.UMessage;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.Game;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.activity.find.receive.AppInstallReceive;
import com.zalrezo.mobileanjian.activity.find.umhandler.MyUmengNotificationClickHandler;
import com.zalrezo.mobileanjian.activity.find.view.GameDownloadView;
import com.zalrezo.mobileanjian.activity.find.view.ScriptDownloadView;
import com.zalrezo.mobileanjian.db.dao.ScriptListDao;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

/**
 * A game's apk, a script's companion app and a .mqe script: downloaded through the kaopu stand-in from the
 * stand-in server, then installed and opened, or unpacked and run; and the downloaded tools in the user centre.
 */
public class ToolBoxDownloadTest extends FindTestCase {

    @Test
    public void gameApkDownloadsIsCountedAtTheServerInstallsAndOpens() throws Exception {
        String url = "http://api.host.example/files/game-1.apk";
        // The server's count is read first, because earlier downloads may already have raised it.
        long counted = downCount(1);
        Activity main = startToolBox();
        tapRow(main, "天天跑酷");
        Activity game = next("经典横版跑酷，配合脚本自动跳跃。");
        View button = game.findViewById(R.id.vftbaih_down_btn);

        button.findViewById(R.id.vgdl_update_btn).performClick();
        // The download starts only after its confirmation dialog is accepted.
        confirmDialog();
        // The button's label turns to 安装 once the file is complete.
        waitFor("the download", () -> "安装".equals(text(button, R.id.vgdl_update_btn)));
        File apk = downloaded(url);
        // A finished download starts the installer: an ACTION_VIEW of the saved file with the
        // package archive type.
        Intent install = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The page adds one at once, and the server's own count is then awaited separately.
        assertEquals("下载 " + (counted + 1) + " 次", text(game.getWindow().getDecorView(), R.id.vftbaih_DownCount));
        waitFor("the server to count it", () -> downCount(1) == counted + 1);

        // Once the package is installed and the receiver told, the same button reads 打开 and
        // launches the package's launcher activity.
        deviceInstalls("com.example.runner");
        assertEquals("打开", text(button, R.id.vgdl_update_btn));
        button.findViewById(R.id.vgdl_update_btn).performClick();
        Intent open = nextStartedActivity();
        assertEquals(new ComponentName("com.example.runner", "com.example.runner.Main"), open.getComponent());
    }

    @Test
    public void companionAppDownloadsFromTheGamesScriptsAndInstalls() throws Exception {
        String url = "http://api.host.example/files/script-102.apk";
        Activity main = startToolBox();
        tapRow(main, "天天跑酷");
        Activity game = next("跑酷助手");
        View button = row(game, "跑酷助手").findViewById(R.id.iftbaia_down_btn);

        button.findViewById(R.id.vgdl_update_btn).performClick();
        confirmDialog();
        waitFor("the download", () -> "安装".equals(text(button, R.id.vgdl_update_btn)));
        File apk = downloaded(url);
        assertEquals(Uri.fromFile(apk), nextStartedActivity().getData());
        // The companion app is also recorded as a saved tool holding its file's path.
        assertEquals(apk.getPath(), savedTool(102).getLocalSavePath());

        deviceInstalls("com.example.runner.helper");
        assertEquals("打开", text(button, R.id.vgdl_update_btn));
        button.findViewById(R.id.vgdl_update_btn).performClick();
        assertEquals("com.example.runner.helper", nextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aScriptPageOpenedByAPushDownloadsItsCompanionApp() throws Exception {
        startToolBox();
        UMessage push = new UMessage();
        push.custom = "{\"Type\":5,\"ID\":202,\"TitleName\":\"消除助手\"}";
        // The push handler is called as a tap on the notification would call it, with a payload
        // naming script 202.
        new MyUmengNotificationClickHandler().dealWithCustomAction(app(), push); // the notification's tap
        Activity script = next("提示下一步能消除的宝石。");
        View button = script.findViewById(R.id.vfcshv_download_app_btn);
        // On this page only the app button is used; the script download button is gone.
        assertEquals(View.GONE, script.findViewById(R.id.vfcshv_download_script_btn).getVisibility());

        button.findViewById(R.id.vgdl_update_btn).performClick();
        confirmDialog();
        waitFor("the download", () -> "安装".equals(text(button, R.id.vgdl_update_btn)));
        downloaded("http://api.host.example/files/script-202.apk");
    }

    @Test
    public void mqeScriptDownloadsUnpacksAndAsksTheFloatToRunIt() throws Exception {
        String url = "http://api.host.example/files/script-201.mqe";
        Activity main = startToolBox();
        tapRow(main, "宝石消除");
        tapRow(next("自动消除"), "自动消除");
        Activity script = next("依次点击三个位置，循环消除。");
        View button = script.findViewById(R.id.vfcshv_download_script_btn);
        // An .mqe script's button reads 运行 before any download: one tap downloads it and then runs
        // it.
        assertEquals("运行", text(button, R.id.vgdl_update_btn));

        button.findViewById(R.id.vgdl_update_btn).performClick();
        // The run request is awaited first, since it comes only after both the download and the
        // unpacking.
        Intent run = waitForRun();
        File mqe = downloaded(url);
        assertEquals(mqe.getPath(), savedTool(201).getLocalSavePath());
        assertEquals(4, run.getIntExtra("key_service_flag", 0));
        ScriptTempInfo toRun = (ScriptTempInfo) run.getSerializableExtra(ScriptTempInfo.class.getName());
        File prop = new File(toRun.getPropPath());
        // The unpacked files are named after the script's name and id, and the .atc beside the
        // .prop must begin with "ATC 1".
        assertEquals("自动消除(201).prop", prop.getName());
        File atc = new File(prop.getParentFile(), "自动消除(201).atc");
        assertEquals("ATC 1", Files.readAllLines(atc.toPath(), StandardCharsets.UTF_8).get(0));
    }

    @Test
    public void downloadedToolsAreListedInTheUserCentreAndDeleted() throws Exception {
        Activity main = startToolBox();
        // the app's database helper stays open across the run's tests: no tool saved by an earlier one
        ScriptListDao saved = new ScriptListDao(app());
        for (ScriptList tool : saved.queryAll()) {
            saved.delete(tool);
        }
        tapRow(main, "常用工具");
        Activity tools = next("自动点击");
        // A tool row's button starts the download directly, with no confirmation dialog.
        row(tools, "自动点击").findViewById(R.id.vgdl_update_btn).performClick();
        waitForRun();
        File mqe = downloaded("http://api.host.example/files/script-301.mqe");

        main.findViewById(R.id.abff_head_icon).performClick();
        Activity centre = startNext();
        View downloads = centre.findViewById(R.id.fuc_downtool_include);
        // The user centre shows how many tools are saved, here 1个.
        waitFor("the count of tools", () -> "1个".equals(text(downloads, R.id.iucl_content_tv)));
        downloads.performClick();
        Activity list = next("自动点击");

        View row = row(list, "自动点击");
        AdapterView<?> rows = (AdapterView<?>) row.getParent();
        // The long click is sent through the list's own listener with the row's position; the
        // confirmation dialog that follows deletes the tool.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getPositionForView(row), 0);
        idle();
        confirmDialog();
        waitFor("the tool to go", () -> findText(list, "自动点击") == null);
        // The delete removes both the file and its database row.
        assertFalse(mqe.exists());
        assertTrue(saved.queryAll().isEmpty());
        // With no tools left, the count is empty text rather than 0个.
        waitFor("the user centre's count", () -> "".equals(text(downloads, R.id.iucl_content_tv)));
    }

    @Test
    public void eachDownloadStateShowsItsButton() {
        GameDownloadView game = new GameDownloadView(app());
        game.setInfo(game("com.example.none", "http://api.host.example/files/none-1.apk"));
        ScriptDownloadView script = new ScriptDownloadView(app());
        ScriptList mqe = new ScriptList();
        mqe.setScriptName("脚本");
        mqe.setDownPath("http://api.host.example/files/none-2.mqe");
        script.setInfo(mqe);
        // label and progress (50 of 200) of the game's and of the script's button, state by state
        String[][] shown = {
                {"NEW", "下载 0", "运行 0"}, {"WAIT", "暂停 25", "暂停 25"}, {"CONNECTING", "暂停 25", "暂停 25"},
                {"DOWNLOADING", "暂停 25", "暂停 25"}, {"PAUSED", "下载 0", "运行 0"}, {"FAILED", "下载 0", "运行 0"},
                {"DOWNLOADED", "安装 0", "运行 0"}};
        // In each state both views hold 50 of 200 bytes: active states show 暂停 with 25 percent
        // progress, idle states show 0. A finished game reads 安装, while a finished script still
        // reads 运行.
        for (String[] state : shown) {
            assertEquals(state[0], state[1], label(game, State.valueOf(state[0])));
            assertEquals(state[0], state[2], label(script, State.valueOf(state[0])));
        }

        // A view built after the install starts on 打开, whatever its download state.
        deviceInstalls("com.example.none");
        GameDownloadView installed = new GameDownloadView(app());
        installed.setInfo(game("com.example.none", "http://api.host.example/files/none-1.apk"));
        assertEquals("打开", text(installed, R.id.vgdl_update_btn));
    }

    @Test
    public void aFailedDownloadOffersTheDownloadAgainAndKeepsNoFile() {
        // A plain Activity hosts the view so that it sits in a window while it downloads.
        Activity screen = start(new Intent(app(), Activity.class));
        GameDownloadView view = new GameDownloadView(screen);
        screen.setContentView(view);
        view.setInfo(game("com.example.gone", "http://api.host.example/files/gone.apk"));

        // This download is expected to end in FAILED, which the wait below polls for.
        view.startDownload();
        waitFor("the download to fail", () -> view.getState() == State.FAILED);
        assertEquals("下载", text(view, R.id.vgdl_update_btn));
        BaseDownloadInfo info = view.getDownloadInfo();
        // Neither the final file nor the partial .temp file is left behind.
        assertFalse(new File(info.getSaveDir(), info.getSaveName()).exists());
        assertFalse(new File(info.getSaveDir(), info.getSaveName() + ".temp").exists());
        // No installer is started after a failure.
        assertNull("nothing to install", nextStartedActivity());
    }

    /**
     * Forces a state and 50 of 200 bytes onto the view's info and sets it back so the view
     * redraws. It returns the label and the progress, for example "暂停 25", since 50/200 is 25
     * percent.
     */
    private static String label(IDownloadView<BaseDownloadInfo> view, State state) {
        BaseDownloadInfo info = view.getDownloadInfo();
        info.setState(state);
        info.setdSize(50);
        info.setfSize(200);
        view.setDownloadInfo(info);
        View button = (View) view;
        return text(button, R.id.vgdl_update_btn) + " " + ((ProgressBar) button.findViewById(R.id.vgdl_progress_pb)).getProgress();
    }

    private static Game game(String packageName, String url) {
        Game game = new Game();
        game.setGameName("游戏");
        game.setGamePackage(packageName);
        game.setDownPath(url);
        return game;
    }

    /** The file a finished download wrote, as the server serves it. */
    private File downloaded(String url) throws java.io.IOException {
        // The download record is looked up by url, and a null means the url was never downloaded.
        BaseDownloadInfo info = BaseDownloadOperate.getDownloadInfo(app(), url);
        assertNotNull(url + " was not downloaded", info);
        File file = new File(info.getSaveDir(), info.getSaveName());
        assertTrue(file.getPath(), file.isFile());
        // bytes(url) is what the server serves for that url, so the saved file must equal it byte
        // for byte.
        assertArrayEquals(bytes(url), Files.readAllBytes(file.toPath()));
        return file;
    }

    /** The FloatService start that asks for a run (flag 4), once the download and unpacking are done. */
    private Intent waitForRun() {
        // A one-element array lets the polling lambda hand its find back.
        Intent[] run = new Intent[1];
        waitFor("the float to be asked to run the script", () -> {
            // Every started service is drained on each poll, and the last one with flag 4 is kept;
            // the others are taken and dropped.
            for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService()) {
                if (i.getIntExtra("key_service_flag", 0) == 4) {
                    run[0] = i;
                }
            }
            return run[0] != null;
        });
        return run[0];
    }

    private static ScriptList savedTool(long scriptId) {
        for (ScriptList s : new ScriptListDao(app()).queryAll()) {
            if (s.getScriptID() == scriptId) {
                return s;
            }
        }
        // A missing tool fails the test instead of returning null.
        throw new AssertionError("no tool " + scriptId + " saved");
    }

    private static long downCount(long gameId) {
        String info = get("http://api.host.example/api/GameInfo?gameid=" + gameId);
        // The regex keeps only the digits after DownCount in the game's JSON; without a match the
        // text is left whole and parseLong throws.
        return Long.parseLong(info.replaceAll("(?s).*\"DownCount\":(\\d+).*", "$1"));
    }

    /** What the device's installer does once the user installs: the package is there, and it says so. */
    private static void deviceInstalls(String packageName) {
        // The package manager is told the package exists, with matching package names on both the
        // package and its application info.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
        // A Main activity with a MAIN/LAUNCHER filter lets a launch intent be found for the
        // package, for example com.example.runner.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The device tells the manifest's receiver (it takes "package:" data; Robolectric registers the
        // manifest's receivers with their actions alone, so the broadcast is handed to it here).
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        // Every registered AppInstallReceive gets the broadcast, and idle() then runs whatever it
        // posted.
        for (ShadowApplication.Wrapper receiver : shadowOf(app()).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver() instanceof AppInstallReceive) {
                receiver.getBroadcastReceiver().onReceive(app(), added);
            }
        }
        idle();
    }
}
