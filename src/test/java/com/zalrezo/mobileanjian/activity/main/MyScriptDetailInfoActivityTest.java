/*
 * Tests a script's detail screen, which is reached as a user would reach it, against the files
 * that screen reads and writes. setUp lays out two scripts in the folder 工作. detail() walks from
 * the My-scripts tab to the folder row and then to the script row. It keeps the folder activity in
 * mFolder, so tests can check that list after a rename or a delete. A run is observed through
 * Fixtures.floatServiceStart, and the run settings are checked by reading the script's .prop back
 * as GBK JSON.
 */
package com.zalrezo.mobileanjian.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A script's detail (run, rename, delete; edit is in ScriptEditFragmentTest), its loop settings and its UI options. */
public class MyScriptDetailInfoActivityTest extends AppTestCase {
    /**
     * The script folder 工作 under the app's script path.
     */
    private File mWork;
    /**
     * The .prop file of 日报, returned by Fixtures.script.
     */
    private File mProp;
    /**
     * The folder's activity, which detail() sets and which stays open behind the detail screen.
     */
    private Activity mFolder;

    @Before
    public void setUp() {
        Fixtures.clearLastRuns();
        Fixtures.clearFolderRows();
        Fixtures.seenGuides();
        mWork = new File(PathUtil.getMobileAnjianScriptPath(), "工作");
        // The third argument, 11, is the script id, and it appears in every file name of the
        // script, for example 日报(11).prop.
        mProp = Fixtures.script(mWork.getPath(), "日报", "11");
        Fixtures.script(mWork.getPath(), "周报", "12");
    }

    /** From the app's start: the My-scripts tab, the folder, then the script's row. */
    private Activity detail(String name) {
        Activity main = startApp();
        tap(main, "我的");
        ListView folders = (ListView) main.findViewById(R.id.fmu_lv);
        // The rows appear only after the list has loaded, so the lookup is polled until it
        // succeeds.
        waitFor("the folder list", () -> Fixtures.row(folders, R.id.ibua_name, "工作") != null);
        Fixtures.click(folders, Fixtures.row(folders, R.id.ibua_name, "工作"));
        mFolder = startNext();
        ListView scripts = (ListView) mFolder.findViewById(R.id.fmas_lv);
        waitFor("the script list", () -> Fixtures.row(scripts, R.id.ibmg_name, name) != null);
        Fixtures.click(scripts, Fixtures.row(scripts, R.id.ibmg_name, name));
        Activity detail = startNext();
        idleFor(100);
        return detail;
    }

    private static JSONObject prop(File file) throws Exception {
        // The .prop is decoded as GBK, not UTF-8.
        return new JSONObject(FileUtils.readFileToString(file, "GBK"));
    }

    private static ScriptTempInfo runAndGetFloatStart(Activity detail) {
        // The call before the click passes 0 and the call after it passes 1. Only the second
        // call's intent is used, and when it is null the method returns null, meaning the run
        // started no float.
        Fixtures.floatServiceStart(0);
        detail.findViewById(R.id.run_script_tv).performClick();
        idle();
        Intent start = Fixtures.floatServiceStart(1);
        // The run's ScriptTempInfo travels as a Serializable extra keyed by its class name.
        return start == null ? null : (ScriptTempInfo) start.getSerializableExtra(ScriptTempInfo.class.getName());
    }

    @Test
    public void runCompilesTheScriptAndAsksForTheFloat() throws Exception {
        Activity detail = detail("日报");
        assertEquals("日报", ((TextView) detail.findViewById(R.id.abmgs_title)).getText().toString());

        ScriptTempInfo info = runAndGetFloatStart(detail);

        assertEquals(mProp.getPath(), info.getPropPath());
        assertEquals(ScriptType.ONOE, info.getmScriptType());
        // Running compiles 日报(11).mq into 日报(11).atc in the same folder.
        String atc = FileUtils.readFileToString(new File(mWork, "日报(11).atc"), "UTF-8");
        assertTrue(atc, atc.contains("TAP 100 200"));
        // After the run, the .prop has isFirst set to false.
        assertFalse(prop(mProp).getBoolean("isFirst"));
    }

