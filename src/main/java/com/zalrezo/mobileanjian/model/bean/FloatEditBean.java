/*
 * Parcelable description of one dialog, built only through static factories that pair an
 * ActionBarOperaEnum with string resources. The private constructor resolves resource ids to text
 * at creation, so a parcelled bean carries ready strings and needs no Context. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order.
 */
package com.zalrezo.mobileanjian.model.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;

/**
 * 对话框的内容：标题、正文或输入框的默认文字、左右按钮文字，以及点击外部是否关闭。
 * type is handed back through RightBtnOpera when the right button is used.
 */
public class FloatEditBean implements Parcelable {
    public ActionBarOperaEnum type;
    /**
     * It defaults to true, and no factory here changes it.
     */
    public boolean isCancle = true;
    public String intentTtile;
    public String intentContent;
    public String leftContent;
    public String rightContent;

    /**
     * The content is raw text, while the title and the button labels are resource ids.
     */
    private FloatEditBean(Context context, ActionBarOperaEnum type, int titleId, String content,
                          int leftId, int rightId) {
        this.type = type;
        this.intentTtile = context.getString(titleId);
        this.intentContent = content;
        this.leftContent = context.getString(leftId);
        this.rightContent = context.getString(rightId);
    }

    /**
     * 删除确认框，msg为提示内容
     */
    public static FloatEditBean getDeleteFloatBean(Context context, String msg) {
        return new FloatEditBean(context, ActionBarOperaEnum.DELETE, R.string.float_edit_delete_title, msg,
                R.string.float_edit_cancle, R.string.float_edit_sure);
    }

    /**
     * 重命名输入框，默认文字为当前名称
     */
    public static FloatEditBean getEditFlloatBean(Context context, String currentName) {
        return new FloatEditBean(context, ActionBarOperaEnum.RENAME, R.string.float_edit_rename_title, currentName,
                R.string.float_edit_cancle, R.string.float_edit_sure);
    }

    /**
     * 新建文件夹输入框，默认文字为建议的名称
     */
    public static FloatEditBean getNewCreateFlloatBean(Context context, String defaultName) {
        return new FloatEditBean(context, ActionBarOperaEnum.CREATE_NEW_FILE, R.string.float_edit_create_title,
                defaultName, R.string.float_edit_cancle, R.string.float_edit_sure);
    }

    /**
     * 离开编辑时是否保存脚本：左边不保存，右边保存
     */
    public static FloatEditBean getSaveFloatBean(Context context) {
        // This is the only factory that takes its content from resources and uses non-default
        // button labels.
        return new FloatEditBean(context, ActionBarOperaEnum.SAVE, R.string.float_edit_save_title,
                context.getString(R.string.float_edit_save_content), R.string.float_edit_not_save,
                R.string.float_control_child_save);
    }

    /**
     * 开始下载确认框，msg为提示内容
     */
    public static FloatEditBean getStartDownloadFlloatBean(Context context, String msg) {
        // The right button label here is R.string.down rather than the confirm text.
        return new FloatEditBean(context, ActionBarOperaEnum.START_DOWNLOAD, R.string.float_edit_download_title,
                msg, R.string.float_edit_cancle, R.string.down);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1, otherwise as its ordinal. The parcel therefore depends on
        // the enum's declaration order: reordering ActionBarOperaEnum changes which constant an
        // ordinal restores.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // The flag is written as one byte, 1 or 0, and read back as true when non-zero.
        dest.writeByte(this.isCancle ? (byte) 1 : (byte) 0);
        dest.writeString(this.intentTtile);
        dest.writeString(this.intentContent);
        dest.writeString(this.leftContent);
        dest.writeString(this.rightContent);
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them; changing one side alone
     * shifts every later field.
     */
    protected FloatEditBean(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : ActionBarOperaEnum.values()[tmpType];
        this.isCancle = in.readByte() != 0;
        this.intentTtile = in.readString();
        this.intentContent = in.readString();
        this.leftContent = in.readString();
        this.rightContent = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public static final and
     * be named CREATOR.
     */
    public static final Creator<FloatEditBean> CREATOR = new Creator<FloatEditBean>() {
        @Override
        public FloatEditBean createFromParcel(Parcel source) {
            return new FloatEditBean(source);
        }

        @Override
        public FloatEditBean[] newArray(int size) {
            return new FloatEditBean[size];
        }
    };
}
