/*
 * Sets the app's system-alert-window app-op through the AppOpsManager shadow, presses the Click
 * tab's add button, and checks whether the app starts the float or shows OpenFloatDialog. With
 * MODE_ERRORED no start intent is sent and the task stays in front. The dialog's button then opens
 * the app-details settings page for this package and closes the dialog. With MODE_DEFAULT the
 * start intent is sent.
 */
package com.zalrezo.mobileanjian.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.service.FloatService;

import org.junit.Before;
import org.junit.Test;

/** The float-permission help, shown where the app is about to open its float. */
public class OpenFloatDialogTest extends AppTestCase {

    @Before
    public void setUp() {
        Fixtures.seenGuides();
    }

    /** The system's float setting (AppOps) for the app. */
    private static void floatOp(int mode) {
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set for this process's uid and the app's package name.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app().getPackageName(), mode);
    }

    private Activity clickTabPlus() {
        Activity main = startApp();
        tap(main, "点击");
        Fixtures.floatServiceStart(0);
        main.findViewById(R.id.fcar_add_and_record_iv).performClick();
        return main;
    }

    @Test
    public void withTheFloatTurnedOffTheHelpLeadsToTheAppsSettings() {
        floatOp(AppOpsManager.MODE_ERRORED);
        Activity main = clickTabPlus();

        // Null means the app sent no float start with this flag.
        assertNull(Fixtures.floatServiceStart(FloatService.VALUE_START_SCRIPT));
        assertFalse(shadowOf(main).isTaskMovedToBack());
        Dialog help = Fixtures.dialog();
        assertTrue(help instanceof OpenFloatDialog);

        help.findViewById(R.id.float_open_btn).performClick();
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's package: URI carries the package name as its scheme-specific part.
        assertEquals(app().getPackageName(), settings.getData().getSchemeSpecificPart());
        // The button also dismisses the dialog.
        assertFalse(help.isShowing());
    }

    /** The app targets Android 5.1: its float permission is granted at install, and the system's default keeps it. */
    @Test
    public void theSystemsDefaultLetsTheFloatOpen() {
        floatOp(AppOpsManager.MODE_DEFAULT);
        clickTabPlus();
        // Here the start intent is sent, so the default mode lets the float open.
        assertNotNull(Fixtures.floatServiceStart(FloatService.VALUE_START_SCRIPT));
    }
}
