package com.zalrezo.mobileanjian.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * The rows the database starts with, as the folder lists read them through the DAO.
 */
public class DatabaseHelperTest extends AppTestCase {

    private static MyApp notClassified(ScriptType type) {
        List<MyApp> rows = new MyAppDao(app()).queryMyAppsForType(type);
        for (MyApp row : rows) {
            if ("未分类".equals(row.userName)) {
                return row;
            }
        }
        throw new AssertionError("no 未分类 row of " + type);
    }

    @Test
    public void eachTypeHasItsUncategorisedFolderAndMyScriptsTheHowToRow() {
        DatabaseHelper.getHelper(app()).getWritableDatabase();

        assertTrue(notClassified(ScriptType.CLICK).dirPathName.endsWith("MobileAnJian" + File.separator + "Click"));
        assertTrue(notClassified(ScriptType.RECORD).dirPathName.endsWith("MobileAnJian" + File.separator + "Record"));
        assertTrue(notClassified(ScriptType.ONOE).dirPathName.endsWith("MobileAnJian" + File.separator + "Script"));
        MyApp howTo = new MyAppDao(app()).queryMyAppsForHowWriteScript(ScriptType.ONOE);
        assertEquals("1", howTo.dirPathName);
        // neither is one of the user's own folders
        for (MyApp row : new MyAppDao(app()).queryUserMyAppsForScripType(ScriptType.ONOE)) {
            assertTrue(row.userName, !"未分类".equals(row.userName) && !"如何写脚本".equals(row.userName));
        }
    }
}
