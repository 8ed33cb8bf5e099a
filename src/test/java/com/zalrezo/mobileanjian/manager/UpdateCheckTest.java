/*
 * Drives the app's update check by setting the test server's newest version, then checks what the
 * main screen and the user centre show. With version "3.2.0" and "2", the main screen opens a
 * dialog that back does not close, and its button downloads the apk at APK; the installer intent
 * must point at a file byte-equal to the server's. Opening the dialog again from the user centre
 * then reports the finished download instead of downloading again. The second test sets no
 * version; it counts the posted CheckVersionEvent with Checks, expects no dialog on the main
 * screen, and expects a cancelable dialog in the user centre. catalogueVersion undoes both server
 * and download state after every test.
 */
package com.zalrezo.mobileanjian.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.user.UserTestCase;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.kernel.BaseDownloadInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check against the update host from the main screen and the user centre, the forced and
 * the optional update, and the new version's apk downloaded and handed to the installer.
 */
public class UpdateCheckTest extends UserTestCase {

    /**
     * The one URL the download, the byte comparison and catalogueVersion's lookup of the download
     * record all use.
     */
    private static final String APK = "http://api.host.example/files/mobileanjian-3.1.0.apk";

    @After
    public void catalogueVersion() {
        // Clears the version a test set, so the next test's main screen starts from the server's
        // unset state.
        server.setNewestVersion(null, null);
        // downloads stay known for the process (the JVM): the next test's dialog starts afresh
        BaseDownloadInfo apk = BaseDownloadOperate.getDownloadInfo(app(), APK);
        // Null when no test in this JVM has downloaded the apk yet, so there is nothing to reset.
        if (apk != null) {
            apk.setState(BaseDownloadStateFactory.State.NEW);
        }
    }

    private static DialogFragment updateDialog(FragmentManager fm) {
        // The app adds its update dialog under this tag; null while none is shown, which both the
        // waits and the null assertions rely on.
        return (DialogFragment) fm.findFragmentByTag("UpdateVersionDialogFragment");
    }

    /** The update dialog of the user centre's fragment, once "发现新版本" is tapped. */
    private static DialogFragment userCentreDialog(Activity centre) {
        // The entry appears only once the user centre's own check has answered, so pressing it
        // earlier would find no view.
        waitFor("the user centre's check", () -> findText(centre, "发现新版本") != null);
        press(centre, "发现新版本");
        // The dialog is added to the child fragment manager of the centre's first fragment, not to
        // the activity's manager, so looking it up on the activity would always give null.
        return updateDialog(((FragmentActivity) centre).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager());
    }

    @Test
    public void aForcedUpdateCannotBeClosed_itsApkIsDownloadedOnceAndHandedToTheInstaller() throws Exception {
        // Asks for the dialog whose title carries "版本 3.2.0"; this test expects the second
        // argument "2" to go with a dialog that back cannot close.
        server.setNewestVersion("3.2.0", "2");
        FragmentActivity main = (FragmentActivity) main();
        waitFor("the update dialog", () -> updateDialog(main.getSupportFragmentManager()) != null);
        DialogFragment update = updateDialog(main.getSupportFragmentManager());
        View dialog = update.getDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "版本 3.2.0"));
        // Back is sent to the dialog itself; idle lets any dismissal it posts run before isShowing
        // is checked.
        update.getDialog().onBackPressed();
        idle();
        assertTrue(update.getDialog().isShowing());

        // The tap starts the download; the wait then polls until the app has started the
        // installer's activity.
        findText(dialog, "立即更新").performClick();
        waitFor("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is read from the server again and compared with the file named by the intent's
        // data path, so a partial or different file fails the test.
        try (InputStream apk = new URL(APK).openStream()) {
            assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // Once the download completes, the dialog is removed from the main screen.
        assertNull(updateDialog(main.getSupportFragmentManager()));

        // shown again (the user centre), the finished download is reported and not downloaded again
        ShadowToast.reset();
        // Null here means the tap only showed the toast: with the download done, no dialog is
        // added and no second download starts.
        assertNull(userCentreDialog(userCentre(main)));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // No second installer intent is queued.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Counts the update events the check posts. */
    public static class Checks {
        /**
         * Incremented once for each CheckVersionEvent the bus delivers; the test's waitFor lambda
         * reads it.
         */
        int mNewer;

        public void onEventMainThread(Event.CheckVersionEvent event) {
            mNewer++;
        }
    }

    @Test
    public void anOptionalUpdateOpensNoDialogOnTheMainScreen_theUserCentreMarksItAndItsDialogCanBeClosed() {
        Checks checks = new Checks();
        EventBus.getDefault().register(checks);
        try {
            FragmentActivity main = (FragmentActivity) main();
            // Exactly one event: the main screen's check reported the version, yet no dialog was
            // added there.
            waitFor("the main screen's check", () -> checks.mNewer == 1);
            assertNull(updateDialog(main.getSupportFragmentManager()));

            DialogFragment update = userCentreDialog(userCentre(main));
            assertTrue(update.isCancelable());
            update.getDialog().onBackPressed();
            idle();
            // After dismissal getDialog() may be null, so both a null dialog and a hidden one
            // count as closed.
            assertFalse(update.getDialog() != null && update.getDialog().isShowing());
        } finally {
            // Unregistered in finally, so that a failed assertion does not leave Checks on the
            // default bus for the tests that follow.
            EventBus.getDefault().unregister(checks);
        }
    }
}
