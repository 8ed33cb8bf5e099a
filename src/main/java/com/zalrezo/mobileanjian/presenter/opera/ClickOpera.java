/*
 * Stateless helper that routes click-script navigation to IntentUtil, fixing the script type to
 * CLICK and the directory to PathUtil's click path.
 */
package com.zalrezo.mobileanjian.presenter.opera;

import android.content.Context;

import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

public class ClickOpera {
	public void  toFloatForSkip(Context context,Class resultClass){
		IntentUtil.toFloatForSkip(context,ScriptType.CLICK, PathUtil.getMobileanjianClickPath(), resultClass);
	}

	public void  toClickAppScriptActivity(Context context){
		IntentUtil.toClickAppScriptActivity(context);
	}
}
