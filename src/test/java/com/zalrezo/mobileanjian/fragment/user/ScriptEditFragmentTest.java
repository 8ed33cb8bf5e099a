/*
 * Exercises the script editor through the UI. Each test walks from the app's start into the 工作
 * folder and opens the editor, either for a new script or for the seeded 日报 script. It edits the
 * text, then saves, runs or leaves, and checks the toast, the files on disk and any dialog. setUp
 * resets the recorded runs and folder rows, marks the guides as seen and writes one script, so the
 * folder always starts with exactly one. folder() stores the main and folder activities in fields
 * that the tests read afterwards, so it must run first.
 */
package com.zalrezo.mobileanjian.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.user.ScriptEditActivity;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.PathUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Writing a script in the text editor, saving and running it. */
public class ScriptEditFragmentTest extends AppTestCase {
    /**
     * The folder's directory on disk, where the saved files are checked.
     */
    private File mWork;
    private Activity mMain;
    private Activity mFolder;

    @Before
    public void setUp() {
        Fixtures.clearLastRuns();
        Fixtures.clearFolderRows();
        Fixtures.seenGuides();
        mWork = new File(PathUtil.getMobileAnjianScriptPath(), "工作");
        // Seeds the one script, 日报 with id 41; the checks below find its files as 日报(41).mq, .prop
        // and .atc.
        Fixtures.script(mWork.getPath(), "日报", "41");
    }

    /** From the app's start: the My-scripts tab and the folder. */
    private ListView folder() {
        mMain = startApp();
        tap(mMain, "我的");
        ListView folders = (ListView) mMain.findViewById(R.id.fmu_lv);
        // The rows are filled asynchronously, so the folder row is waited for before it is
        // clicked.
        waitFor("the folder list", () -> Fixtures.row(folders, R.id.ibua_name, "工作") != null);
        Fixtures.click(folders, Fixtures.row(folders, R.id.ibua_name, "工作"));
        mFolder = startNext();
        ListView scripts = (ListView) mFolder.findViewById(R.id.fmas_lv);
        waitFor("the script list", () -> Fixtures.row(scripts, R.id.ibmg_name, "日报") != null);
        return scripts;
    }

    /** The editor for the folder's script, through its detail screen. */
    private Activity editExisting() {
        ListView scripts = folder();
        Fixtures.click(scripts, Fixtures.row(scripts, R.id.ibmg_name, "日报"));
        Activity detail = startNext();
        detail.findViewById(R.id.abmgs_file).performClick();
        Activity editor = startNext();
        // Lets the editor finish loading the file before the test reads or replaces its text.
        idle();
        return editor;
    }

    private static EditText text(Activity editor) {
        return (EditText) editor.findViewById(R.id.edittext_scriptedit);
    }

    private static void back(Activity editor) {
        // Calls onKeyDown directly with a back key, the path that decides whether to ask about
        // unsaved edits.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void aNewScriptIsSavedInTheFolder() {
        ListView scripts = folder();
        mFolder.findViewById(R.id.fmas_add_acript_iv).performClick();
        Activity editor = startNext();
        assertTrue(editor instanceof ScriptEditActivity);
        assertEquals("新建脚本", ((TextView) editor.findViewById(R.id.abmgs_title)).getText().toString());

        text(editor).setText("Tap 5 , 6\n");
        // In this editor the abmgs_edit view is the save action.
        editor.findViewById(R.id.abmgs_edit).performClick();
        idle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A new script is named with the prefix 新建脚本( and ends in .prop; exactly one such file
        // proves exactly one save.
        File[] props = mWork.listFiles((dir, name) -> name.startsWith("新建脚本(") && name.endsWith(".prop"));
        assertEquals(1, props.length);
        waitFor("the folder's list", () -> Fixtures.row(scripts, R.id.ibmg_name, "新建脚本") != null);
        ListView folders = (ListView) mMain.findViewById(R.id.fmu_lv);
        // The main screen's folder row now counts two scripts: the seeded one plus the new one.
        assertEquals("2 个脚本", ((TextView) Fixtures.row(folders, R.id.ibua_name, "工作")
                .findViewById(R.id.ibua_filelength)).getText().toString());
    }

    @Test
    public void anExistingScriptIsLoadedAndSaved() throws Exception {
        Activity editor = editExisting();
        // The editor shows the seeded file's content unchanged, Fixtures.MQ.
        assertEquals(Fixtures.MQ, text(editor).getText().toString());

        text(editor).setText("Tap 7 , 8\n");
        editor.findViewById(R.id.abmgs_edit).performClick();
        idle();

        // Saving an existing script shows a different toast from saving a new one.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Tap 7 , 8\n", FileUtils.readFileToString(new File(mWork, "日报(41).mq"), "UTF-8"));
    }

    @Test
    public void runSavesCompilesAndAsksForTheFloat() throws Exception {
        Activity editor = editExisting();
        text(editor).setText("Tap 9 , 10\n");
        Fixtures.floatServiceStart(0);
        // Here abmgs_delete is the run action: it saves the text, compiles it and asks for the
        // float service.
        editor.findViewById(R.id.abmgs_delete).performClick();
        idle();

        ScriptTempInfo info = (ScriptTempInfo) Fixtures.floatServiceStart(1)
                .getSerializableExtra(ScriptTempInfo.class.getName());
        assertEquals(new File(mWork, "日报(41).prop").getPath(), info.getPropPath());
        // The compiled .atc holds the command upper-cased with the commas dropped, so Tap 9 , 10
        // becomes TAP 9 10.
        assertTrue(FileUtils.readFileToString(new File(mWork, "日报(41).atc"), "UTF-8").contains("TAP 9 10"));
    }

    @Test
    public void leavingWithUnsavedEditsAsks() throws Exception {
        Activity editor = editExisting();
        text(editor).setText("Tap 1 , 1\n");
        back(editor);
        Dialog ask = Fixtures.dialog();
        assertEquals("脚本已修改，是否保存？", ((TextView) ask.findViewById(R.id.dcacf_conten)).getText().toString());
        // With unsaved edits, back shows the dialog and the editor waits for an answer instead of
        // finishing.
        assertFalse(editor.isFinishing());

        // The right button saves and then leaves, so the file afterwards holds the edited text.
        ask.findViewById(R.id.dcacf_right_btn).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals("Tap 1 , 1\n", FileUtils.readFileToString(new File(mWork, "日报(41).mq"), "UTF-8"));
    }

    @Test
    public void leavingANewScriptAfterOneEditAsks() {
        folder();
        mFolder.findViewById(R.id.fmas_add_acript_iv).performClick();
        Activity editor = startNext();
        // Even a brand-new script counts as edited once it has text, so back asks as well.
        text(editor).setText("Tap 10 , 20\nDelay 100");
        back(editor);
        assertEquals("脚本已修改，是否保存？", ((TextView) Fixtures.dialog().findViewById(R.id.dcacf_conten)).getText().toString());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void leavingWithoutEditsOrWithoutSavingKeepsTheFile() throws Exception {
        Activity editor = editExisting();
        back(editor);
        // Without edits, back leaves at once and shows no dialog.
        assertTrue(editor.isFinishing());

        editor = editExisting();
        text(editor).setText("Jump\n");
        back(editor);
        // The left button leaves without saving, so the file keeps the seeded text.
        Fixtures.dialog().findViewById(R.id.dcacf_left_btn).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(Fixtures.MQ, FileUtils.readFileToString(new File(mWork, "日报(41).mq"), "UTF-8"));
    }
}
