/*
 * Opens an ORMLite-backed SQLite file at a full path built from PathUtil, creates the MyApp table
 * and seeds it with fixed category rows. On any version change it drops the tables in
 * DAO_CLASS_LIST and rebuilds them by calling onCreate again. DownInfo and ScriptList tables are
 * made only by insertOtherTable, and since they are not in DAO_CLASS_LIST an upgrade leaves their
 * rows alone. getHelper hands out one shared instance built from the first Context it receives.
 */
package com.zalrezo.mobileanjian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalrezo.core.utils.debug.Log;
import com.zalrezo.mobileanjian.activity.find.model.bean.DownInfo;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Being a full path rather than a bare file name, this places the database file in that
     * directory.
     */
    public static final String DATABASE_NAME = FilenameUtils.concat(PathUtil.getMobileAnjianPath(), "ajjl.db");
    /**
     * Raising this number makes onUpgrade run on existing installs, which wipes all MyApp rows and
     * reseeds the defaults.
     */
    public static final int DATABASE_VERSION = 13;

    private static DatabaseHelper instance;

    //升级时需要删除重建的表
    public static List<Class> DAO_CLASS_LIST;

    static {
        // Classes listed here are dropped on every upgrade, but onCreate recreates only MyApp, so
        // any class added here must also be created there or its table stays gone.
        DAO_CLASS_LIST = new ArrayList<>();
        DAO_CLASS_LIST.add(MyApp.class);
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTable, not the if-not-exists form, because onCreate runs only on a new
            // database or right after onUpgrade dropped the table.
            TableUtils.createTable(connectionSource, MyApp.class);
            //写入默认分类
            database.execSQL("insert into ajjl_myapp(dirPathName,userName,packageName,imagePath,type) values('" + PathUtil.getMobileanjianClickPath() + "', '未分类', '', '','CLICK')");
            // Together with the statement above, this seeds four rows: an "未分类" row for CLICK and
            // for RECORD with their folder paths, a "如何写脚本" ONOE row with dirPathName '1', and an
            // "未分类" ONOE row for the script folder. MyAppDao filters on these exact userName
            // strings.
            database.execSQL("insert into ajjl_myapp(dirPathName,userName,packageName,imagePath,type) values('" + PathUtil.getMobileanjianRecordPath() + "', '未分类', '', '','RECORD')");
            database.execSQL("insert into ajjl_myapp(dirPathName,userName,packageName,imagePath,type) values('1', '如何写脚本', '', '','ONOE')");
            database.execSQL("insert into ajjl_myapp(dirPathName,userName,packageName,imagePath,type) values('" + PathUtil.getMobileAnjianScriptPath() + "', '未分类', '', '','ONOE')");
        } catch (SQLException e) {
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.i(DatabaseHelper.class.getSimpleName(), "onUpgrade--->:" + oldVersion);
        // The ignore-errors flag is true so a missing table does not stop the loop, and oldVersion
        // is only logged: every upgrade, whatever the gap, is a full reset.
        for (final Class clzz : DAO_CLASS_LIST) {
            try {
                TableUtils.dropTable(connectionSource, clzz, true);
            } catch (SQLException e) {
            }
        }
        // Recreates MyApp and reinserts the seed rows, so after an upgrade the table holds only
        // the defaults.
        onCreate(database, connectionSource);
    }

    /**
     * onCreate does not make these two tables, so they exist only once this has run; the
     * if-not-exists form lets it be called repeatedly.
     */
    public void insertOtherTable() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DownInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ScriptList.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Context from the first call is kept inside the single instance for the life of the
     * process; Contexts passed later are ignored.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }


}
