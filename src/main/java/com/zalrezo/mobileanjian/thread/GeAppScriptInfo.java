/*
 * Background scan of one script type's directory. Each .prop file becomes a MyAppScript with
 * modify time, size, display mode and a current-runtime mark. The list is sorted newest first and
 * posted to the handler as a CHECK message in obj.
 */
package com.zalrezo.mobileanjian.thread;

import android.os.Handler;
import android.os.Message;

import com.zalrezo.mobileanjian.model.ScriptSetEnum;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.StringUtil;
import com.zalrezo.mobileanjian.constants.Constants;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeAppScriptInfo implements Runnable {

    private ScriptType type;
    private Handler myHandler;

    public GeAppScriptInfo(ScriptType type, Handler handler) {
        this.type = type;
        this.myHandler = handler;
    }

    @Override
    public void run() {
        // Default mode for this type; scripts that have a UI file are switched to THIRD_PAGE
        // below.
        ScriptSetEnum scriptSetEnum = ProjectHelpUtil.getScriptSetEnum(type);
        // Stored path of the running script, tested below by substring match.
        final String runPathShare = ProjectHelpUtil.getFirstRunKeyShareValue(type);
        List<MyAppScript> myAppScripts = new ArrayList<MyAppScript>();
        File dir = new File(ProjectHelpUtil.getDirPath(type));
        File[] filesTemp = dir.listFiles(new FileFilter() {

            @Override
            public boolean accept(File mqFile) {
                // Keeps only regular files whose path ends in ".prop"; the match is
                // case-sensitive.
                if (!mqFile.isDirectory() && mqFile.getPath().endsWith(".prop")) {
                    return true;
                }
                return false;
            }
        });
        // 目录不存在时按空列表处理
        if (null == filesTemp) {
            filesTemp = new File[0];
        }
        for (File mqFile : filesTemp) {
            MyAppScript myAppScript = new MyAppScript();
            myAppScript.type = type;
            myAppScript.script = ProjectHelpUtil.getScriptFromFile(mqFile);
            // Files that ProjectHelpUtil cannot turn into a script are skipped without notice.
            if (null == myAppScript.script)
                continue;
            myAppScript.scriptPath = myAppScript.script.getPROPFile().getPath();

            long modifyTime;
            // Uses the MQ file's time when it exists, otherwise the MQE file's. lastModified
            // returns 0 for a missing file, so such a script sorts last.
            if (myAppScript.script.getMQFile().exists()) {
                modifyTime = myAppScript.script.getMQFile().lastModified();
            } else {
                modifyTime = myAppScript.script.getMQEFile().lastModified();
            }

            myAppScript.lastModifyTime = modifyTime;
            // Sums every file in dir that belongs to this script id, then formats the total with
            // StringUtil.
            myAppScript.fileLength = StringUtil
                    .parseLongToKbOrMb(ProjectHelpUtil.getFileAllSize(dir, myAppScript.script.getId()), 0);

            // contains is a substring test: any stored value that includes this path marks the
            // script as running.
            if (runPathShare.contains(myAppScript.scriptPath)) {
                myAppScript.isCurrentRuntime = true;
            }
            myAppScript.scriptSetEnum = scriptSetEnum;
            if (myAppScript.script.getUIFile().exists()) {
                myAppScript.scriptSetEnum = ScriptSetEnum.THIRD_PAGE;
            }
            myAppScripts.add(myAppScript);
        }
        // Newest first, by lastModifyTime.
        Collections.sort(myAppScripts, new MyAppScriptComparator());
        Message msg = myHandler.obtainMessage();
        // The list is handed to the handler in obj; this thread does not touch it afterwards.
        msg.obj = myAppScripts;
        msg.what = Constants.CHECK;
        myHandler.sendMessage(msg);
    }

    class MyAppScriptComparator implements Comparator<MyAppScript> {

        @Override
        public int compare(MyAppScript lhs, MyAppScript rhs) {
            // Returns only the sign of the difference instead of casting it to int, which could
            // truncate. For example, lhs 1000 and rhs 3000 give 2000, so the result is 1 and lhs
            // sorts after rhs.
            long sortNum = rhs.lastModifyTime - lhs.lastModifyTime;
            int res = 0;
            if (sortNum > 0) {
                res = 1;
            } else if (sortNum < 0) {
                res = -1;
            }
            return res;
        }
    }
}
