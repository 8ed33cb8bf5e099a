/*
 * Stores a script folder as an ORMLite row in table ajjl_myapp. The annotated fields are columns;
 * the rest hold display state such as script count, selection, icon availability and times. Two
 * instances are equal when their dirPathName matches, whatever their id or owner.
 */
package com.zalrezo.mobileanjian.model.bean;

import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ajjl_myapp")
public class MyApp implements Serializable {

    /**
     * Filled in by ORMLite on insert, since generatedId is set.
     */
    @DatabaseField(generatedId = true)
    public long id;

    @DatabaseField
    public String dirPathName;

    @DatabaseField
    public String userName; //所属用户

    @DatabaseField
    public String packageName;  //包名

    @DatabaseField
    public String imagePath;  //图标地址

    @DatabaseField
    public ScriptType type;//文件夹类型

    /**
     * 是当前应用
     */
    public boolean isCurrentApp;

    /**
     * 脚本数目
     */
    public int scriptNum;

    /**
     * 是否选中
     */
    public boolean isChecked;

    /**
     * 图标是否可用
     */
    public boolean isImageExist;

    /**
     * 文件夹最后修改时间
     */
    public long lastModifie;

    /**
     * 文件夹最后运行时间
     */
    public long lastRunTime;

    public MyApp() {
    }

    /**
     * Leaves id at 0 and the other columns null until they are set or loaded.
     */
    public MyApp(String dirPathName, String userName) {
        this.dirPathName = dirPathName;
        this.userName = userName;
    }

    /**
     * Copies all twelve fields, persisted and display-only, so an existing instance takes
     * another's values in place.
     */
    public void setMyApp(MyApp myApp) {
        this.id = myApp.id;
        this.dirPathName = myApp.dirPathName;
        this.userName = myApp.userName;
        this.packageName = myApp.packageName;
        this.imagePath = myApp.imagePath;
        this.type = myApp.type;
        this.isCurrentApp = myApp.isCurrentApp;
        this.scriptNum = myApp.scriptNum;
        this.isChecked = myApp.isChecked;
        this.isImageExist = myApp.isImageExist;
        this.lastModifie = myApp.lastModifie;
        this.lastRunTime = myApp.lastRunTime;
    }

    @Override
    public boolean equals(Object obj) {
        // The unchecked cast throws ClassCastException for a non-MyApp argument; a null argument,
        // or a null dirPathName on the argument, throws NullPointerException.
        MyApp myApp = (MyApp) obj;
        return myApp.dirPathName.equals(this.dirPathName);
    }

}
