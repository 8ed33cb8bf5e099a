/*
 * Dialog for editing one recorded point's repeat count and interval, and for deleting it. The
 * static show keeps at most one instance in mDialog, and dismissDialog closes it and clears the
 * field. On confirm the typed values are written into the shared FloatPointInfo and the callback
 * runs. Delete removes the point from FloatPointManager and posts a delete event. Every dismissal
 * posts a hide event. While attached, the dialog listens for configuration events and rebuilds
 * itself from mInfo.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.event.FloatControlFunRunClickViewEvent;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 描    述：设置录制点间隔时间
 */

public class FloatPointSetDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    private EditText mPoEt1;
    private EditText mPoEt2;
    private TextView mSureBtn;
    private TextView mCancleBtn;
    private TextView mNameTv;
    private TextView pPointDel;
    private FloatPointInfo      mInfo;
    /**
     * Fallback values for an empty field on confirm; they are set only when a click arrives with
     * the edit text's own id.
     */
    private String              mEt1Value;
    private String              mEt2Value;
    /**
     * Limits the re-set and select-all of the interval field to its first focus.
     */
    private int focusCount = 0;
    private Context mContext;
    private IFloatPointSetViewCallBack mIFloatPointSetViewCallBack;

    /**
     * The single open instance, read and cleared by the static show and dismissDialog.
     */
    private static FloatPointSetDialog mDialog;

    public FloatPointSetDialog(Context context, FloatPointInfo info, IFloatPointSetViewCallBack iFloatPointSetViewCallBack) {
        super(context);
        mContext = context;
        this.mInfo = info;
        this.mIFloatPointSetViewCallBack = iFloatPointSetViewCallBack;

    }

    @Override
    protected void setView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_set_point, null);
        mNameTv = (TextView) view.findViewById(R.id.p_point_name_tv);
        mPoEt1 = (EditText) view.findViewById(R.id.p_point_et1);
        mPoEt2 = (EditText) view.findViewById(R.id.p_point_et2);
        mSureBtn = (TextView) view.findViewById(R.id.p_sure_btn);
        mCancleBtn = (TextView) view.findViewById(R.id.p_cancel_btn);
        pPointDel = (TextView) view.findViewById(R.id.p_point_del);
        pPointDel.setOnClickListener(this);
        // With one point or none, the delete control is greyed out and disabled, so the last point
        // cannot be removed.
        if (FloatPointManager.getInstance().getPointCount() <= 1) {
            setDelView();
        }

        // The title is formatted from the point's index.
        String name = mContext.getResources().getString(R.string.script_point_name, mInfo.getIndex());
        mNameTv.setText(name);
        mPoEt1.setText(String.valueOf(mInfo.getNum()));
        mPoEt2.setText(String.valueOf(mInfo.getTime()));
        mSureBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getCurrentScreenWidth(mContext);
        getWindow().setAttributes(lp);
        mPoEt2.addTextChangedListener(this);
        // The count field turns a lone "0" into "1". The edit fires this watcher again, but "1"
        // does not match, so the change stops there.
        mPoEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("0")) {
                    s.delete(0, 1);
                    s.append("1");
                }
            }
        });
        mPoEt2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On the first focus only, the text is set again and all of it selected, so typing
                // replaces the old interval.
                if (hasFocus && focusCount <= 0) {
                    focusCount++;
                    //重新赋值并全选文本框内容
                    mPoEt2.setText(mPoEt2.getText().toString());
                    Spannable content = mPoEt2.getText();
                    Selection.selectAll(content);
                }
            }
        });
    }

    /**
     * 显示删除样式
     */
    private void setDelView() {
        pPointDel.setEnabled(false);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_float_del_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        pPointDel.setCompoundDrawables(drawable, null, null, null);
        pPointDel.setBackgroundResource(R.drawable.drw_float_del_gray);
        pPointDel.setTextColor(getContext().getResources().getColor(R.color.del_black));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mSureBtn.getId() == id) {
            // An empty field falls back to the value captured in mEt1Value. If that is empty too,
            // the count stays unchanged. A count too long for an int closes the dialog unchanged.
            try {
                if (!StringUtil.isEmpty(mPoEt1.getText().toString())) {
                    int num = Integer.valueOf(mPoEt1.getText().toString());
                    mInfo.setNum(num);
                } else if (!StringUtil.isEmpty(mEt1Value)) {
                    int num = Integer.valueOf(mEt1Value);
                    mInfo.setNum(num);
                }
            } catch (NumberFormatException e) {
                dismissDialog();
                return;
            }

            // The time field is already trimmed by afterTextChanged, so it arrives with at most 4
            // whole digits and 1 decimal.
            if (!StringUtil.isEmpty(mPoEt2.getText().toString())) {
                float time = Float.valueOf(mPoEt2.getText().toString());
                mInfo.setTime(time);
            } else if (!StringUtil.isEmpty(mEt2Value)) {
                float time = Float.valueOf(mEt2Value);
                mInfo.setTime(time);
            }
            // Runs after both values are written into mInfo, so the callback sees the new count
            // and time.
            if (mIFloatPointSetViewCallBack != null) {
                mIFloatPointSetViewCallBack.sure();
            }
            dismissDialog();
        } else if (mCancleBtn.getId() == id) {
            dismissDialog();
        } else if (mPoEt1.getId() == id) {
            mEt1Value = mPoEt1.getText().toString().trim();
        } else if (mPoEt2.getId() == id) {
            mEt2Value = mPoEt2.getText().toString().trim();
        } else if (pPointDel.getId() == id) {
            // Removes the point from the manager before posting, so subscribers that receive the
            // event with the removed info see the updated list.
            FloatPointManager.getInstance().removeFloatPointInfo(mInfo);
            EventBus.getDefault().post(new Event.FloatPointDelEvent(mInfo));
            dismissDialog();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // "9999." loses its dot, so 9999 can take no decimals.
        String temp = s.toString();
        if (temp.equals("9999.")) {
            s.delete(s.length() - 1, s.length());
            return;
        }
        int posDot = temp.indexOf(".");
        // A leading dot is deleted (".5" becomes "5"). With no dot, digits past the fourth are cut
        // ("12345" becomes "1234").
        if (posDot <= 0) {
            //小数点在字符串中没有出现，或者第一次出现的位置在第一位
            if (posDot == 0) {
                //在第一位输入了小数点，不能输入
                s.delete(0, 1);
                return;
            }
            if (posDot < 0) {
                //没有输入小数点
                if (s.length() <= 4) {
                    //长度没有超出限定
                    return;
                } else {
                    //长度超出限定
                    s.delete(4, s.length());
                    return;
                }
            }

        }
        // Keeps one digit after the first dot: in "12.34" the dot is at 2, the length 5 exceeds 4,
        // and the text becomes "12.3"; a second dot is cut the same way ("1.2." becomes "1.2").
        if (s.length() <= posDot + 2) {
            //输入的长度在第一次出现小数点的位置加2位之内，没有超出限制
            return;
        }else{
            //输入的长度在第一次出现小数点的位置加2位之外，不符合规定，删除掉！
            s.delete(posDot + 2, s.length());
            return;
        }



    }

    /**
     * Closes any dialog that is already showing before creating a new one, so only one point
     * editor is on screen.
     */
    public static void show(Context context, FloatPointInfo info, IFloatPointSetViewCallBack iFloatPointSetViewCallBack) {
        if (mDialog != null && mDialog.isShowing()) {
            dismissDialog();
        }
        mDialog = new FloatPointSetDialog(context, info, iFloatPointSetViewCallBack);
        mDialog.show();
    }

    /**
     * Clears the static reference even when no dialog exists.
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    public void dismiss() {

        // Posted on every close, including confirm, cancel, delete and the rebuild after rotation.
        EventBus.getDefault().post(new FloatControlFunRunClickViewEvent.HideSetPointDialogEvent());
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so configuration events reach only a dialog that is
        // showing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new dialog is built from mInfo, so unconfirmed edits are lost and the typed values are
     * replaced by the stored ones.
     */
    public void onEventMainThread(Event.onConfigurationChangedEvent event) {
        dismiss();
        show(mContext, mInfo, mIFloatPointSetViewCallBack);
    }

    /**
     * 用来处理点击的一些回调事件
     */
    public interface IFloatPointSetViewCallBack {
        void sure();
    }
}
