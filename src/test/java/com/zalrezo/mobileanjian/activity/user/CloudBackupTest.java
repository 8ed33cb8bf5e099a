/*
 * Exercises cloud backup from start to finish with a logged-in user who is unique to each test.
 * script() writes local scripts, and openCloudScreen waits until both counts are in. The dialog
 * helpers look for text only in dialogs still showing. server.cloud() switches the token service
 * and decides whether uploads are held. logOut turns both back, so a test that changed them does
 * not affect the next one. upload() seeds the cloud through CloudStorageApi directly, without the
 * UI.
 */
package com.zalrezo.mobileanjian.activity.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalrezo.cloudstorage.CloudStorageApi;
import com.zalrezo.cloudstorage.OssStub;
import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.share.util.PathUtils;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cloud backup from the app's start, logged in: the counts on the My-scripts tab and the
 * cloud screen, backing up and restoring every script through CloudStorageApi, libmqm's stand-in and
 * the stand-in token endpoint and object storage.
 */
public class CloudBackupTest extends AppTestCase {

    /**
     * Used as both user id and name. Because it is unique, each test's cloud path,
     * scriptcloud-storage/<user>/, starts empty.
     */
    private String mUser;

    @Before
    public void logIn() {
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        mUser = "cloud" + System.nanoTime();
        UserInfo user = new UserInfo();
        user.UserID = mUser;
        user.UserName = mUser;
        // The stored user is cleared before the new one is written, so no earlier user remains.
        UserInfoManager.getInstance().clearShareUserInfo();
        UserInfoManager.getInstance().writeUserInfo(app(), user);
    }

    @After
    public void logOut() {
        UserInfoManager.getInstance().clearShareUserInfo();
        server.cloud().setTokenService(true);
        server.cloud().holdPuts(false);
    }

    @Test
    public void myScriptsTabAndCloudScreenShowTheCloudAndLocalCounts() throws Exception {
        script("日常", "签到", "1001", "Tap 100 , 200");
        script("日常", "刷新", "1002", "Delay 500");

        Activity main = startApp();
        tap(main, "我的");
        // Two local scripts and none in the cloud give two to back up and none to download.
        waitFor("the counts on the My-scripts tab", () -> findText(main, "有 2 个脚本可备份，0 个脚本可下载") != null);

        main.findViewById(R.id.abmsl_add_cloud_ib).performClick();
        Activity cloud = startNext();
        assertTrue(cloud instanceof CloudScriptActivity);
        // waitForCounts takes the cloud count first: 0 in the cloud, 2 local.
        waitForCounts(cloud, 0, 2);
    }

    @Test
    public void backupPutsEveryScriptInTheUsersCloud() throws Exception {
        script("日常", "签到", "1001", "Tap 100 , 200");
        script("日常", "刷新", "1002", "Delay 500");
        Activity cloud = openCloudScreen(0, 2);

        cloud.findViewById(R.id.acs_backup_cloud).performClick();
        waitForDialog("备份完成");
        assertNotNull(inDialog("已完成 100%"));
        assertNotNull(inDialog("成功 2 个，失败 0 个"));
        assertNotNull(findText(cloud, "云端有 2 个脚本"));

        // a new screen counts them in the cloud
        waitForCounts(start(new Intent(app(), CloudScriptActivity.class)), 2, 2);
    }

    @Test
    public void restoreBringsTheCloudScriptsIntoAnEmptiedFolder() throws Exception {
        File a = script("日常", "签到", "1001", "Tap 100 , 200");
        File b = script("日常", "刷新", "1002", "Delay 500");
        byte[] mq = Files.readAllBytes(a.toPath());
        assertEquals(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH, upload());
        // Deleting the folder 日常 leaves 2 scripts in the cloud and none on the device.
        FileUtils.deleteDirectory(a.getParentFile());

        Activity cloud = openCloudScreen(2, 0);
        cloud.findViewById(R.id.acs_download_local).performClick();
        waitForDialog("下载完成");
        assertNotNull(inDialog("成功 2 个，失败 0 个"));
        assertNotNull(findText(cloud, "本地有 2 个脚本"));
        assertArrayEquals(mq, Files.readAllBytes(a.toPath()));
        // The .mq comes back byte for byte, and the second script's .prop is restored as well.
        assertTrue(new File(b.getPath().replace(".mq", ".prop")).exists());
    }

