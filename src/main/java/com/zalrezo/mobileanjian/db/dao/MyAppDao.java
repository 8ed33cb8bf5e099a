/*
 * Queries and deletes MyApp rows by their type column and userName. The seeded rows named "未分类"
 * and "如何写脚本" act as fixed categories, and the methods differ only in which of them they keep or
 * exclude, so these literals must match what DatabaseHelper.onCreate inserts. Query methods wrap
 * SQLException in RuntimeException, while delete methods print the stack trace and return
 * normally.
 */
package com.zalrezo.mobileanjian.db.dao;

import android.content.Context;

import com.zalrezo.core.utils.db.DaoHelpImp;
import com.zalrezo.mobileanjian.db.DatabaseHelper;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class MyAppDao extends DaoHelpImp<MyApp, String> {

    public MyAppDao(Context context) {
        super(context, DatabaseHelper.class, MyApp.class);
    }

    /**
     * Returns every row of the type, seeded rows included; on a fresh database CLICK yields just
     * its "未分类" row.
     */
    public List<MyApp> queryMyAppsForType(ScriptType type) {
        List<MyApp> myApps = null;
        QueryBuilder<MyApp, String> queryBuilder = dao.queryBuilder();
        try {
            myApps = queryBuilder.where().eq("type", type).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return myApps;
    }

    /**
     * Excludes only "未分类"; on a fresh database ONOE yields just the "如何写脚本" row.
     */
    public List<MyApp> queryMyAppsForScripType(ScriptType scriptType) {
        List<MyApp> myApps = null;
        QueryBuilder<MyApp, String> queryBuilder = dao.queryBuilder();
        try {
            myApps = queryBuilder.where().eq("type", scriptType).and().ne("userName", "未分类").query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return myApps;
    }

    /**
     * Excludes both seeded names, so on a fresh database this returns an empty list for every
     * type.
     */
    public List<MyApp> queryUserMyAppsForScripType(ScriptType scriptType) {
        List<MyApp> myApps = null;
        QueryBuilder<MyApp, String> queryBuilder = dao.queryBuilder();
        try {
            myApps = queryBuilder.where().eq("type", scriptType).and().ne("userName", "如何写脚本").and().ne("userName", "未分类").query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return myApps;
    }

    /**
     * Keeps "未分类" but drops "如何写脚本"; on a fresh database ONOE yields only the script-folder "未分类"
     * row.
     */
    public List<MyApp> queryUserMyAppsForScripTypeNotHow(ScriptType scriptType) {
        List<MyApp> myApps = null;
        QueryBuilder<MyApp, String> queryBuilder = dao.queryBuilder();
        try {
            myApps = queryBuilder.where().eq("type", scriptType).and().ne("userName", "如何写脚本").query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return myApps;
    }

    /**
     * queryForFirst gives null when nothing matches; the seed data creates this row only for ONOE,
     * so other types return null unless such a row was added.
     */
    public MyApp queryMyAppsForHowWriteScript(ScriptType scriptType) {
        MyApp myApps = null;
        QueryBuilder<MyApp, String> queryBuilder = dao.queryBuilder();
        try {
            myApps = queryBuilder.where().eq("type", scriptType).and().eq("userName", "如何写脚本").queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return myApps;
    }

    /**
     * Deletes user rows and also "如何写脚本" for this type, keeping only "未分类".
     */
    public void deleteMyAppsForScripType(ScriptType scriptType) {
        try {
            DeleteBuilder<MyApp, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("type", scriptType).and().ne("userName", "未分类");
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also removes the seeded rows of the type, which come back only when onCreate runs again on
     * an upgrade.
     */
    public void deleteMyAppsForScripTypeAndAll(ScriptType scriptType) {
        try {
            DeleteBuilder<MyApp, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("type", scriptType);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteMyApp(MyApp myApp) {
        try {
            dao.delete(myApp);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * ONOE-only cleanup that removes user rows while keeping both seeded rows.
     */
    public void deteMyAppForName() {
        try {
            DeleteBuilder<MyApp, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().ne("userName", "未分类").and().ne("userName", "如何写脚本").and().eq("type", ScriptType.ONOE)
            ;
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
