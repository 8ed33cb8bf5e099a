/*
 * Drives the Click and Record tabs' script-list screens from the app's start. Each test writes
 * .prop and .mq pairs into the tab's folder and sets the times of the .mq files, then opens the
 * list through the tab's list button with list(). The names() and row() helpers read the ListView
 * by each row's name text, so the assertions follow visible names rather than positions. The click
 * test checks the order, the last-run mark and the float-service start a tap causes. The record
 * test checks the row's time text, the detail screen, rename and delete.
 */
package com.zalrezo.mobileanjian.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.main.MyScriptDetailInfoActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The click-script and record-script lists of the Click and Record tabs. */
public class AppScriptListRecordAndClickFragmentTest extends AppTestCase {

    /**
     * Last runs, folder rows and guides are reset first, so a last-run mark or guide left by an
     * earlier test cannot change what the list shows.
     */
    @Before
    public void setUp() {
        Fixtures.clearLastRuns();
        Fixtures.clearFolderRows();
        Fixtures.seenGuides();
    }

    /** From the app's start: the tab, then its list button. */
    private Activity list(String tab) {
        Activity main = startApp();
        tap(main, tab);
        findView(main, R.id.imsl_list).performClick();
        Activity list = startNext();
        // The wait ends only once a row exists, so the tab's folder must hold at least one script
        // or this helper times out.
        waitFor("the script list", () -> !names(list).isEmpty());
        return list;
    }

    private static ListView lv(Activity list) {
        return (ListView) list.findViewById(R.id.fmgd_lv);
    }

    private static List<String> names(Activity list) {
        return Fixtures.texts(lv(list), R.id.ibmg_name);
    }

    private static View row(Activity list, String name) {
        return Fixtures.row(lv(list), R.id.ibmg_name, name);
    }

    /**
     * The .mq time must be set through the name(id).mq pattern Fixtures.script uses, because the
     * list orders rows by that time; the .prop file is what is returned.
     */
    private static File script(String dir, String name, String id, long time) {
        File prop = Fixtures.script(dir, name, id);
        new File(dir, name + "(" + id + ").mq").setLastModified(time);
        return prop;
    }

    @Test
    public void clickListShowsTheRootScriptsNewestFirstAndRunsOneInTheFloat() {
        String click = PathUtil.getMobileanjianClickPath();
        script(click, "点一", "21", 1000000000000L);
        File current = script(click, "点二", "22", 1300000000000L);
        script(click, "点三", "23", 1200000000000L);
        // Marking 点二 as the last-run click script is what makes only its row's point visible
        // below.
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_CLICK, Constants.KEY_SHARE_CLICK, current);
        Activity list = list("点击");

        // The order follows the .mq times: 1300000000000 for 点二, then 1200000000000 for 点三, then
        // 1000000000000 for 点一.
        assertEquals(Arrays.asList("点二", "点三", "点一"), names(list));
        assertEquals(View.VISIBLE, row(list, "点二").findViewById(R.id.ibmg_point).getVisibility());
        assertEquals(View.INVISIBLE, row(list, "点三").findViewById(R.id.ibmg_point).getVisibility());

        // The call with 0 comes before the tap; the call with 1 afterwards returns the started
        // Intent, or null when nothing started, as SelectAppFragmentTest shows.
        Fixtures.floatServiceStart(0);
        Fixtures.click(lv(list), row(list, "点三"));
        ScriptTempInfo info = (ScriptTempInfo) Fixtures.floatServiceStart(1)
                .getSerializableExtra(ScriptTempInfo.class.getName());
        assertEquals(new File(click, "点三(23).prop").getPath(), info.getPropPath());
        assertEquals(ScriptType.CLICK, info.getmScriptType());
        assertTrue(info.isEdit());
    }

    @Test
    public void recordListOpensTheDetailAndRenamesAndDeletes() {
        String record = PathUtil.getMobileanjianRecordPath();
        Calendar time = Calendar.getInstance();
        // A Calendar in the default zone makes the expected text below match the row's local
        // formatting; the milliseconds keep their current value, but the shown format stops at
        // seconds.
        time.set(2020, Calendar.JANUARY, 2, 0, 30, 0);
        script(record, "录一", "31", time.getTimeInMillis());
        script(record, "录二", "32", 1300000000000L);
        Activity list = list("录制");
        assertEquals("2020-01-02 00:30:00",
                ((TextView) row(list, "录一").findViewById(R.id.ibmg_time)).getText().toString());

        Fixtures.click(lv(list), row(list, "录一"));
        assertTrue(startNext() instanceof MyScriptDetailInfoActivity);

        // The long press enters edit mode, where the 重命名 and 删除 actions act on the pressed row.
        Fixtures.longPress(lv(list), row(list, "录一"));
        tap(list, "重命名");
        Fixtures.enter(Fixtures.dialog(), "录三");
        waitFor("the rename", () -> row(list, "录三") != null);
        // A rename keeps the id in the file name, so 录一(31).mq becomes 录三(31).mq.
        assertTrue(new File(record, "录三(31).mq").isFile());

        tap(list, "删除");
        Fixtures.dialog().findViewById(R.id.dcacf_right_btn).performClick();
        waitFor("the delete", () -> row(list, "录三") == null);
        assertFalse(new File(record, "录三(31).prop").exists());
        assertEquals(Arrays.asList("录二"), names(list));
        // With one of two scripts still listed, the list screen stays open after the delete.
        assertFalse(list.isFinishing());
    }
}
