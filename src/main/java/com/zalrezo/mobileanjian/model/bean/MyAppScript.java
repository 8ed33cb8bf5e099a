/*
 * Carries one script file's path, package, parsed Script and list state between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor handle the nine fields in the same
 * order. Enums go as ordinals with -1 for null, and booleans go as single bytes. equals identifies
 * scripts by the bracketed part near the end of the path rather than by the whole path.
 */
package com.zalrezo.mobileanjian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.model.ScriptSetEnum;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

public class MyAppScript implements Parcelable {

    /**
     * 脚本文件路径
     */
    public String scriptPath;

    /**
     * 包名
     */
    public String packageName;

    public Script script;

    /**
     * 所属首页
     */
    public ScriptSetEnum scriptSetEnum;

    /**
     * 文件夹类型
     */
    public ScriptType type;

    /**
     * 是否是当前应用脚本
     */
    public boolean isCurrentRuntime;

    /**
     * 文件大小
     */
    public String fileLength;

    /**
     * 是否选中
     */
    public boolean isChecked;

    /**
     * 文件最后修改时间
     */
    public long lastModifyTime;

    @Override
    public boolean equals(Object obj) {
        MyAppScript myApp = (MyAppScript) obj;
        // Keeps the text from the last '(' up to, but not including, the last ')', so
        // 'a/run(42).lua' yields '(42'. A path missing either bracket, or with its last ')' before
        // its last '(', makes substring throw.
        String id1 = this.scriptPath.substring(this.scriptPath.lastIndexOf("("), this.scriptPath.lastIndexOf(")"));
        String id2 = myApp.scriptPath.substring(myApp.scriptPath.lastIndexOf("("), myApp.scriptPath.lastIndexOf(")"));
        return id1.equals(id2);
    }

    /**
     * Copies every field, sharing rather than copying the Script reference.
     */
    public void setData(MyAppScript myApp) {
        this.scriptPath = myApp.scriptPath;
        this.packageName = myApp.packageName;
        this.scriptSetEnum = myApp.scriptSetEnum;
        this.type = myApp.type;
        this.isCurrentRuntime = myApp.isCurrentRuntime;
        this.fileLength = myApp.fileLength;
        this.isChecked = myApp.isChecked;
        this.lastModifyTime = myApp.lastModifyTime;
        this.script = myApp.script;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scriptPath);
        dest.writeString(this.packageName);
        // The reader maps -1 back to null and otherwise indexes values(), so both sides need the
        // same enum constant order.
        dest.writeInt(this.scriptSetEnum == null ? -1 : this.scriptSetEnum.ordinal());
        dest.writeInt(this.type != null ? this.type.ordinal() : -1);
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isCurrentRuntime ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileLength);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastModifyTime);
        // Written last and read last, using Script's class loader.
        dest.writeParcelable(this.script, 0);
    }

    public MyAppScript() {
    }

    /**
     * Must read in exactly the write order; one mismatch misreads every later field.
     */
    protected MyAppScript(Parcel in) {
        this.scriptPath = in.readString();
        this.packageName = in.readString();
        int tmpScriptSetEnum = in.readInt();
        this.scriptSetEnum = tmpScriptSetEnum == -1 ? null : ScriptSetEnum.values()[tmpScriptSetEnum];
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : ScriptType.values()[tmpType];
        this.isCurrentRuntime = in.readByte() != 0;
        this.fileLength = in.readString();
        this.isChecked = in.readByte() != 0;
        this.lastModifyTime = in.readLong();
        this.script = in.readParcelable(Script.class.getClassLoader());
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays of them.
     */
    public static final Creator<MyAppScript> CREATOR = new Creator<MyAppScript>() {
        @Override
        public MyAppScript createFromParcel(Parcel source) {
            return new MyAppScript(source);
        }

        @Override
        public MyAppScript[] newArray(int size) {
            return new MyAppScript[size];
        }
    };
}
