/*
 * Exposes ScriptList rows, keyed by Long, through DaoHelpImp on DatabaseHelper's database;
 * insertOtherTable, not onCreate, creates the table.
 */
package com.zalrezo.mobileanjian.db.dao;

import android.content.Context;

import com.zalrezo.core.utils.db.DaoHelpImp;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.db.DatabaseHelper;

public class ScriptListDao extends DaoHelpImp<ScriptList, Long> {

    public ScriptListDao(Context context) {
        super(context, DatabaseHelper.class, ScriptList.class);
    }

}
