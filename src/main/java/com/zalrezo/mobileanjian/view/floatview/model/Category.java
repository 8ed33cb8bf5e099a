/*
 * Treats a directory as a script category whose script count is the number of entries whose names
 * end in ".prop". The directory is listed again on every call to getScriptCounts or isEmpty, so
 * the count follows the disk. The File is the only state: it goes into a Parcel as a serialized
 * File, comes back through CREATOR, and is compared in equals.
 */
package com.zalrezo.mobileanjian.view.floatview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.view.floatview.inf.ScriptConstants;

import java.io.File;
import java.io.FileFilter;

import org.apache.commons.io.filefilter.SuffixFileFilter;

public class Category implements Cloneable, Parcelable, ScriptConstants {

    /**
     * The directory behind this category; getName, counting, parceling and equals all read it, so
     * it must be set before any of them is called.
     */
    private File mCategoryFile;

    public Category() {
    }

    public Category(File file) {
        mCategoryFile = file;
    }

    /**
     * 得到category的名字
     *
     * @return
     */
    public String getName() {
        // Only the last path element is returned, e.g. "Games" for /sdcard/scripts/Games.
        return mCategoryFile.getName();
    }

    /**
     * 得到当前category下的所包涵的脚本个数
     *
     * @return
     */
    public int getScriptCounts() {
        return getCategoryScriptCounts();
    }

    public File getCategoryFile() {
        return mCategoryFile;
    }

    public void setCategoryFile(File categoryFile) {
        this.mCategoryFile = categoryFile;
    }

    @Override
    public Category clone() throws CloneNotSupportedException {
        return (Category) super.clone();
    }

    private int getCategoryScriptCounts() {
        // SuffixFileFilter tests only the name ending, case-sensitively, so "a.prop" counts,
        // "a.PROP" does not, and a subdirectory named "x.prop" would count too.
        File[] files = mCategoryFile.listFiles((FileFilter) new
                SuffixFileFilter(".prop"));
        return files.length;
    }

    public boolean isEmpty() {
        return getCategoryScriptCounts() == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single field is written here and read back in the same order by Category(Parcel).
        dest.writeSerializable(this.mCategoryFile);
    }

    protected Category(Parcel in) {
        this.mCategoryFile = (File) in.readSerializable();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public String toString() {
        return "Category{" +
                "mCategoryFile=" + mCategoryFile +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        Category obj = (Category) o;
        // Two categories are equal when their File objects are equal, which compares paths and not
        // the directory contents.
        return obj.getCategoryFile().equals(mCategoryFile);
    }
}
