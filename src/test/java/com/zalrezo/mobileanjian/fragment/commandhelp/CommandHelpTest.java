/*
 * Covers the command reference screen, reached from the 我的 tab through the first folder row
 * (如何写脚本) and then 命令帮助. The reference is shown either from the network answer or from the cache
 * file commandhelp.properties, and the network answer rewrites that file. The tests cover a first
 * load with no cache, an offline open that shows the cache unchanged, a region with no categories,
 * and reopening a region. mHowTo keeps the how-to screen so that the reference can be opened more
 * than once per test, and a test may switch the active network off between reaching that screen
 * and opening the reference.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.user.UserTestCase;
import com.zalrezo.mobileanjian.utils.PathUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The script command reference (My scripts → how to write scripts → command help), its cache and its choices. */
public class CommandHelpTest extends UserTestCase {

    /** An earlier answer of CommandList, as the app keeps it. */
    private static final String OLD_ANSWER = "{\"code\":1,\"msg\":\"\",\"data\":{\"Time\":\"2016-01-01 00:00:00\",\"RegionList\":"
            + "[{\"ID\":9,\"Name\":\"旧的命令\",\"CategoryList\":[{\"ID\":91,\"Name\":\"旧分类\",\"RegionID\":9,\"InfoList\":"
            + "[{\"ID\":911,\"CategoryID\":91,\"Code\":\"Old\",\"Name\":\"旧的点击\",\"DemoDesc\":\"Old 1\"}]}]}]}}";

    /** A cached answer whose first region has no categories yet. */
    private static final String EMPTY_FIRST = "{\"code\":1,\"msg\":\"\",\"data\":{\"Time\":\"2016-01-01 00:00:00\",\"RegionList\":"
            + "[{\"ID\":8,\"Name\":\"待补充\",\"CategoryList\":[]},"
            + "{\"ID\":9,\"Name\":\"旧的命令\",\"CategoryList\":[{\"ID\":91,\"Name\":\"旧分类\",\"RegionID\":9,\"InfoList\":"
            + "[{\"ID\":911,\"CategoryID\":91,\"Code\":\"Old\",\"Name\":\"旧的点击\",\"DemoDesc\":\"Old 1\"}]}]}]}}";

    /**
     * Null at the start of each test, since JUnit builds a new instance per test, so the first
     * commandHelp() call walks from the app's start.
     */
    private Activity mHowTo;

    private static File cache() {
        return new File(PathUtil.getMobileanjianCommandHelp(), "commandhelp.properties");
    }

    /** From the app's start: My scripts → "如何写脚本". */
    private void howToWriteScripts() {
        Activity main = main();
        tap(main, "我的");
        ListView scripts = (ListView) main.findViewById(R.id.fmu_lv);
        waitFor("the script folders", () -> scripts.getChildCount() > 0);
        // Row 0 of the folder list is the fixed 如何写脚本 row.
        scripts.performItemClick(scripts.getChildAt(0), 0, 0);
        mHowTo = startNext();
    }

    /** "如何写脚本" → "命令帮助". */
    private Activity commandHelp() {
        if (mHowTo == null) {
            howToWriteScripts();
        }
        press(mHowTo, "命令帮助");
        return startNext();
    }

    /** Taps a category of the grid. */
    private static void category(Activity help, String name) {
        GridView grid = (GridView) help.findViewById(R.id.fragment_commandhelp_grid_category);
        Fixtures.click(grid, findText(grid, name));
    }

    @Test
    public void theReferenceComesFromTheServerIsCachedAndCopiesAnExample() throws Exception {
        // With no cache, the reference has to come from the network answer.
        cache().delete();
        Activity help = commandHelp();
        waitFor("the commands", () -> findText(help, "点击") != null);
        assertNotNull(findText(help, "基础命令"));
        assertNotNull(findText(help, "Tap 100 , 200"));
        String cached = new String(Files.readAllBytes(cache().toPath()), StandardCharsets.UTF_8);
        // The message argument prints the cache content if either check fails.
        assertTrue(cached, cached.contains("\"Time\":\"2017-05-01 00:00:00\"") && cached.contains("流程控制"));

        // Picking the 延时 category replaces the commands shown, so 点击 disappears.
        category(help, "延时");
        assertNotNull(findText(help, "等待"));
        assertNull(findText(help, "点击"));

        press(help, "流程控制");
        assertNotNull(findText(help, "循环"));
        assertNotNull(findText(help, "循环开始"));
        press(help, "复制示例");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The example is copied with its lines joined by newlines.
        assertEquals("For 3\nTap 100 , 200\nDelay 500\nNext", clipboard.getText().toString());
        assertEquals("已成功复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCacheIsShownWithoutANetworkAndReplacedByTheAnswer() throws Exception {
        Files.write(cache().toPath(), OLD_ANSWER.getBytes(StandardCharsets.UTF_8));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline open.
        NetworkInfo network = cm.getActiveNetworkInfo();
        howToWriteScripts();
        // The network is cleared only after the how-to screen is reached, so only the reference
        // opens offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = commandHelp();
        assertNotNull(findText(offline, "旧的命令"));
        assertNotNull(findText(offline, "旧的点击"));
        // An offline open shows the cache and leaves the file byte for byte as it was.
        assertEquals(OLD_ANSWER, new String(Files.readAllBytes(cache().toPath()), StandardCharsets.UTF_8));

        shadowOf(cm).setActiveNetworkInfo(network);
        Activity help = commandHelp();
        waitFor("the answer", () -> findText(help, "点击") != null);
        // The network answer replaces both the shown regions and the file.
        assertNull(findText(help, "旧的命令"));
        String cached = new String(Files.readAllBytes(cache().toPath()), StandardCharsets.UTF_8);
        assertTrue(cached, cached.contains("\"Time\":\"2017-05-01 00:00:00\"") && !cached.contains("旧的命令"));
    }

    @Test
    public void aRegionWithoutCategoriesShowsTheLineAndTheNextRegionItsCommands() throws Exception {
        Files.write(cache().toPath(), EMPTY_FIRST.getBytes(StandardCharsets.UTF_8));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        howToWriteScripts();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity help = commandHelp();
        View grid = help.findViewById(R.id.fragment_commandhelp_grid_category);
        View line = help.findViewById(R.id.fragment_commandhelp_recycleview_region_blueline);

        press(help, "旧的命令");
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertNotNull(findText(help, "旧的点击"));
        press(help, "待补充");
        // A region with no categories hides the grid and leaves its blue line shown.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, line.getVisibility());
    }

    @Test
    public void reopeningARegionKeepsItsChosenCategorysCommands() {
        cache().delete();
        Activity help = commandHelp();
        waitFor("the commands", () -> findText(help, "点击") != null);
        category(help, "延时");

        // The first press collapses the open region, hiding the grid; the second reopens it with
        // 延时 still chosen.
        press(help, "基础命令");
        assertEquals(View.GONE, help.findViewById(R.id.fragment_commandhelp_grid_category).getVisibility());
        press(help, "基础命令");
        assertEquals(View.VISIBLE, help.findViewById(R.id.fragment_commandhelp_grid_category).getVisibility());
        assertNotNull(findText(help, "等待"));
        assertNull(findText(help, "点击"));
    }
}
