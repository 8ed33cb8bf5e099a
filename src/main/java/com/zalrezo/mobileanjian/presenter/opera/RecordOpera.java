/*
 * Stateless helper that routes record-script navigation to IntentUtil, fixing the script type to
 * RECORD and the directory to PathUtil's record path.
 */
package com.zalrezo.mobileanjian.presenter.opera;

import android.content.Context;

import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

public class RecordOpera {
	public void  toFloatForSkip(Context context,Class resultClass){
		IntentUtil.toFloatForSkip(context,ScriptType.RECORD, PathUtil.getMobileanjianRecordPath(), resultClass);
	}

	public void  toRecordAppScriptActivity(Context context){
		IntentUtil.toRecordAppScriptActivity(context);
	}
}