    @Test
    public void backupOfScriptsAlreadyInTheCloudListsThemAndCoversThemOnRequest() throws Exception {
        File a = script("日常", "签到", "1001", "Tap 100 , 200");
        script("日常", "刷新", "1002", "Delay 500");
        assertEquals(CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH, upload());
        FileUtils.writeStringToFile(a, "Tap 300 , 400", StandardCharsets.UTF_8);
        script("游戏", "刷怪", "1003", "Delay 100");
        // a is changed after the upload and a third script is added in another folder, giving 2 in
        // the cloud and 3 local.
        Activity cloud = openCloudScreen(2, 3);

        cloud.findViewById(R.id.acs_backup_cloud).performClick();
        waitForDialog("以下脚本已存在，是否覆盖？");
        assertNotNull(inDialog("日常/签到"));
        assertNotNull(inDialog("日常/刷新"));
        // Only scripts already in the cloud are listed, named folder/name, so 游戏/刷怪 is not among
        // them.
        assertNull(inDialog("游戏/刷怪"));

        tapInDialog("覆盖");
        waitForDialog("备份完成");
        // Covering uploads all three, two overwritten and one new, so the cloud then holds 3.
        assertNotNull(inDialog("成功 3 个，失败 0 个"));
        // one script more in the cloud; the covered one holds the new text
        assertNotNull(findText(cloud, "云端有 3 个脚本"));
        // Cloud objects are keyed as scriptcloud-storage/<user>/<folder>/<name>(<id>).mq.
        assertEquals("Tap 300 , 400", new String(server.cloud().object(
                "scriptcloud-storage/" + mUser + "/日常/签到(1001).mq"), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutAStorageTokenTheCloudScreenReportsTheCountFailed() throws Exception {
        script("日常", "签到", "1001", "Tap 100 , 200");
        server.cloud().setTokenService(false);
        // as on a fresh start: OssStub holds no token yet
        for (String name : new String[]{"m_AccessKeyId", "m_AccessKeySecret", "m_StsToken"}) {
            // With the token service off, nothing refills these fields, so the screen's count
            // request fails and shows its toast.
            staticField(name).set(null, "");
        }
        staticField("m_iExpireTime").set(null, 0);

        Activity cloud = start(new Intent(app(), CloudScriptActivity.class));
        waitFor("the count to fail", () -> "获取脚本个数失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the screen still shows its backup entry.
        assertNotNull(findText(cloud, "备份到云空间"));
    }

    @Test
    public void cancelStopsTheBackupAfterTheScriptUnderWay() throws Exception {
        script("日常", "签到", "1001", "Tap 100 , 200");
        script("日常", "刷新", "1002", "Delay 500");
        Activity cloud = openCloudScreen(0, 2);
        // While uploads are held, each one waits, and heldPuts counts the ones waiting.
        server.cloud().holdPuts(true);

        cloud.findViewById(R.id.acs_backup_cloud).performClick();
        waitFor("the first script's upload", () -> server.cloud().heldPuts() == 1);
        tapInDialog("取消");
        // Releasing the held upload lets the first script finish. The cancel stopped the second
        // from starting, so one succeeds and none fail.
        server.cloud().holdPuts(false);

        waitForDialog("备份完成");
        assertNotNull(inDialog("成功 1 个，失败 0 个"));
        assertNotNull(findText(cloud, "云端有 1 个脚本"));
        // A fresh screen counts 1 in the cloud and 2 local.
        waitForCounts(start(new Intent(app(), CloudScriptActivity.class)), 1, 2);
    }

    /** Writes a script as the app keeps it: Script/folder/name(id).prop (GBK JSON) and .mq; returns the .mq. */
    private static File script(String folder, String name, String id, String mq) throws IOException {
        File dir = new File(PathUtils.getMobileAnjianScriptPath(), folder);
        FileUtils.writeStringToFile(new File(dir, name + "(" + id + ").prop"),
                "{\"Name\":\"" + name + "\",\"id\":\"" + id + "\"}", "GBK");
        File file = new File(dir, name + "(" + id + ").mq");
        FileUtils.writeStringToFile(file, mq, StandardCharsets.UTF_8);
        return file;
    }

    /** Backs up every script through CloudStorageApi; returns the message it answers with. */
    private int upload() {
        List<Integer> answers = new ArrayList<>();
        // The handler is bound to the main looper, so its messages are handled on the thread that
        // waitFor polls from.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Progress messages are skipped, so the first message kept is the result, such as
                // MESSAGE_WHAT_CLOUDSTORAGE_UPLOAD_FINISH.
                if (msg.what != CloudStorageApi.MESSAGE_WHAT_CLOUDSTORAGE_UPDATE_PROGRESS) {
                    answers.add(msg.what);
                }
            }
        };
        CloudStorageApi.getInstance().UploadScripts(handler, mUser);
        waitFor("the upload", () -> !answers.isEmpty());
        return answers.get(0);
    }

    /** The cloud screen as the My-scripts tab opens it, once its counts are in. */
    private Activity openCloudScreen(int cloud, int local) {
        Activity main = startApp();
        tap(main, "我的");
        main.findViewById(R.id.abmsl_add_cloud_ib).performClick();
        Activity screen = startNext();
        waitForCounts(screen, cloud, local);
        return screen;
    }

    private static void waitForCounts(Activity cloud, int inCloud, int local) {
        waitFor("the counts", () -> findText(cloud, "云端有 " + inCloud + " 个脚本") != null
                && findText(cloud, "本地有 " + local + " 个脚本") != null);
    }

    /** The view showing this text in a dialog on screen. */
    private static View inDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs shown earlier and since dismissed, so only the
            // ones still showing are searched.
            View v = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static void waitForDialog(String text) {
        waitFor("the dialog \"" + text + "\"", () -> inDialog(text) != null);
    }

    private static void tapInDialog(String text) {
        View v = inDialog(text);
        assertNotNull("no \"" + text + "\" in the dialog", v);
        v.performClick();
        // The idle call lets the action of the tapped button run before the test continues.
        idle();
    }

    private static Field staticField(String name) throws NoSuchFieldException {
        Field f = OssStub.class.getDeclaredField(name);
        // getDeclaredField finds a field whatever its access, and setAccessible lets set write it
        // even when it is not public.
        f.setAccessible(true);
        return f;
    }
}
