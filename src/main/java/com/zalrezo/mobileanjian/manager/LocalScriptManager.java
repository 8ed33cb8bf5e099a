/*
 * Process-wide holder of the current Script. getScript loads it from a file once and caches it,
 * setScript copies fields into the held object, and clearData drops it so that the next getScript
 * reads the file again.
 */
package com.zalrezo.mobileanjian.manager;

import com.zalrezo.mobileanjian.utils.ProjectHelpUtil;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

import java.io.File;

/**
 * 用于传递脚本的管理类
 */
public class LocalScriptManager {
    private static LocalScriptManager instance = new LocalScriptManager();
    //当前脚本
    private Script script;

    public static LocalScriptManager getInstance() {
        if (instance == null) {
            synchronized (LocalScriptManager.class) {
                if (instance == null) {
                    instance = new LocalScriptManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取脚本
     *
     * @param scriptPath
     */
    public Script getScript(String scriptPath) {
        // Once a script is cached, scriptPath is ignored: a second call with a different path
        // returns the first script until clearData runs.
        if (script == null) {
            script = ProjectHelpUtil.getScriptFromFile(new File(scriptPath));
        }
        return script;
    }

    /**
     * 设置脚本
     *
     * @param script
     */
    public void setScript(Script script) {
        // Fields are copied into the held object instead of replacing it, so a Script obtained
        // earlier from getScript sees the new values. The argument must be non-null.
        if (this.script == null) {
            this.script = new Script();
        }
        this.script.setCategory(script.getCategory());
        this.script.setName(script.getName());
        this.script.setId(script.getId());
        this.script.setPROPFile(script.getPROPFile());
        this.script.setChecked(script.isChecked());
        this.script.setRepeat(script.getRepeat());
        this.script.setDuration(script.getDuration());
        this.script.setSetStatue(script.getSetStatue());
        this.script.setType(script.getType());
        this.script.setIsFirst(script.isFirst());
    }

    /**
     * 清空数据
     */
    public void clearData() {
        this.script = null;
    }

}
