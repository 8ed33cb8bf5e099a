/*
 * Checks what pressing 运行 on a recorded script's run panel does before any suplus.session property
 * is set here. A first run shows the rooting offer and records it in the flag file, and a later
 * run offers the root tool download instead. With no network, the offer becomes a no-network
 * dialog. runPanel builds the recording with Fixtures, registers it as the last Record run, opens
 * it from the Record tab's card and starts FloatService, so each test begins from that panel. Only
 * the first test sets the session, and only it expects the script to run.
 */
package com.zalrezo.mobileanjian.view.floatview.suplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.FloatTestCase;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuNoNetworkDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuRootSuccessDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.FloatSuRootingDialog;
import com.zalrezo.mobileanjian.view.floatview.dialog.RootDownDialog;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunRecordView;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** Running without root (the test phone has no su) or an SU session: the rooting offer and the root tool. */
public class StartScriptManagerTest extends FloatTestCase {
    /** The flag file the app keeps: empty (or "true") while rooting is still to be offered. */
    private static File rebootFlag() {
        return new File(PathUtil.getMobileAnjianPath(), "su_reboot_key_path.txt");
    }

    /** The Record tab's last recording, run from its card: the float's run panel. */
    private View runPanel() throws IOException {
        // Fixtures.script creates the recording's files under id 202, and the .prop is then
        // overwritten with its JSON in GBK. lastRun makes the Record tab's card play this script.
        File prop = Fixtures.script(PathUtil.getMobileanjianRecordPath(), "录制一", "202");
        FileUtils.writeStringToFile(prop, "{\"Name\":\"录制一\",\"id\":\"202\",\"isFirst\":false}", "GBK");
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_RECORD, Constants.KEY_SHARE_RECORD, prop);
        Activity main = main();
        tap(main, "录制");
        shown(main, R.id.imsl_play).performClick();
        startFloat(FloatService.VALUE_START_SCRIPT);
        return window(FloatControlRunRecordView.class);
    }

    @Test
    public void withoutASessionTheRunOffersRootingAndGoesOnOnceTheSessionIsThere() throws IOException {
        View panel = runPanel();
        tapIn(panel, "运行");
        // A short idle lets the rooting dialog come up before it is fetched.
        idleFor(100);
        Dialog rooting = Fixtures.dialog();
        assertTrue(rooting instanceof FloatSuRootingDialog);
        assertFalse(running());
        // the offer is made once: the next run without a session goes to the root tool
        assertEquals("false", FileUtils.readFileToString(rebootFlag(), "UTF-8"));

        // Once the property turns true, a second of idle time is enough for the rooting dialog to
        // close and the success dialog to take its place.
        System.setProperty("suplus.session", "true");
        idleFor(1000);
        assertFalse(rooting.isShowing());
        final Dialog success = Fixtures.dialog();
        assertTrue(success instanceof FloatSuRootSuccessDialog);
        // its five-second countdown runs on a timer, then the run goes on
        waitFor("the success countdown", () -> !success.isShowing());
        // Three more seconds of idle time pass before waiting for the run's end. The expected
        // steps are those of the recording runPanel set up.
        idleFor(3000);
        waitForTheEnd();
        assertEquals(Arrays.asList("Tap 100 , 200", "Delay 500"), steps());
    }

    @Test
    public void afterTheRootingOfferTheRootToolIsDownloadedAndInstalled() throws IOException {
        // Writing "false" first marks the rooting offer as already made, so this run goes straight
        // to the root tool download.
        FileUtils.writeStringToFile(rebootFlag(), "false", "UTF-8");
        View panel = runPanel();
        tapIn(panel, "运行");
        Dialog download = Fixtures.dialog();
        assertTrue(download instanceof RootDownDialog);
        assertEquals("下载授权工具", ((TextView) download.findViewById(R.id.update_download_tv)).getText().toString());

        shadowOf(app()).clearNextStartedActivities();
        // A click on the progress bar starts the download, and the dialog closes when it ends.
        // After that, root.apk holds data, and an ACTION_VIEW intent for its path is the next
        // started activity.
        download.findViewById(R.id.root_down_pb).performClick();
        final File apk = new File(PathUtil.getMobileAnjianPath(), "root.apk");
        waitFor("the root tool", () -> !download.isShowing());
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getPath(), install.getData().getPath());

        // the next time it is known as downloaded
        tapIn(panel, "运行");
        Dialog again = Fixtures.dialog();
        assertTrue(again instanceof RootDownDialog);
        // The second run shows the same dialog type, now saying the download is done, and still
        // nothing runs.
        assertEquals("下载完成", ((TextView) again.findViewById(R.id.update_download_tv)).getText().toString());
        assertFalse(running());
    }

    @Test
    public void withoutANetworkTheRootingOfferSaysSo() throws IOException {
        View panel = runPanel();
        // The network is removed after runPanel, so opening the panel had a network and only the
        // run sees none.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapIn(panel, "运行");
        assertTrue(Fixtures.dialog() instanceof FloatSuNoNetworkDialog);
        assertFalse(running());
    }
}
