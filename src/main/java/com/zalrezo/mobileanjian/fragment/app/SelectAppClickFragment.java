/*
 * Specializes the app picker for ScriptType.CLICK scripts. Both launch paths build a
 * ScriptTempInfo and a MyApp that point into the click-script folders, then hand them to the
 * floating-window service with the current activity's class. The add entry opens
 * AddAppClickFragment.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import org.apache.commons.io.FilenameUtils;

public class SelectAppClickFragment extends SelectAppFragment {

	/**
	 * Called from the base onCreate only when there is no saved state to restore the type from.
	 */
	@Override
	public void setScriptType() {
    	type = ScriptType.CLICK;
	}

	/**
	 * 跳转到悬浮窗界面用于录制直接跳过给出的选项
	 */
	@Override
	protected void toFloatForSkip() {
		// The skip path uses the base click folder and the fixed user name "未分类". It sets no
		// package name or icon path.
		ScriptTempInfo mScriptTemp = new ScriptTempInfo();
		mScriptTemp.setmScriptType(type);
		mScriptTemp.setCategoryPath(PathUtil.getMobileanjianClickPath());
		MyApp mApp = new MyApp();
		mApp.userName = "未分类";
		mApp.dirPathName = PathUtil.getMobileanjianClickPath();
		mApp.type = type;
		IntentUtil.toFloatService(getActivity(), mScriptTemp, mApp, getActivity().getClass());
	}

	/**
	 * 跳转到悬浮窗服务
	 * @param position
	 */
	@Override
	protected void toFloatSevice(int position) {
		// The folder is derived from the chosen app's userName. The icon path is the package name
		// plus ".png" in the image folder; for example, package "com.example.game" gives
		// "com.example.game.png".
		ScriptTempInfo mScriptTemp = new ScriptTempInfo();
		mScriptTemp.setmScriptType(type);
		mScriptTemp.setCategoryPath(PathUtil.getMobileanjianClickPath(selectAppRecords.get(position).userName));
		MyApp mApp = new MyApp();
		mApp.dirPathName = PathUtil.getMobileanjianClickPath(selectAppRecords.get(position).userName);
		mApp.packageName = selectAppRecords.get(position).packageName;
		mApp.userName = selectAppRecords.get(position).userName;
		mApp.imagePath = FilenameUtils.concat(PathUtil.getMobileanjianImage(), selectAppRecords.get(position).packageName + ".png");
		mApp.type = type;
		IntentUtil.toFloatService(getActivity(), mScriptTemp, mApp, getActivity().getClass());
	}
	
	/**
	 * 如果点击的是加号需要跳到第二个Fragment
	 */
	@Override
	protected void toLoadOtherFragmentActivity() {
		// Opens AddAppClickFragment by class name inside a separate host activity.
		IntentUtil.toLoadOtherFragmentActivity(getActivity(), AddAppClickFragment.class.getName());
	}

}
