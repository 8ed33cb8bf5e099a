/*
 * Gives MyAppScript rows, keyed by String, the generic DaoHelpImp operations on DatabaseHelper's
 * database; neither onCreate nor insertOtherTable creates this table.
 */
package com.zalrezo.mobileanjian.db.dao;

import android.content.Context;

import com.zalrezo.core.utils.db.DaoHelpImp;
import com.zalrezo.mobileanjian.db.DatabaseHelper;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;

public class MyAppScriptDao extends DaoHelpImp<MyAppScript, String> {

    public MyAppScriptDao(Context context) {
        super(context, DatabaseHelper.class, MyAppScript.class);
    }

}
