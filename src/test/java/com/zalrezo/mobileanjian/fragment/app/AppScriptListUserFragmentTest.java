/*
 * Covers the screen that lists one My-scripts folder, reached from the 我的 tab by the folder's row.
 * setUp fills 工作 with three scripts whose .mq times fix the order, and 游戏 with one script to serve
 * as a move target. Edit mode starts with a long press; row clicks then add or remove rows from
 * the selection, and the move, rename and delete actions work on that selection. mMain keeps the
 * main screen so that folderCount can check the folder counts after files change.
 */
package com.zalrezo.mobileanjian.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.app.UserAppScriptActivity;
import com.zalrezo.mobileanjian.activity.main.MyScriptDetailInfoActivity;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.PathUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The scripts of a My-scripts folder, and their bulk edit. */
public class AppScriptListUserFragmentTest extends AppTestCase {
    /**
     * The folder with three scripts; most tests change its files.
     */
    private File mWork;
    private File mGame;
    /**
     * Set by folder(); remains the main screen after the folder screen opens above it.
     */
    private Activity mMain;

    @Before
    public void setUp() {
        Fixtures.clearLastRuns();
        Fixtures.clearFolderRows();
        Fixtures.seenGuides();
        // The .mq times 1000000000000, 1200000000000 and 1100000000000 give the newest-first order
        // 周报, 月报, 日报.
        mWork = new File(PathUtil.getMobileAnjianScriptPath(), "工作");
        Fixtures.script(mWork.getPath(), "日报", "1");
        new File(mWork, "日报(1).mq").setLastModified(1000000000000L);
        Fixtures.script(mWork.getPath(), "周报", "2");
        new File(mWork, "周报(2).mq").setLastModified(1200000000000L);
        Fixtures.script(mWork.getPath(), "月报", "3");
        new File(mWork, "月报(3).mq").setLastModified(1100000000000L);
        // Holds one script, so after two are moved in it counts 3.
        mGame = new File(PathUtil.getMobileAnjianScriptPath(), "游戏");
        Fixtures.script(mGame.getPath(), "挂机", "4");
    }

    /** From the app's start: the My-scripts tab, then the folder's row. */
    private Activity folder(String name) {
        mMain = startApp();
        tap(mMain, "我的");
        ListView folders = (ListView) mMain.findViewById(R.id.fmu_lv);
        // The folder list fills after start, so this waits for the named row itself rather than
        // any row.
        waitFor("the folder list", () -> Fixtures.row(folders, R.id.ibua_name, name) != null);
        Fixtures.click(folders, Fixtures.row(folders, R.id.ibua_name, name));
        Activity folder = startNext();
        waitFor("the script list", () -> !names(folder).isEmpty());
        return folder;
    }

    private static ListView list(Activity folder) {
        return (ListView) folder.findViewById(R.id.fmas_lv);
    }

    private static List<String> names(Activity folder) {
        return Fixtures.texts(list(folder), R.id.ibmg_name);
    }

    private static View row(Activity folder, String name) {
        return Fixtures.row(list(folder), R.id.ibmg_name, name);
    }

    /**
     * Reads the count text from the main screen's folder row, which shows whether that list
     * reflects a move or delete done in the folder screen.
     */
    private static String folderCount(Activity main, String name) {
        View row = Fixtures.row((ListView) main.findViewById(R.id.fmu_lv), R.id.ibua_name, name);
        return ((TextView) row.findViewById(R.id.ibua_filelength)).getText().toString();
    }

    @Test
    public void aFolderListsItsScriptsNewestFirstAndOpensOne() {
        Activity folder = folder("工作");

        assertTrue(folder instanceof UserAppScriptActivity);
        assertEquals(Arrays.asList("周报", "月报", "日报"), names(folder));
        // Only checks that the size text is filled, not its value.
        assertFalse(((TextView) row(folder, "日报").findViewById(R.id.ibmg_filelength)).getText().toString().isEmpty());

        Fixtures.click(list(folder), row(folder, "月报"));
        Activity detail = startNext();
        assertTrue(detail instanceof MyScriptDetailInfoActivity);
        // The detail screen receives a Parcelable MyAppScript whose scriptPath is the .prop path,
        // not the .mq.
        assertEquals(new File(mWork, "月报(3).prop").getPath(),
                ((MyAppScript) detail.getIntent().getParcelableExtra(MyAppScript.class.getName())).scriptPath);
    }

