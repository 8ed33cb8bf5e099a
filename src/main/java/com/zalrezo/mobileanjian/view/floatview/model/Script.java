/*
 * Describes a script stored as sibling files named "base(id).ext". The prop file anchors the
 * group, and the getMQFile through getOCFile methods rebuild each sibling path from the prop
 * file's directory, the base cut before its last "(", and the id field. It also carries run
 * settings (repeat count, interval, set status, type, first-run flag) and the owning Category.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, with enums as
 * ordinals and -1 for null. setScript copies every field from another script, and equals compares
 * ids.
 */
package com.zalrezo.mobileanjian.view.floatview.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalrezo.mobileanjian.view.floatview.enums.ScriptSetStatue;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.view.floatview.inf.ScriptConstants;

import java.io.File;

/**
 * 代表一个脚本的属性
 */
public class Script implements Parcelable, ScriptConstants,Cloneable {

    /**
     * The stored name; getName returns the prop file's base name instead whenever that differs
     * from this field.
     */
    private String Name;
    private String id;
    private File propFile;
    private Category category;
    private boolean checked;
    private int repeat = 1;// 循环次数
    private int duration = 10;// 循环间隔时间
    private ScriptSetStatue setStatue = ScriptSetStatue.RUN_NUM;// 运行的设置状态
    private ScriptType type = ScriptType.ONOE;// 脚本运行类型
    private boolean isFirst = true;//判断是否是第一次运行

    public Script() {
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    protected Script(Parcel in) {
        Name = in.readString();
        id = in.readString();
        propFile = (File) in.readSerializable();
        category = in.readParcelable(Category.class.getClassLoader());
        checked = in.readByte() != 0;
        repeat = in.readInt();
        duration = in.readInt();
        int tmpSetStatue = in.readInt();
        // -1 restores null; any other value indexes values(), so reordering ScriptSetStatue or
        // ScriptType constants changes what parcelled ordinals mean.
        setStatue = tmpSetStatue == -1 ? null : ScriptSetStatue.values()[tmpSetStatue];
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : ScriptType.values()[tmpType];
        isFirst = in.readByte() != 0;
    }


    public ScriptSetStatue getSetStatue() {
        return setStatue;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setSetStatue(ScriptSetStatue setStatue) {
        this.setStatue = setStatue;
    }

    /**
     * When a prop file is set, getFileName is computed first and throws if the file name has no
     * "(". A file renamed on disk is named by its file, not by the Name it still holds.
     */
    public String getName() {
        if (propFile != null && !getFileName().equals(Name))
            return getFileName();
        else
            return Name;
    }

    private String getFileName() {
        // Cuts at the last "(", e.g. "Tap(a1).prop" gives "Tap" and "A(1)(a1).prop" gives "A(1)".
        return propFile.getName().substring(0, propFile.getName().lastIndexOf("("));
    }

    public ScriptType getType() {
        return type;
    }

    public void setType(ScriptType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public File getPROPFile() {
        return propFile;
    }

    public File getMQFile() {
        // The id comes from the field, not from the prop file name; e.g. prop /s/Cat/Tap(42).prop
        // with id "42" gives /s/Cat/Tap(42).mq, but with id "7" it gives Tap(7).mq.
        return new File(propFile.getParentFile(), getFileName()
                + "(" + id + ").mq");
    }

    public File getMQEFile() {
        return new File(propFile.getParentFile(), getFileName()
                + "(" + id + ").mqe");
    }

    public File getATCFile() {
        return new File(propFile.getParentFile(), getFileName()
                + "(" + id + ").atc");
    }

    public File getRTDFile() {
        return new File(propFile.getParentFile(), getFileName()
                + "(" + id + ").rtd");
    }

    public File getUIFile() {
        return new File(propFile.getParentFile(), getFileName()
                + "(" + id + ").ui");
    }

    public File getOCFile() {
        return new File(propFile.getParentFile(), getFileName()
                + "(" + id + ").oc");
    }

    public void setPROPFile(File file) {
        this.propFile = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "Script{" +
                "Name='" + Name + '\'' +
                ", id='" + id + '\'' +
                ", propFile=" + propFile +
                ", category=" + category +
                ", checked=" + checked +
                '}';
    }

    public boolean hasId() {
        // TextUtils.isEmpty is true for null and for "", so both count as having no id.
        return !(TextUtils.isEmpty(id));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Compares ids only; a null id equals no other script.
        Script script = (Script) o;
        return script.getId() != null && script.getId().equals(getId());
    }

    @Override
    public Script clone() throws CloneNotSupportedException {
        // Object.clone is shallow: the copy shares the same propFile and Category objects.
        return (Script) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.id);
        dest.writeSerializable(this.propFile);
        // The Category is nested through its own writeToParcel and is read back with Category's
        // class loader in the Parcel constructor.
        dest.writeParcelable(this.category, 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.repeat);
        dest.writeInt(this.duration);
        dest.writeInt(this.setStatue == null ? -1 : this.setStatue.ordinal());
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
    }

    public void setScript(Script mScript) {
        // Name takes getName(), not the raw field, so copying a script whose prop file was renamed
        // stores the file-derived name.
        this.Name = mScript.getName();
        this.id = mScript.getId();
        this.propFile = mScript.getPROPFile();
        this.category = mScript.getCategory();
        this.checked = mScript.isChecked();
        this.repeat = mScript.getRepeat();
        this.duration = mScript.getDuration();
        this.setStatue = mScript.getSetStatue();
        this.type = mScript.getType();
        this.isFirst = mScript.isFirst();
    }

    /**
     * Used by Parcel to rebuild scripts through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Script> CREATOR = new Parcelable.Creator<Script>() {
        @Override
        public Script createFromParcel(Parcel source) {
            return new Script(source);
        }

        @Override
        public Script[] newArray(int size) {
            return new Script[size];
        }
    };
}