    @Test
    public void aScriptThatDoesNotCompileShowsTheErrorAndStartsNothing() throws Exception {
        // The .mq is overwritten before the screen opens, so the first run meets a line that does
        // not compile.
        FileUtils.writeStringToFile(new File(mWork, "日报(11).mq"), "Jump 1\n", "UTF-8");
        Activity detail = detail("日报");

        assertNull(runAndGetFloatStart(detail));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameTheScript() {
        Activity detail = detail("日报");
        detail.findViewById(R.id.abmgs_edit).performClick();
        // The dialog's field takes the new name. The rename keeps the id, so the new file is
        // 晚报(11).prop.
        Fixtures.enter(Fixtures.dialog(), "晚报");
        waitFor("the rename", () -> new File(mWork, "晚报(11).prop").isFile());

        assertEquals("晚报", ((TextView) detail.findViewById(R.id.abmgs_title)).getText().toString());
        assertFalse(mProp.exists());
        ListView scripts = (ListView) mFolder.findViewById(R.id.fmas_lv);
        // The folder activity left behind picks up the new name in its list.
        waitFor("the folder's list", () -> Fixtures.row(scripts, R.id.ibmg_name, "晚报") != null);
    }

    @Test
    public void deleteTheScript() {
        Activity detail = detail("日报");
        detail.findViewById(R.id.abmgs_delete).performClick();
        Fixtures.dialog().findViewById(R.id.dcacf_right_btn).performClick();
        waitFor("the detail to close", detail::isFinishing);

        assertFalse(mProp.exists());
        // Deleting removes both the .prop and the .mq of 日报, while 周报 stays.
        assertFalse(new File(mWork, "日报(11).mq").exists());
        ListView scripts = (ListView) mFolder.findViewById(R.id.fmas_lv);
        assertNull(Fixtures.row(scripts, R.id.ibmg_name, "日报"));
        assertNotNull(Fixtures.row(scripts, R.id.ibmg_name, "周报"));
    }

    @Test
    public void loopCountTimeAndEndlessGoIntoTheScriptWhenItRuns() throws Exception {
        Activity detail = detail("日报");
        EditText number = (EditText) detail.findViewById(R.id.fsc_number_et);
        EditText time = (EditText) detail.findViewById(R.id.fsc_time_et);
        assertEquals("1", number.getText().toString());
        // The defaults are a count of 1 and a time of 10.
        assertEquals("10", time.getText().toString());

        number.setText("5");
        runAndGetFloatStart(detail);
        assertEquals(5, prop(mProp).getInt("repeat"));
        // Each run writes the settings into the .prop before it starts. A count of 5 gives repeat
        // 5 with the mode RUN_NUM.
        assertEquals("RUN_NUM", prop(mProp).getString("setStatue"));

        ((CheckBox) detail.findViewById(R.id.fsc_time_cb)).performClick();
        time.setText("30");
        runAndGetFloatStart(detail);
        // Checking the time box switches the mode, and its 30 is stored as duration.
        assertEquals(30, prop(mProp).getInt("duration"));
        assertEquals("RUN_TIME", prop(mProp).getString("setStatue"));

        ((CheckBox) detail.findViewById(R.id.fsc_repeat_cb)).performClick();
        runAndGetFloatStart(detail);
        // Checking the endless box switches the mode to RUN_REPEAT.
        assertEquals("RUN_REPEAT", prop(mProp).getString("setStatue"));
    }

    @Test
    public void emptiedOrZeroFieldsFallBackToTheDefaults() throws Exception {
        Activity detail = detail("日报");
        EditText number = (EditText) detail.findViewById(R.id.fsc_number_et);
        EditText time = (EditText) detail.findViewById(R.id.fsc_time_et);

        number.setText("0");
        time.setText("0");
        assertEquals("1", number.getText().toString());
        // A 0 is replaced by the default while the user is typing, before any run.
        assertEquals("10", time.getText().toString());

        number.setText("7");
        time.setText("30");
        number.setText("");
        time.setText("");
        runAndGetFloatStart(detail);
        assertEquals(1, prop(mProp).getInt("repeat"));
        // Emptied fields are stored as the defaults, 1 and 10, not as the earlier 7 and 30.
        assertEquals(10, prop(mProp).getInt("duration"));
    }

    @Test
    public void uiOptionsComeFromTheUiFileAndAreKeptForTheEngine() throws Exception {
        // The .ui file describes a Label, an Edit named count with the value 3, and a Check named
        // fast with the value false. Each control's name becomes the tag of its view.
        FileUtils.writeStringToFile(new File(mWork, "日报(11).ui"), "{\"controls\":["
                + "{\"type\":\"Label\",\"text\":\"设置\"},"
                + "{\"type\":\"Edit\",\"name\":\"count\",\"text\":\"次数\",\"value\":\"3\"},"
                + "{\"type\":\"Check\",\"name\":\"fast\",\"text\":\"加速\",\"value\":false}]}", "UTF-8");
        Activity detail = detail("日报");

        assertEquals(View.VISIBLE, detail.findViewById(R.id.amgs_function_set_rb).getVisibility());
        // The options are built inside the first child of the scroll view.
        ViewGroup ui = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.scrollview_script_ui)).getChildAt(0);
        assertNotNull(findText(ui, "设置"));
        EditText count = (EditText) ui.findViewWithTag("count");
        assertEquals("3", count.getText().toString());
        CheckBox fast = (CheckBox) ui.findViewWithTag("fast");
        assertEquals("加速", fast.getText().toString());

        count.setText("8");
        fast.setChecked(true);
        detail.findViewById(R.id.abmgs_back).performClick();
        waitFor("the detail to close", detail::isFinishing);
        destroyActivities();

        // After the activities are destroyed, the edited values are found in a cache file named
        // after the script id, 11. The Edit's value is kept as the string 8 and the Check's value
        // as the boolean true.
        JSONObject config = new JSONObject(FileUtils.readFileToString(new File(app().getCacheDir(), "11"), "UTF-8"));
        assertEquals("8", config.getString("count"));
        assertTrue(config.getBoolean("fast"));
    }
}
