/*
 * Starts the floating service for record-type scripts, set up with the folder where recordings are
 * saved. setScriptType fixes the type to ScriptType.RECORD. toFloatForSkip points at the record
 * root with a fixed category label, while toFloatSevice uses a per-app folder and icon taken from
 * the tapped entry in selectAppRecords. Both pass the current activity class to
 * IntentUtil.toFloatService, and the add button opens AddAppRecordFragment.
 */
package com.zalrezo.mobileanjian.fragment.app;

import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import org.apache.commons.io.FilenameUtils;

public class SelectAppRecordFragment extends SelectAppFragment {
    @Override
    public void setScriptType() {
        type = ScriptType.RECORD;
    }

    @Override
    protected void toFloatForSkip() {
        // With no app chosen, the script and the app record both point at the record root folder,
        // and no package name or icon is set.
        ScriptTempInfo s = new ScriptTempInfo();
        s.setmScriptType(type);
        s.setCategoryPath(PathUtil.getMobileanjianRecordPath());

        MyApp myApp = new MyApp();
        myApp.userName = "未分类";
        myApp.dirPathName = PathUtil.getMobileanjianRecordPath();
        myApp.type = type;
        IntentUtil.toFloatService(getActivity(), s, myApp, getActivity().getClass());
    }

    @Override
    protected void toFloatSevice(int postion) {
        ScriptTempInfo s = new ScriptTempInfo();
        MyApp myApp = new MyApp();
        s.setmScriptType(type);
        // The script's category path and the app's folder are both built from the tapped entry's
        // userName, and the icon is looked up as the package name plus ".png" inside the image
        // folder.
        s.setCategoryPath(PathUtil.getMobileanjianRecordPath(selectAppRecords.get(postion).userName));
        myApp.dirPathName = PathUtil.getMobileanjianRecordPath(selectAppRecords.get(postion).userName);
        myApp.packageName = selectAppRecords.get(postion).packageName;
        myApp.userName = selectAppRecords.get(postion).userName;
        myApp.imagePath = FilenameUtils.concat(PathUtil.getMobileanjianImage(), selectAppRecords.get(postion).packageName + ".png");
        myApp.type = type;
        IntentUtil.toFloatService(getActivity(), s, myApp, getActivity().getClass());        //录点
    }

    @Override
    protected void toLoadOtherFragmentActivity() {
        IntentUtil.toLoadOtherFragmentActivity(getActivity(), AddAppRecordFragment.class.getName());//添加其他APP按钮
    }
}
