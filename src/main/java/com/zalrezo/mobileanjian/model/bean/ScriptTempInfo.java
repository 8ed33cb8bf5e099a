/*
 * Serializable holder for the script handed to the floating window. id is write-only in this
 * class, and the other fields have matching getters.
 */
package com.zalrezo.mobileanjian.model.bean;

import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import java.io.Serializable;

/**
 * 启动悬浮窗时传递的脚本信息：脚本id、prop文件、所在目录、类型，以及是否为编辑。
 */
public class ScriptTempInfo implements Serializable {
    /**
     * A fixed UID keeps saved instances readable after class changes that leave the fields
     * compatible, instead of relying on a computed default.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String propPath;
    private String categoryPath;
    private ScriptType mScriptType;
    private boolean isEdit;

    public void setId(String id) {
        this.id = id;
    }

    public String getPropPath() {
        return propPath;
    }

    public void setPropPath(String propPath) {
        this.propPath = propPath;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public ScriptType getmScriptType() {
        return mScriptType;
    }

    public void setmScriptType(ScriptType mScriptType) {
        this.mScriptType = mScriptType;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
