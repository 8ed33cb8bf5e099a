/*
 * Drives the click-script point editor through FloatService on a 320 x 470 test screen. Each test
 * opens a new click script from the Click tab, and its editor starts with one point at the middle,
 * (160, 235). The tests then add, drag, renumber, set or delete points through touch events and
 * dialogs. They check either the commands saved into the single .mq in the Click folder or the
 * steps the engine reports while running. Points are found by the number they show, so on-screen
 * numbering is how tests address them.
 */
package com.zalrezo.mobileanjian.view.floatview.oneclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlView;
import com.zalrezo.mobileanjian.view.floatview.FloatTestCase;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlFunRunClickView;
import com.zalrezo.util.SharepreferenceUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The one-click point editor of a click script. */
public class FloatOneClickTest extends FloatTestCase {
    /**
     * The current test's main screen and float service, kept so rotate and the editing test can
     * reach the service again.
     */
    private Activity mMain;
    private ServiceController<FloatService> mService;

    /**
     * A tutorial value of 2 skips both tutorial parts; the countdown test lowers it to 1 to see
     * the countdown.
     */
    @Before
    public void setUp() {
        // the editor's tutorial already seen, and an SU session for the runs
        SharepreferenceUtil.putSharePreInt(app(), "share_file_name", "eky_float_click_gui_int", 2);
        System.setProperty("suplus.session", "true");
    }

    /** From the Click tab's "+": the editor of a new click script, its first point in the screen's middle. */
    private FloatControlView newClickScript() {
        mMain = main();
        tap(mMain, "点击");
        shown(mMain, R.id.fcar_add_and_record_iv).performClick();
        mService = startFloat(FloatService.VALUE_START_SCRIPT);
        // The first point is already placed when this editor overlay comes up.
        return window(FloatControlView.class);
    }

    /** The click editor's panel (its own, or the run manager's once the points were shown again). */
    private static View panel() {
        // Searches every float window, since the panel's owner changes once the points are shown
        // again, as in the editing test.
        for (View view : windows()) {
            if (view.findViewById(R.id.float_control_func_view) instanceof FloatControlFunRunClickView) {
                return view;
            }
        }
        throw new AssertionError("no click panel");
    }

    /** Another point in the screen's middle (the panel's "定位"); time passes between taps. */
    private static void addPoint() {
        idleFor(100);
        // Each 定位 tap adds a point in the screen's middle, numbered after the last one.
        tapIn(panel(), "定位");
    }

    /** The draggable point showing this number. */
    private static FloatPointItemDrag point(int index) {
        FloatPointItemDrag found = null;
        // Matches on the shown label; if two points showed the same number the last one found
        // wins, and no match fails the test.
        for (View view : windows(FloatPointItemDrag.class)) {
            if (String.valueOf(index).equals(((TextView) view.findViewById(R.id.float_point_tv)).getText().toString())) {
                found = (FloatPointItemDrag) view;
            }
        }
        assertNotNull("point " + index, found);
        return found;
    }

