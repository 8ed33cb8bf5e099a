/*
 * Lays out click-script folders on disk: a script in the root, 甲 with two scripts, 乙 with one and
 * an empty 空. It marks 一(51) as the last click run, then opens ClickAppActivity through
 * IntentUtil. The tests check order, counts and the current mark, opening a folder, renaming with
 * its checks and the last-run update, and deleting a folder.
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
import com.zalrezo.mobileanjian.activity.app.ClickAppActivity;
import com.zalrezo.mobileanjian.activity.app.ClickAppScriptActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The per-app folders of click scripts, and their edit mode. */
public class AppListFragmentTest extends AppTestCase {
    /**
     * Kept to check, after a rename or delete, which folders still exist.
     */
    private File mFirst;
    private File mSecond;

    @Before
    public void setUp() {
        // Clears last-run records and folder rows left by earlier tests, so only this layout is
        // listed.
        Fixtures.clearLastRuns();
        Fixtures.clearFolderRows();
        Fixtures.seenGuides();
        String click = PathUtil.getMobileanjianClickPath();
        Fixtures.script(click, "根", "50");
        mFirst = new File(click, "甲");
        File current = Fixtures.script(mFirst.getPath(), "一", "51");
        Fixtures.script(mFirst.getPath(), "二", "52");
        // 乙 is given a later modification time than 甲, so it is listed before 甲.
        mFirst.setLastModified(1000000000000L);
        mSecond = new File(click, "乙");
        Fixtures.script(mSecond.getPath(), "三", "53");
        mSecond.setLastModified(1200000000000L);
        // An empty folder, which must not become a row; that is why three rows are expected.
        new File(click, "空").mkdirs();
        // Records 一(51) in 甲 as the last click run, which puts the mark on 甲's row.
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_CLICK, Constants.KEY_SHARE_CLICK, current);
    }

    /** The app's start, then the per-app folders by the intent IntentUtil builds for them. */
    private Activity folders() {
        Activity main = startApp();
        IntentUtil.toClickAppActivity(main);
        Activity folders = startNext();
        assertTrue(folders instanceof ClickAppActivity);
        // Rows load asynchronously, so the list is polled until it holds 未分类, 乙 and 甲.
        waitFor("the folders", () -> names(folders).size() == 3);
        return folders;
    }

    private static ListView list(Activity folders) {
        return (ListView) folders.findViewById(R.id.fmg_lv);
    }

    private static List<String> names(Activity folders) {
        return Fixtures.texts(list(folders), R.id.ibua_name);
    }

    private static View row(Activity folders, String name) {
        return Fixtures.row(list(folders), R.id.ibua_name, name);
    }

    @Test
    public void foldersWithScriptsShowNewestFirstWithTheCurrentMark() {
        Activity folders = folders();

        assertEquals(Arrays.asList("未分类", "乙", "甲"), names(folders));
        // 甲 holds 一 and 二, hence a count of 2.
        assertEquals("2 个脚本", ((TextView) row(folders, "甲").findViewById(R.id.ibua_filelength)).getText().toString());
        assertEquals(View.VISIBLE, row(folders, "甲").findViewById(R.id.ibua_point).getVisibility());
        assertEquals(View.INVISIBLE, row(folders, "未分类").findViewById(R.id.ibua_point).getVisibility());

        Fixtures.click(list(folders), row(folders, "甲"));
        assertTrue(startNext() instanceof ClickAppScriptActivity);
    }

    @Test
    public void renameAFolderKeepsItsLastRunScript() {
        Activity folders = folders();
        Fixtures.longPress(list(folders), row(folders, "甲"));
        tap(folders, "全选");
        // Select-all counts 2 of the 3 rows, so 未分类 is not selectable.
        assertEquals("已选择 2 项", ((TextView) folders.findViewById(R.id.ab_sal_title)).getText().toString());
        tap(folders, "重命名");
        // Renaming needs exactly one selected folder; with two selected, only a toast appears.
        assertEquals("请选择一个目录", ShadowToast.getTextOfLatestToast());
        tap(folders, "取消全选");
        // After clearing the selection, a click on 甲's row selects it alone.
        row(folders, "甲").findViewById(R.id.ibua_root).performClick();

        tap(folders, "重命名");
        Dialog rename = Fixtures.dialog();
        // The reserved name 未分类 is refused at once.
        Fixtures.enter(rename, "未分类");
        assertEquals("不允许命名\"未分类\"", ShadowToast.getTextOfLatestToast());
        Fixtures.enter(rename, "乙");
        // The clash with 乙 is reported asynchronously, hence the wait.
        waitFor("the rename to be refused", () -> "文件名已经存在".equals(ShadowToast.getTextOfLatestToast()));
        Fixtures.enter(rename, "丙");
        waitFor("the rename", () -> row(folders, "丙") != null);

        File third = new File(PathUtil.getMobileanjianClickPath(), "丙");
        assertTrue(new File(third, "一(51).prop").isFile());
        assertFalse(mFirst.exists());
        // The saved last-run path follows the move into 丙.
        assertEquals(new File(third, "一(51).prop").getPath(), ProjectHelpUtil.getFirstRunKeyShareValue(ScriptType.CLICK));
    }

    @Test
    public void deleteTheSelectedFolder() {
        Activity folders = folders();
        // A long press enters edit mode with 乙 selected; deleting then asks for confirmation in a
        // dialog.
        Fixtures.longPress(list(folders), row(folders, "乙"));
        tap(folders, "删除");
        Fixtures.dialog().findViewById(R.id.dcacf_right_btn).performClick();

        waitFor("the delete", () -> row(folders, "乙") == null);
        assertFalse(mSecond.exists());
        // Only the selected folder is deleted; 甲 is untouched.
        assertTrue(mFirst.exists());
    }
}
