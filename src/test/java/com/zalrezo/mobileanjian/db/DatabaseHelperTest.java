/*
 * Checks that the app's first start creates the MyApp, DownInfo and ScriptList tables with a 未分类
 * folder for each script type plus the ONOE how-to-write row. It also checks that onUpgrade drops
 * user folders, leaving only the default rows.
 */
package com.zalrezo.mobileanjian.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.activity.find.model.bean.DownInfo;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The local database's tables and default rows, and the folder rows the script screens keep. */
public class DatabaseHelperTest extends AppTestCase {

    /**
     * Collects each row's userName, so assertions can compare folder names.
     */
    private static List<String> names(List<MyApp> myApps) {
        List<String> names = new ArrayList<>();
        for (MyApp myApp : myApps) {
            names.add(myApp.userName);
        }
        return names;
    }

    @Test
    public void theAppsStartMakesTheTablesWithTheDefaultFolders() throws Exception {
        // Marks the launch guide as seen, so startApp goes straight on to the main screen, where
        // the database is used.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        startApp();
        DatabaseHelper helper = DatabaseHelper.getHelper(app());

        assertTrue(helper.getDao(MyApp.class).isTableExists());
        assertTrue(helper.getDao(DownInfo.class).isTableExists());
        assertTrue(helper.getDao(ScriptList.class).isTableExists());
        MyAppDao dao = new MyAppDao(app());
        assertTrue(names(dao.queryMyAppsForType(ScriptType.CLICK)).contains("未分类"));
        assertTrue(names(dao.queryMyAppsForType(ScriptType.RECORD)).contains("未分类"));
        assertTrue(names(dao.queryUserMyAppsForScripTypeNotHow(ScriptType.ONOE)).contains("未分类"));
        // The ONOE how-to-write row is a default with dirPathName "1".
        assertEquals("1", dao.queryMyAppsForHowWriteScript(ScriptType.ONOE).dirPathName);
    }

    @Test
    public void anUpgradeStartsTheFolderTableAfreshWithTheDefaults() {
        MyAppDao dao = new MyAppDao(app());
        MyApp folder = new MyApp("/tmp/工作", "工作");
        folder.type = ScriptType.ONOE;
        // A user folder, so the upgrade below has something that it must remove.
        dao.insertOrUpdate(folder);
        assertTrue(names(dao.queryUserMyAppsForScripType(ScriptType.ONOE)).contains("工作"));

        DatabaseHelper helper = DatabaseHelper.getHelper(app());
        // Upgrades from version 12 to 13 directly.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 12, 13);

        assertTrue(new MyAppDao(app()).queryUserMyAppsForScripType(ScriptType.ONOE).isEmpty());
        assertNotNull(new MyAppDao(app()).queryMyAppsForHowWriteScript(ScriptType.ONOE));
        // Four rows remain after the upgrade, all of them defaults.
        assertEquals(4, new MyAppDao(app()).queryAll().size());
    }
}
