/*
 * Covers the screen for choosing an app before a new click script. setUp clears the stored choice
 * file and installs two user apps and one system app on Robolectric's shadow package manager.
 * selectApp() opens the screen with the Intent IntentUtil builds, and add() goes through the 添加应用
 * tile to the add screen, checks apps and returns. The tests then check the grid, the choice file,
 * the saved icon, removal of a chosen app, an app uninstalled after it was chosen, and the skip
 * button, reading the Intent of any float-service start.
 */
package com.zalrezo.mobileanjian.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.app.SelectAppClickActivity;
import com.zalrezo.mobileanjian.activity.function.LoadOtherFragmentActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Picking an app for a new click script, and adding installed apps to the choice. */
public class SelectAppFragmentTest extends AppTestCase {

    /**
     * Deleting SHARE_SELECT_APP_FILE starts each test with no chosen apps, so the grid holds only
     * the 添加应用 tile.
     */
    @Before
    public void setUp() {
        Fixtures.clearLastRuns();
        Fixtures.seenGuides();
        new File(Constants.SHARE_SELECT_APP_FILE).delete();
        install("com.example.alpha", "阿尔法", 0);
        install("com.example.beta", "贝塔", 0);
        install("com.example.system", "系统", ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * Builds a minimal PackageInfo; nonLocalizedLabel supplies the label shown in the lists, and
     * FLAG_SYSTEM marks an app as a system app.
     */
    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The app's start, then the select-app screen by the intent IntentUtil builds for it. */
    private Activity selectApp() {
        Activity main = startApp();
        IntentUtil.toSelectAppClickActivity(main);
        Activity select = startNext();
        assertTrue(select instanceof SelectAppClickActivity);
        // Lets the screen's posted work run before a test reads the grid.
        idle();
        return select;
    }

    private static GridView grid(Activity select) {
        return (GridView) select.findViewById(R.id.fsa_gv);
    }

    private static List<String> apps(Activity select) {
        return Fixtures.texts(grid(select), R.id.isa_name_tv);
    }

    /** Through the "添加应用" tile: checks the apps with these labels and adds them. */
    private Activity add(Activity select, String... labels) {
        Fixtures.click(grid(select), Fixtures.row(grid(select), R.id.isa_name_tv, "添加应用"));
        Activity add = startNext();
        assertTrue(add instanceof LoadOtherFragmentActivity);
        ListView list = (ListView) add.findViewById(R.id.faa_lv);
        waitFor("the installed apps", () -> !Fixtures.rows(list).isEmpty());
        for (String label : labels) {
            // Fixtures.row returns null when no row has the label, so a label that is not offered
            // ends in a NullPointerException here.
            Fixtures.row(list, R.id.iaa_name_tv, label).performClick();
        }
        tap(add, "添加");
        // The add screen finishes once its apps are added; idle then lets the grid refresh.
        waitFor("the apps to be added", add::isFinishing);
        idle();
        return add;
    }

    @Test
    public void addAnInstalledAppAndPickItForANewScript() throws Exception {
        Activity select = selectApp();
        // This first open of the screen shows a dialog, and its continue button has to be pressed
        // before the grid can be checked.
        Fixtures.dialog().findViewById(R.id.dfag_continue_btn).performClick();
        idle();
        waitFor("the choice", () -> apps(select).equals(Arrays.asList("添加应用")));

        add(select, "贝塔");

        // Chosen apps come before the tile, which stays last.
        assertEquals(Arrays.asList("贝塔", "添加应用"), apps(select));
        // Adding an app writes its icon as packageName.png in the image folder and puts its
        // package into the choice file.
        assertTrue(new File(PathUtil.getMobileanjianImage(), "com.example.beta.png").isFile());
        assertTrue(FileUtils.readFileToString(new File(Constants.SHARE_SELECT_APP_FILE), "UTF-8").contains("com.example.beta"));

        Fixtures.floatServiceStart(0);
        Fixtures.click(grid(select), Fixtures.row(grid(select), R.id.isa_name_tv, "贝塔"));
        Intent start = Fixtures.floatServiceStart(1);
        ScriptTempInfo info = (ScriptTempInfo) start.getSerializableExtra(ScriptTempInfo.class.getName());
        MyApp myApp = (MyApp) start.getSerializableExtra(MyApp.class.getName());
        // The new script's category path is the click folder plus the app's label.
        assertEquals(new File(PathUtil.getMobileanjianClickPath(), "贝塔").getPath(), info.getCategoryPath());
        assertEquals("com.example.beta", myApp.packageName);
        assertEquals(new File(PathUtil.getMobileanjianImage(), "com.example.beta.png").getPath(), myApp.imagePath);
    }

    @Test
    public void theAddListOffersOnlyUserAppsNotYetChosen() {
        Activity select = selectApp();
        add(select, "贝塔");

        Fixtures.click(grid(select), Fixtures.row(grid(select), R.id.isa_name_tv, "添加应用"));
        Activity add = startNext();
        ListView list = (ListView) add.findViewById(R.id.faa_lv);
        waitFor("the installed apps", () -> !Fixtures.rows(list).isEmpty());
        // 贝塔 is already chosen and 系统 has FLAG_SYSTEM, so only 阿尔法 is offered.
        assertEquals(Arrays.asList("阿尔法"), Fixtures.texts(list, R.id.iaa_name_tv));
        // The add button stays disabled while no app is checked.
        assertFalse(add.findViewById(R.id.faa_add_btn).isEnabled());
    }

    @Test
    public void removeAChosenAppAndAnUninstalledOneGoesByItself() throws Exception {
        Activity select = selectApp();
        add(select, "阿尔法", "贝塔");

        // A long press on a chosen tile asks to remove it; the dialog's right button confirms.
        Fixtures.longPress(grid(select), Fixtures.row(grid(select), R.id.isa_name_tv, "阿尔法"));
        Fixtures.dialog().findViewById(R.id.dcacf_right_btn).performClick();
        idle();
        assertEquals(Arrays.asList("贝塔", "添加应用"), apps(select));
        assertFalse(FileUtils.readFileToString(new File(Constants.SHARE_SELECT_APP_FILE), "UTF-8").contains("com.example.alpha"));

        // Removing the package after it was chosen makes the tap toast, drop the tile and start
        // nothing, so the call with 1 returns null.
        shadowOf(app().getPackageManager()).removePackage("com.example.beta");
        Fixtures.floatServiceStart(0);
        Fixtures.click(grid(select), Fixtures.row(grid(select), R.id.isa_name_tv, "贝塔"));
        assertEquals("该App已经被卸载", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("添加应用"), apps(select));
        assertNull(Fixtures.floatServiceStart(1));
    }

    @Test
    public void skipStartsAnUncategorisedScript() {
        Activity select = selectApp();
        Fixtures.floatServiceStart(0);
        tap(select, "跳过，不选择应用");
        MyApp myApp = (MyApp) Fixtures.floatServiceStart(1).getSerializableExtra(MyApp.class.getName());
        // Skipping starts a script under MyApp 未分类 whose folder is the click root itself.
        assertEquals("未分类", myApp.userName);
        assertEquals(PathUtil.getMobileanjianClickPath(), myApp.dirPathName);
    }
}
