/*
 * Gives DownInfo rows, keyed by String, the generic DaoHelpImp operations on DatabaseHelper's
 * database; the table exists only after insertOtherTable.
 */
package com.zalrezo.mobileanjian.db.dao;

import android.content.Context;

import com.zalrezo.core.utils.db.DaoHelpImp;
import com.zalrezo.mobileanjian.activity.find.model.bean.DownInfo;
import com.zalrezo.mobileanjian.db.DatabaseHelper;

public class DownInfoDao extends DaoHelpImp<DownInfo,String> {

    public DownInfoDao(Context context) {
        super(context, DatabaseHelper.class, DownInfo.class);
    }
}