    @Test
    public void renameOneScript() {
        Activity folder = folder("工作");
        Fixtures.longPress(list(folder), row(folder, "日报"));
        tap(folder, "重命名");
        Dialog rename = Fixtures.dialog();
        // The rename dialog opens holding the current name.
        assertEquals("日报", ((TextView) rename.findViewById(R.id.dfe_input)).getText().toString());

        Fixtures.enter(rename, "早报");
        waitFor("the rename", () -> row(folder, "早报") != null);

        // Both files of the pair are renamed and the id is kept: 日报(1) becomes 早报(1).
        assertTrue(new File(mWork, "早报(1).prop").isFile());
        assertTrue(new File(mWork, "早报(1).mq").isFile());
        assertFalse(new File(mWork, "日报(1).prop").exists());
    }

    @Test
    public void moveScriptsToAnotherFolder() {
        Activity folder = folder("工作");
        Fixtures.longPress(list(folder), row(folder, "日报"));
        // Clicking a row's root in edit mode adds it to the selection, so 日报 and 周报 are both
        // selected.
        row(folder, "周报").findViewById(R.id.ibmg_root).performClick();
        tap(folder, "移动");
        Dialog move = Fixtures.dialog();
        ListView targets = (ListView) move.findViewById(R.id.dfmf_lv);
        Fixtures.click(targets, Fixtures.row(targets, R.id.ifmf_name_tv, "游戏"));

        // Two of the three scripts leave, so the wait ends when one row remains.
        waitFor("the move", () -> names(folder).size() == 1);
        assertEquals("月报", names(folder).get(0));
        assertTrue(new File(mGame, "日报(1).prop").isFile());
        assertTrue(new File(mGame, "周报(2).mq").isFile());
        assertFalse(new File(mWork, "日报(1).prop").exists());
        // 工作 drops from 3 to 1; 游戏 goes from 1 to 3.
        assertEquals("1 个脚本", folderCount(mMain, "工作"));
        assertEquals("3 个脚本", folderCount(mMain, "游戏"));
    }

    @Test
    public void deleteAllSelectedScriptsClosesTheFolder() {
        Activity folder = folder("工作");
        Fixtures.longPress(list(folder), row(folder, "日报"));
        // 全选 selects all three rows, and the action bar title shows the count.
        tap(folder, "全选");
        assertEquals("已选择 3 项", ((TextView) folder.findViewById(R.id.ab_sal_title)).getText().toString());
        tap(folder, "删除");
        Fixtures.dialog().findViewById(R.id.dcacf_right_btn).performClick();

        // Deleting every script finishes the folder screen.
        waitFor("the folder to close", folder::isFinishing);
        assertEquals(0, mWork.list().length);
        // An empty folder shows empty count text rather than a count of 0.
        assertEquals("", folderCount(mMain, "工作"));
    }

    @Test
    public void nothingSelectedIsRefusedAndBackLeavesEditMode() {
        Activity folder = folder("工作");
        Fixtures.longPress(list(folder), row(folder, "日报"));
        // Clicking the pressed row again deselects it, leaving nothing selected, so move and
        // delete are refused with toasts.
        row(folder, "日报").findViewById(R.id.ibmg_root).performClick();
        tap(folder, "移动");
        assertEquals("请选择一个目录", ShadowToast.getTextOfLatestToast());
        tap(folder, "删除");
        assertEquals("请选择目录", ShadowToast.getTextOfLatestToast());

        folder.onBackPressed();
        // Lets the posted UI work run before the bottom bar's visibility is checked.
        idle();
        assertFalse(folder.isFinishing());
        assertEquals(View.GONE, folder.findViewById(R.id.fmas_bottom_include).getVisibility());
        // The first back only leaves edit mode and hides the bottom bar; the second finishes the
        // screen.
        folder.onBackPressed();
        assertTrue(folder.isFinishing());
    }
}
