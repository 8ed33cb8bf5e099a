/*
 * Follows FloatService from the intents that start it to what stopping it leaves behind. The tests
 * start it from the Click tab's add button, with the init action, and after a downloaded package.
 * Windows are looked up by class through FloatTestCase's helpers. Each test checks the foreground
 * notification, the float windows, the engine or the steps a run reports.
 */
package com.zalrezo.mobileanjian.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.activity.find.manager.ScriptDownloadManager;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.floatview.FloatTestCase;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.oneclick.FloatOneClickGuiView1;
import com.zalrezo.mobileanjian.view.floatview.oneclick.FloatPointItemDrag;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunClickView;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunOwnView;
import com.zalrezo.util.SharepreferenceUtil;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The float service's life, from the app's start intents to the app coming back. */
public class FloatServiceTest extends FloatTestCase {

    @Test
    public void theFloatComesUpOverTheAppAndGoesWhenTheAppComesBack() {
        Activity main = main();
        tap(main, "点击");
        // The add button sends the app's task to the back before the float starts.
        shown(main, R.id.fcar_add_and_record_iv).performClick();
        assertTrue(shadowOf(main).isTaskMovedToBack());

        // The service must go foreground with an ongoing notification whose tap reopens
        // MainActivity.
        ServiceController<FloatService> service = startFloat(FloatService.VALUE_START_SCRIPT);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // the first time, the editor's tutorial comes first; it ends on a point and the panel
        window(FloatOneClickGuiView1.class).findViewById(R.id.vfcg1_know).performClick();
        idle();
        assertNotNull(window(FloatPointItemDrag.class));

        // the panel's "back": the screen that started the float comes back and stops it
        tapIn(window(FloatControlRunClickView.class), "返回");
        // 返回 starts the screen that opened the float and asks for the service to stop.
        Activity back = startNext();
        assertTrue(back instanceof MainActivity);
        // Robolectric only records the stop request; stop(service) below runs it, and that removes
        // the windows.
        Intent stop = shadowOf(app()).getNextStoppedService();
        assertEquals(FloatService.class.getName(), stop.getComponent().getClassName());
        stop(service);
        assertTrue(windows(FloatControlRunClickView.class).isEmpty());
        assertTrue(windows(FloatPointItemDrag.class).isEmpty());
        // The float stays switched on in the settings; leaving the editor does not switch it off.
        assertTrue(FloatViewManager.getInstance().isOpenFloat());
    }

    @Test
    public void thePanelGoesWithTheServiceAfterTheFloatWasSwitchedOffInTheSettings() {
        Activity main = main();
        tap(main, "点击");
        shown(main, R.id.fcar_add_and_record_iv).performClick();
        ServiceController<FloatService> service = startFloat(FloatService.VALUE_START_SCRIPT);
        window(FloatOneClickGuiView1.class).findViewById(R.id.vfcg1_know).performClick();
        idle();
        assertNotNull(window(FloatControlRunClickView.class));

        // With KEY_FLOAT_OPEN turned off while the panel is shown, stopping the service must still
        // remove the panel.
        SharepreferenceUtil.putSharePreBoolean(app(), Constants.SHARE_FILE_NAME, Constants.KEY_FLOAT_OPEN, false);
        stop(service);
        assertTrue(windows(FloatControlRunClickView.class).isEmpty());
    }

    @Test
    public void theInitStartStartsTheEngineOnlyWithAnSuSession() {
        startApp();
        // The same init intent serves both runs; only the SU-session property differs between
        // them.
        Intent init = Fixtures.floatServiceStart(FloatService.VALUE_INIT_SCRIPT);
        stop(startFloat(init));
        // Without the property, the engine's IPC service is not started.
        assertFalse(MqAgent.getInstance().isIpcServiceStarted());

        System.setProperty("suplus.session", "true");
        stop(startFloat(init));
        assertTrue(MqAgent.getInstance().isIpcServiceStarted());
    }

    /** A downloaded .mqe package: name(id).prop, .atc (what runs) and .mq, zipped. */
    private static File mqe() throws IOException {
        // Written to the cache folder, as a finished download would leave it.
        File file = new File(app().getCacheDir(), "downloaded.mqe");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        String[][] entries = {{"包(77).prop", "{\"Name\":\"包\",\"id\":\"77\",\"isFirst\":false}"},
                {"包(77).atc", "ATC 1\nTAP 5 6\nDELAY 100\n"}, {"包(77).mq", "Tap 1 , 1\n"}};
        for (String[] entry : entries) {
            zip.putNextEntry(new ZipEntry(entry[0]));
            // The entry contents are GBK-encoded; the entry names use the zip stream's default
            // charset.
            zip.write(entry[1].getBytes("GBK"));
        }
        zip.close();
        return file;
    }

    @Test
    public void aDownloadedPackageStartsTheFloatAndRunsAsPackaged() throws IOException {
        System.setProperty("suplus.session", "true");
        main();
        String url = "http://api.host.example/files/package.mqe";
        // what the toolbox's download does when it is done
        ScriptDownloadManager.getInstance().setUrl(url);
        // The URL goes to the download manager first, then toMqeScriptReceive gets the file and
        // that same URL; idle runs whatever that posts.
        IntentUtil.toMqeScriptReceive(mqe().getPath(), url);
        idle();

        startFloat(FloatService.VALUE_START_SCRIPT_MQE);
        tapIn(window(FloatControlRunOwnView.class), "运行");
        // Three seconds of looper time pass before waitForTheEnd.
        idleFor(3000);
        waitForTheEnd();
        // The steps match the .atc lines TAP 5 6 and DELAY 100, not the .mq's Tap 1 , 1, so the
        // package runs its .atc.
        assertEquals(Arrays.asList("Tap 5 , 6", "Delay 100"), steps());
    }
}
