/*
 * Covers the 我的 tab's folder list and its edit mode. setUp writes 工作 with two scripts, 游戏 with one
 * script marked as the last run, and 随手 directly in the root, then sets folder times so that 游戏 is
 * newer. The list has two fixed rows first, 如何写脚本 and 未分类, followed by the folders. A long press
 * enters edit mode with a bottom bar, where selection-based rename, delete, 全选 and 取消 are tested.
 * Folder creation is checked against the disk, the list and MyAppDao, along with the names it
 * refuses.
 */
package com.zalrezo.mobileanjian.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.activity.app.UserAppScriptActivity;
import com.zalrezo.mobileanjian.activity.user.HowWriteScriptActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The My-scripts tab's folder list and its edit mode. */
public class UserFragmentTest extends AppTestCase {
    private File mWork;
    private File mGame;

    @Before
    public void setUp() {
        Fixtures.clearLastRuns();
        Fixtures.clearFolderRows();
        Fixtures.seenGuides();
        String root = PathUtil.getMobileAnjianScriptPath();
        mWork = new File(root, "工作");
        Fixtures.script(mWork.getPath(), "日报", "1");
        Fixtures.script(mWork.getPath(), "周报", "2");
        // Set after the scripts are written, because adding files to a folder updates its time;
        // 1000000000000 for 工作 and 1500000000000 for 游戏 put 游戏 first.
        mWork.setLastModified(1000000000000L);
        mGame = new File(root, "游戏");
        File current = Fixtures.script(mGame.getPath(), "挂机", "3");
        mGame.setLastModified(1500000000000L);
        // A script directly in the root is counted under 未分类.
        Fixtures.script(root, "随手", "4");
        // Marks 游戏's script as last run, so only 游戏's row shows the point.
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_MY_SCRIPT, Constants.KEY_SHARE_MY_SCRIPT, current);
    }

    private Activity myScripts() {
        Activity main = startApp();
        tap(main, "我的");
        // More than 3 rows means the two fixed rows and both folders are all present.
        waitFor("the folder list", () -> names(main).size() > 3);
        return main;
    }

    private static ListView list(Activity main) {
        return (ListView) main.findViewById(R.id.fmu_lv);
    }

    private static List<String> names(Activity main) {
        return Fixtures.texts(list(main), R.id.ibua_name);
    }

    private static View row(Activity main, String name) {
        return Fixtures.row(list(main), R.id.ibua_name, name);
    }

    private static String count(Activity main, String name) {
        return ((TextView) row(main, name).findViewById(R.id.ibua_filelength)).getText().toString();
    }

    @Test
    public void foldersShowWithCountsNewestFirstAndTheCurrentMark() {
        Activity main = myScripts();

        List<String> names = names(main);
        assertEquals("如何写脚本", names.get(0));
        assertEquals("未分类", names.get(1));
        assertTrue(names.indexOf("游戏") < names.indexOf("工作"));
        assertEquals("2 个脚本", count(main, "工作"));
        // 未分类 counts the one root script, 随手.
        assertEquals("1 个脚本", count(main, "未分类"));
        assertEquals(View.VISIBLE, row(main, "游戏").findViewById(R.id.ibua_point).getVisibility());
        assertEquals(View.INVISIBLE, row(main, "工作").findViewById(R.id.ibua_point).getVisibility());
        assertEquals(View.INVISIBLE, row(main, "未分类").findViewById(R.id.ibua_point).getVisibility());

        Fixtures.click(list(main), row(main, "工作"));
        Activity folder = startNext();
        assertTrue(folder instanceof UserAppScriptActivity);
        // The folder screen receives a Serializable MyApp whose dirPathName is the folder's path.
        assertEquals(mWork.getPath(), ((MyApp) folder.getIntent().getSerializableExtra(MyApp.class.getName())).dirPathName);

        Fixtures.click(list(main), row(main, "如何写脚本"));
        assertTrue(startNext() instanceof HowWriteScriptActivity);
    }

    @Test
    public void createAFolder() {
        Activity main = myScripts();
        main.findViewById(R.id.abmsl_create_file_ib).performClick();
        Dialog create = Fixtures.dialog();
        // The create dialog opens with the default text 新建文件夹.
        assertEquals("新建文件夹", ((TextView) create.findViewById(R.id.dfe_input)).getText().toString());

        Fixtures.enter(create, "学习");

        assertTrue(new File(PathUtil.getMobileAnjianScriptPath(), "学习").isDirectory());
        // The new folder is placed at index 2, just after the two fixed rows.
        assertEquals("学习", names(main).get(2));
        boolean stored = false;
        // The folder is also stored through MyAppDao as a MyApp with ScriptType.ONOE, and the loop
        // finds it by userName.
        for (MyApp myApp : new MyAppDao(app()).queryUserMyAppsForScripType(ScriptType.ONOE)) {
            stored |= "学习".equals(myApp.userName);
        }
        assertTrue(stored);
    }

    @Test
    public void createRefusesAForbiddenCharacterAKeywordAnExistingAndAnEmptyName() {
        Activity main = myScripts();
        main.findViewById(R.id.abmsl_create_file_ib).performClick();
        Dialog create = Fixtures.dialog();
        TextView input = (TextView) create.findViewById(R.id.dfe_input);
        // An append containing / is rejected as a whole, so the text stays unchanged even when
        // other characters come with it.
        input.getEditableText().append("/");
        assertEquals("新建文件夹", input.getText().toString());
        input.getEditableText().append("甲/乙");
        assertEquals("新建文件夹", input.getText().toString());

        Fixtures.enter(create, "未分类");
        // 未分类 is refused as a keyword, and an existing name is refused too; the dialog stays open
        // after both.
        assertEquals("为关键字，无法重命名", ShadowToast.getTextOfLatestToast());
        Fixtures.enter(create, "工作");
        assertEquals("文件名已经存在", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        // An empty name closes the dialog without creating anything, so only 工作 and 游戏 remain as
        // directories.
        Fixtures.enter(create, "");
        assertFalse(create.isShowing());
        assertEquals(2, new File(PathUtil.getMobileAnjianScriptPath()).listFiles(File::isDirectory).length);
    }

    @Test
    public void renameTheOneSelectedFolder() {
        Activity main = myScripts();
        Fixtures.longPress(list(main), row(main, "工作"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fmu_bottom_include).getVisibility());
        tap(main, "重命名");
        Dialog rename = Fixtures.dialog();

        Fixtures.enter(rename, "游戏");
        // The existing name 游戏 is refused with a toast, and the same dialog is used again for the
        // next name.
        waitFor("the rename to be refused", () -> "文件名已经存在".equals(ShadowToast.getTextOfLatestToast()));
        Fixtures.enter(rename, "工作2");
        waitFor("the rename", () -> row(main, "工作2") != null);

        File renamed = new File(PathUtil.getMobileAnjianScriptPath(), "工作2");
        // The folder's scripts move with it under the new name.
        assertTrue(new File(renamed, "日报(1).prop").isFile());
        assertFalse(mWork.exists());
    }

    @Test
    public void deleteTheSelectedFolders() {
        Activity main = myScripts();
        Fixtures.longPress(list(main), row(main, "工作"));
        // Clicking another row's root adds it, giving 2 selected.
        row(main, "游戏").findViewById(R.id.ibua_root).performClick();
        assertEquals("已选择 2 项", ((TextView) main.findViewById(R.id.ab_sal_title)).getText().toString());
        tap(main, "删除");
        Fixtures.dialog().findViewById(R.id.dcacf_right_btn).performClick();

        waitFor("the delete", () -> row(main, "工作") == null && row(main, "游戏") == null);
        assertFalse(mWork.exists());
        assertFalse(mGame.exists());
        // 未分类 remains after the delete.
        assertNotNull(row(main, "未分类"));
    }

    @Test
    public void selectAllLeavesTheFixedRowsOutAndNothingSelectedIsRefused() {
        Activity main = myScripts();
        Fixtures.longPress(list(main), row(main, "工作"));
        // 全选 counts 2, so the fixed rows 如何写脚本 and 未分类 are not selected.
        tap(main, "全选");
        assertEquals("已选择 2 项", ((TextView) main.findViewById(R.id.ab_sal_title)).getText().toString());
        tap(main, "重命名");
        // Rename needs exactly one selection, so with two selected it is refused with the same
        // toast it gives when none are.
        assertEquals("请选择一个目录", ShadowToast.getTextOfLatestToast());

        tap(main, "取消全选");
        tap(main, "删除");
        assertEquals("请选择目录", ShadowToast.getTextOfLatestToast());

        // Cancelling leaves edit mode, hides the bottom bar and shows the main screen's bottom
        // layout again.
        tap(main, "取消");
        assertEquals(View.GONE, main.findViewById(R.id.fmu_bottom_include).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.am_bottom_layout).getVisibility());
    }
}
