/*
 * Runs a record script from the float's run panel and checks how runs start and end. runPanel
 * writes a prop with the given loop JSON and makes it the Record tab's last run. Pressing its
 * card's play button starts the service and returns the FloatControlRunRecordView. The tests cover
 * the panel's settings dialog, a three-second delay before the first step, counted, endless and
 * timed runs, and the two taps on the running ball. They also cover the hot key sent through
 * MqAgent.dispatchKeyEvent, the phone-state broadcast, and the engine moving the ball by
 * dispatchUiUpdate and locking it against dragging.
 */
package com.zalrezo.mobileanjian.view.floatview.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallRunView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallView;
import com.zalrezo.mobileanjian.view.floatview.FloatTestCase;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunRecordView;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.SharepreferenceUtil;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** Running and stopping a script from the float panel (the engine stand-in plays it). */
public class ScriptRunHelpTest extends FloatTestCase {
    /**
     * The key code every hot-key dispatch in this class uses.
     */
    private static final int HOT_KEY = 114;
    /**
     * The prop runPanel wrote, read back after the settings are saved.
     */
    private File mProp;

    @Before
    public void suSession() {
        System.setProperty("suplus.session", "true");
    }

    /** The Record tab's last recording, with these loop settings, run from its card: the float's run panel. */
    private View runPanel(String loop) throws IOException {
        mProp = Fixtures.script(PathUtil.getMobileanjianRecordPath(), "录制一", "202");
        // The loop fragment is spliced in after "isFirst":false, so it must be key/value pairs
        // without a leading comma, e.g. "\"setStatue\":\"RUN_REPEAT\"".
        FileUtils.writeStringToFile(mProp, "{\"Name\":\"录制一\",\"id\":\"202\",\"isFirst\":false," + loop + "}", "GBK");
        // Records the prop as the Record tab's last run, so the tab's card shows this script.
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_RECORD, Constants.KEY_SHARE_RECORD, mProp);
        Activity main = main();
        tap(main, "录制");
        shown(main, R.id.imsl_play).performClick();
        // The play button made the app send this start; the service then shows the run panel.
        startFloat(FloatService.VALUE_START_SCRIPT);
        return window(FloatControlRunRecordView.class);
    }

    private static void setting(String key, boolean on) {
        // Writes the setting into the "share_file_name" preferences, under the same keys the tests
        // then expect the app to obey.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", key, on);
    }

    @Test
    public void aRunFromThePanelStartsThreeSecondsLaterPlaysItsRepeatsAndEnds() throws Exception {
        // repeat is 1 in the prop, but the settings dialog below raises it to 2.
        View panel = runPanel("\"repeat\":1,\"duration\":30,\"setStatue\":\"RUN_NUM\"");
        // the panel's own loop settings; an emptied time goes back to its default, as on the settings page
        tapIn(panel, "设置");
        Dialog set = Fixtures.dialog();
        ((TextView) set.findViewById(R.id.float_set_run_num_et)).setText("2");
        ((TextView) set.findViewById(R.id.float_set_run_time_et)).setText("");
        set.findViewById(R.id.p_sure_btn).performClick();
        idle();
        // The emptied time is saved as 10, not as 0 or an empty value.
        assertEquals(10, new JSONObject(FileUtils.readFileToString(mProp, "GBK")).getInt("duration"));

        tapIn(panel, "运行");
        assertNull(window(FloatControlRunRecordView.class));
        assertNotNull(window(FloatControlSmallRunView.class));
        // At 2900 ms nothing has played; the next 100 ms reaches the three-second start delay.
        idleFor(2900);
        assertTrue(steps().isEmpty());
        idleFor(100);
        waitForTheEnd();

        // Two rounds of the script's two steps, matching the count of 2 entered in the dialog.
        assertEquals(Arrays.asList("Tap 100 , 200", "Delay 500", "Tap 100 , 200", "Delay 500"), steps());
        assertNull(window(FloatControlSmallRunView.class));
        assertNotNull(window(FloatControlSmallView.class));
    }

    @Test
    public void anEndlessRunGoesOnUntilTheRunningBallIsTapped() throws IOException {
        tapIn(runPanel("\"setStatue\":\"RUN_REPEAT\""), "运行");
        idleFor(3000);
        // Six steps means at least three rounds of the two-step script.
        waitFor("three rounds", () -> steps().size() >= 6);
        assertTrue(running());

        // running, the ball sits folded at the screen's edge: the first tap only unfolds it
        View ball = window(FloatControlSmallRunView.class).findViewById(R.id.float_control_child_center_open_iv);
        ball.performClick();
        idle();
        assertTrue(running());
        // The second tap, on the unfolded ball, is the one that stops the run.
        ball.performClick();
        idle();
        assertFalse(running());
        assertNotNull(window(FloatControlSmallView.class));
    }

    @Test
    public void aTimedRunEndsByItselfWhenItsTimeIsUp() throws IOException {
        tapIn(runPanel("\"duration\":2,\"setStatue\":\"RUN_TIME\""), "运行");
        idleFor(3000);
        waitForTheEnd();
        // two seconds of a script that takes half a second: more than one round
        assertTrue(steps().toString(), steps().size() > 2);
    }

    @Test
    public void theHotKeyStartsAndStopsTheRunWhileTheSettingIsOn() throws IOException {
        runPanel("\"setStatue\":\"RUN_REPEAT\"");
        // No tap on the panel: the hot key alone starts the run, and the same key stops it.
        MqAgent.getInstance().dispatchKeyEvent(HOT_KEY);
        idle();
        assertTrue(running());
        MqAgent.getInstance().dispatchKeyEvent(HOT_KEY);
        idle();
        assertFalse(running());

        // With the setting off, the key is ignored and no run starts.
        setting("key_hot_key", false);
        MqAgent.getInstance().dispatchKeyEvent(HOT_KEY);
        idle();
        assertFalse(running());
    }

    @Test
    public void aCallStopsTheRunOnlyWhenTheSettingSaysSo() throws IOException {
        runPanel("\"setStatue\":\"RUN_REPEAT\"");
        // Starts a run first, so that each broadcast has a run it could stop.
        MqAgent.getInstance().dispatchKeyEvent(HOT_KEY);
        idle();

        setting("key_call_close_script", false);
        // A bare phone-state broadcast with no extras; only the setting decides whether it stops
        // the run.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertTrue(running());

        setting("key_call_close_script", true);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertFalse(running());
    }

    @Test
    public void theEngineMovesTheRunningBallAndLocksIt() throws IOException {
        tapIn(runPanel("\"setStatue\":\"RUN_REPEAT\""), "运行");
        idleFor(3000);
        FloatControlSmallRunView ball = window(FloatControlSmallRunView.class);

        MqAgent.getInstance().dispatchUiUpdate(0.25f, 1);
        idle();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        // y = (screen height − ball height) × 0.25; for a 1920 px screen and a 100 px ball that is
        // 455.
        assertEquals((int) ((ScreenUtil.getCurrentScreenHeight1(app()) - ball.getMeasuredHeight()) * 0.25f), params.y);
        // x is set to the full screen width, the right edge.
        assertEquals(ScreenUtil.getCurrentScreenWidth1(app()), params.x);

        int y = params.y;
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 110, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 110, 0));
        // A 100 px drag downwards leaves y where the engine put it: the ball is locked.
        assertEquals(y, ((WindowManager.LayoutParams) ball.getLayoutParams()).y);
    }
}