    /** The function bar shown beside the point with this number. */
    private static FloatPointFuncItemDrag bar(int index) {
        FloatPointFuncItemDrag found = null;
        for (View view : windows(FloatPointFuncItemDrag.class)) {
            // Bars are matched by the index in their info, not by a label.
            if (((FloatPointFuncItemDrag) view).getmInfo().getIndex() == index) {
                found = (FloatPointFuncItemDrag) view;
            }
        }
        assertNotNull("bar of point " + index, found);
        return found;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the event is recycled after dispatch because
        // obtain takes it from a pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drags the view by (dx, dy) in four moves. */
    private static void drag(View view, int dx, int dy) {
        // Coordinates are relative to the view, and only the differences move it; with dx = 60 the
        // moves reach 215, 230, 245 and 260 and the up lands at 200 + dx.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 200 + dx * i / 4, 200 + dy * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, 200 + dx, 200 + dy);
        idle();
    }

    private static void tapPoint(FloatPointItemDrag point) {
        // A down and an up at the same spot is a tap; in the numbering test it brings up the
        // point's bar.
        touch(point, MotionEvent.ACTION_DOWN, 10, 10);
        touch(point, MotionEvent.ACTION_UP, 10, 10);
        idle();
    }

    /** The set dialog of a point's bar: tap count and delay, confirmed. */
    private static void setPoint(int index, String count, String delay) {
        // The bar's lly area opens the set dialog: field 1 is the tap count and field 2 the delay
        // in seconds, so 0.5 is saved as Delay 500.
        bar(index).findViewById(R.id.float_point_func_lly).performClick();
        Dialog dialog = Fixtures.dialog();
        ((TextView) dialog.findViewById(R.id.p_point_et1)).setText(count);
        ((TextView) dialog.findViewById(R.id.p_point_et2)).setText(delay);
        dialog.findViewById(R.id.p_sure_btn).performClick();
        idle();
    }

    /** A long press on a point opens its number dialog; this number is confirmed there. */
    private static Dialog numberPoint(int index, String number) {
        // A second of looper time with the finger down makes a long press, which opens the number
        // dialog.
        touch(point(index), MotionEvent.ACTION_DOWN, 10, 10);
        idleFor(1000);
        touch(point(index), MotionEvent.ACTION_UP, 10, 10);
        Dialog dialog = Fixtures.dialog();
        ((TextView) dialog.findViewById(R.id.p_point_et1)).setText(number);
        dialog.findViewById(R.id.p_sure_btn).performClick();
        idle();
        // Returned so a test can check whether the dialog closed.
        return dialog;
    }

    /** The .mq of the one click script saved in the Click folder, one command a line. */
    private static List<String> savedScript() throws IOException {
        File[] mq = new File(PathUtil.getMobileanjianClickPath()).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".mq");
            }
        });
        // Exactly one .mq may exist in the Click folder; a second saved script fails the check.
        assertEquals(1, mq.length);
        return lines(FileUtils.readFileToString(mq[0], "UTF-8"));
    }

    private static List<String> lines(String text) {
        // Trimmed and split on newlines with any whitespace around them, so CRLF endings and blank
        // lines give no empty or padded entries.
        return Arrays.asList(text.trim().split("\\s*\n\\s*"));
    }

    @Test
    public void pointsSavedAsAClickScriptHoldTheirTapsAndRun() throws IOException {
        newClickScript();
        addPoint();
        // dropped near the top edge: the marker flips below the point, which stays where it was dropped
        drag(point(2), 60, -140);
        // Point 2 gets three taps with 0.5 s between them.
        setPoint(2, "3", "0.5");

        tapIn(panel(), "运行");
        waitForTheEnd();

        // Saved form: point 1 with the default 200 ms delay, then point 2's count as a For 3 …
        // Next loop; the run reports that loop unrolled into three taps.
        assertEquals(Arrays.asList("Tap 160 , 235", "Delay 200", "For 3", "Tap 220 , 95", "Delay 500", "Next"),
                savedScript());
        assertEquals(Arrays.asList("Tap 160 , 235", "Delay 200", "Tap 220 , 95", "Delay 500", "Tap 220 , 95",
                "Delay 500", "Tap 220 , 95", "Delay 500"), steps());
    }

    @Test
    public void aCountOrNumberTooLongForAnIntClosesItsDialogUnchanged() {
        newClickScript();
        addPoint();
        bar(2).findViewById(R.id.float_point_func_lly).performClick();
        Dialog set = Fixtures.dialog();
        ((TextView) set.findViewById(R.id.p_point_et1)).setText("99999999999");
        set.findViewById(R.id.p_sure_btn).performClick();
        idle();
        assertFalse(set.isShowing());
        assertEquals(1, bar(2).getmInfo().getNum());

        // The same number in the number dialog also closes it and leaves point 2 in place.
        assertFalse(numberPoint(2, "99999999999").isShowing());
        assertNotNull(point(2));
    }

    @Test
    public void numberingAndDeletingPointsOrderTheScriptAndLeavingSavesIt() throws IOException {
        newClickScript();
        addPoint();
        // Point 2 ends at (100, 335) and, after the next drag, point 3 at (240, 135).
        drag(point(2), -60, 100);
        addPoint();
        drag(point(3), 80, -100);

        // a long press on point 3 makes it the first
        numberPoint(3, "1");
        // the middle point, now number 2, deleted
        tapPoint(point(2));
        // After renumbering, the old 1 and 2 became 2 and 3, so number 2 is the original middle
        // point at (160, 235); the delete button in its bar's dialog removes it.
        bar(2).findViewById(R.id.float_point_func_lly).performClick();
        Fixtures.dialog().findViewById(R.id.p_point_del).performClick();
        idle();

        // Earlier started activities are cleared so the next one is the one 返回 starts.
        shadowOf(app()).clearNextStartedActivities();
        tapIn(panel(), "返回");

        // Saved in number order: the renumbered first point (240, 135), then (100, 335).
        assertEquals(Arrays.asList("Tap 240 , 135", "Delay 200", "Tap 100 , 335", "Delay 200"), savedScript());
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void theFirstRunIsCountedDownByTheTutorialOnce() {
        // the tutorial's first part seen, and the app left normally last time (which keeps that)
        SharepreferenceUtil.putSharePreInt(app(), "share_file_name", "eky_float_click_gui_int", 1);
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_is_nomal_exit", true);
        newClickScript();
        tapIn(panel(), "运行");
        FloatOneClickGuiView2 countdown = window(FloatOneClickGuiView2.class);
        // The countdown starts at 3 and is gone after 3000 ms of looper time; only then does the
        // run go ahead.
        assertEquals("3", ((TextView) countdown.findViewById(R.id.vfcg2_tv)).getText().toString());
        idleFor(3000);
        assertTrue(windows(FloatOneClickGuiView2.class).isEmpty());
        waitForTheEnd();
        assertEquals(Arrays.asList("Tap 160 , 235", "Delay 200"), steps());
        // Afterwards the tutorial value is 2, so the countdown is shown only once.
        assertEquals(2, SharepreferenceUtil.getSharePreInt(app(), "share_file_name", "eky_float_click_gui_int", 0));
    }

    @Test
    public void aPointRunsAloneFromItsBar() {
        newClickScript();
        // The play button of point 1's bar runs that point alone, through a temporary temp(0).mq
        // in the click temp folder.
        bar(1).findViewById(R.id.float_point_func_play).performClick();
        idle();
        waitForTheEnd();

        assertEquals(Arrays.asList("Tap 160 , 235", "Delay 200"), steps());
        assertTrue(new File(PathUtil.getMobileanjianClickTemp(), "temp(0).mq").isFile());
    }

    private void rotate(String orientation, int config) {
        // Qualifiers switch the resources' orientation, and the service's onConfigurationChanged
        // then gets a copy of the configuration carrying the new orientation.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        Configuration configuration = new Configuration(app().getResources().getConfiguration());
        configuration.orientation = config;
        mService.get().onConfigurationChanged(configuration);
        idle();
    }

    @Test
    public void pointsKeepTheirPlaceOnTheScreenInPortraitAndLandscape() throws IOException {
        newClickScript();
        rotate("land", Configuration.ORIENTATION_LANDSCAPE);
        // the portrait middle (160, 235) of the 320 x 470 screen, seen turned left
        FloatPointInfo first = FloatPointManager.getInstance().getmPointDate().get(0);
        // Landscape x is the portrait y and landscape y is 320 minus the portrait x, so (160, 235)
        // becomes (235, 160).
        assertEquals(235f, first.getX(), 0);
        assertEquals(160f, first.getY(), 0);

        // a point placed in landscape, at (335, 210) of the 470 x 320 screen
        addPoint();
        // From the landscape middle (235, 160), a drag of (100, 50) gives (335, 210).
        drag(point(2), 100, 50);
        rotate("port", Configuration.ORIENTATION_PORTRAIT);
        shadowOf(app()).clearNextStartedActivities();
        tapIn(panel(), "返回");

        // Back in portrait, (335, 210) maps to (320 - 210, 335) = (110, 335), which is what gets
        // saved.
        assertEquals(Arrays.asList("Tap 160 , 235", "Delay 200", "Tap 110 , 335", "Delay 200"), savedScript());
    }

    @Test
    public void editingASavedClickScriptBringsBackItsPointsForMore() throws IOException {
        newClickScript();
        addPoint();
        drag(point(2), -60, 100);
        shadowOf(app()).clearNextStartedActivities();
        tapIn(panel(), "返回");
        stop(mService);
        File prop = new File(PathUtil.getMobileanjianClickPath()).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".prop");
            }
        })[0];
        // The saved .prop is recorded as the last-run click script, so the Click tab's card opens
        // it.
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_CLICK, Constants.KEY_SHARE_CLICK, prop);

        // the Click tab's card opens it again, for editing
        Activity main = main();
        tap(main, "点击");
        shown(main, R.id.imsl_play).performClick();
        mService = startFloat(FloatService.VALUE_START_SCRIPT);
        FloatOneClickView overlay = window(FloatOneClickView.class);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof FloatPointItemView) {
                // Each marker's horizontal centre and bottom edge are compared with its point, so
                // 1@160,235 means the marker's tip sits on the point.
                shown.add(((TextView) child).getText() + "@" + (child.getLeft() + child.getWidth() / 2) + "," + child.getBottom());
            }
        }
        assertEquals(Arrays.asList("1@160,235", "2@100,335"), shown);
        assertNotNull(window(FloatControlSmallView.class));

        // a tap on the screen adds a point there
        idleFor(100);
        // A tap on the overlay itself, not on a point, adds point 3 at (50, 400).
        touch(overlay, MotionEvent.ACTION_DOWN, 50, 400);
        touch(overlay, MotionEvent.ACTION_UP, 50, 400);
        idle();
        // its bar keeps one copy of its views through the overlay's layout passes
        overlay.requestLayout();
        idle();
        // Exactly one bar must be shown, for the new point, holding a single child however many
        // layout passes run.
        int bars = 0;
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof FloatPointFuncItemView) {
                bars++;
                assertEquals(1, ((FloatPointFuncItemView) overlay.getChildAt(i)).getChildCount());
            }
        }
        assertEquals(1, bars);
        // Opening the panel from the small view is what lets panel() find the run manager's panel.
        window(FloatControlSmallView.class).findViewById(R.id.float_control_child_center_open_iv).performClick();
        idle();
        shadowOf(app()).clearNextStartedActivities();
        tapIn(panel(), "返回");

        // The two reloaded points keep their places, and the new one follows with the default
        // delay.
        assertEquals(Arrays.asList("Tap 160 , 235", "Delay 200", "Tap 100 , 335", "Delay 200", "Tap 50 , 400",
                "Delay 200"), savedScript());
    }
}
