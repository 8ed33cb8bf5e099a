/*
 * Confirmation dialog with two buttons, each reporting through IFloatPointDialogCallBack before it
 * closes the dialog. Sure calls sure() and cancel calls cancle(). While it is attached, a
 * configuration event closes it and opens a fresh one with the same callback.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.inf.IFloatPointDialogCallBack;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

public class FloatSaveDialog extends BaseDialog implements View.OnClickListener {

    private TextView mSureBtn;
    private TextView mCancleBtn;
    private Context              mContext;
    private IFloatPointDialogCallBack mIFloatPointSetViewCallBack;


    public FloatSaveDialog(Context context, IFloatPointDialogCallBack iFloatPointDialogCallBack) {
        super(context);
        mContext = context;
        this.mIFloatPointSetViewCallBack = iFloatPointDialogCallBack;

    }

    /**
     * Creates a new dialog on each call, with no static reference kept.
     */
    public static void showDialg(Context context, IFloatPointDialogCallBack iFloatPointDialogCallBack) {
        FloatSaveDialog floatSaveDialog = new FloatSaveDialog(context, iFloatPointDialogCallBack);
        floatSaveDialog.show();
    }

    @Override
    protected void setView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_float_save, null);
        mSureBtn = (TextView) view.findViewById(R.id.p_sure_btn);
        mCancleBtn = (TextView) view.findViewById(R.id.p_cancel_btn);
        mSureBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        setContentView(view);
        // BaseDialog.onCreate sets lp.width again right after setView returns, so the width
        // assigned there is the one that holds.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getCurrentScreenWidth(mContext);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mSureBtn.getId() == id) {
            // The callback may be null, in which case the buttons only close the dialog.
            if (mIFloatPointSetViewCallBack != null) {
                mIFloatPointSetViewCallBack.sure();
            }
            dismiss();
        } else if (mCancleBtn.getId() == id) {
            if (mIFloatPointSetViewCallBack != null) {
                mIFloatPointSetViewCallBack.cancle();
            }
            dismiss();
        }
    }

    /**
     * The replacement gets the same callback, so a choice made after rotation still reaches the
     * caller.
     */
    public void onEventMainThread(Event.onConfigurationChangedEvent event) {
        this.dismiss();
        this.showDialg(getContext(), mIFloatPointSetViewCallBack);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so only a dialog that is showing
        // handles configuration events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
