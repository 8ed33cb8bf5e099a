/*
 * Dialog that moves a recorded point to a new position in the list. It pre-fills the point's
 * current index. On confirm it checks the typed number against FloatPointManager's list size and,
 * if it is valid, posts an index update event. A configuration event rebuilds the dialog for the
 * same point, because the dialog is registered on the event bus while attached.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.model.FloatPointInfo;
import com.zalrezo.util.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 描    述：设置点的顺序的dialog
 */

public class FloatPointSetNumDialog extends BaseDialog implements View.OnClickListener {

    private EditText mPoEt1;
    private TextView mSureBtn;

    public FloatPointSetNumDialog(Context context, FloatPointInfo info) {
        super(context);
        mContext = context;
        mInfo = info;

    }

    /**
     * Each call creates a new dialog and keeps no static reference, unlike the point editor.
     */
    public static void showDialg(Context context, FloatPointInfo info) {
        FloatPointSetNumDialog floatPointSetViewDialog = new FloatPointSetNumDialog(context, info);
        floatPointSetViewDialog.show();
    }

    private TextView mCancleBtn;
    private Context            mContext;
    private FloatPointInfo     mInfo;

    @Override
    protected void setView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_float_location, null);
        mPoEt1 = (EditText) view.findViewById(R.id.p_point_et1);
        mSureBtn = (TextView) view.findViewById(R.id.p_sure_btn);
        mCancleBtn = (TextView) view.findViewById(R.id.p_cancel_btn);
        mPoEt1.setText(String.valueOf(mInfo.getIndex()));
        mSureBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        setContentView(view);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mSureBtn.getId() == id) {

            // An empty field closes the dialog without posting anything.
            if (!StringUtil.isEmpty(mPoEt1.getText().toString())) {
                int num;
                try {
                    // Text that will not parse as an int, such as a number too long for one,
                    // closes the dialog with no change.
                    num = Integer.valueOf(mPoEt1.getText().toString());
                } catch (NumberFormatException e) {
                    dismiss();
                    return;
                }
                // Valid positions run from 1 to the list size. With 5 points, 0 or 6 closes the
                // dialog unchanged, while 3 posts the point's id with its old index and 3.
                if (num < 1 || num > FloatPointManager.getInstance().getmPointDate().size()) {
                    dismiss();
                    return;
                } else {
                    //表示设置的位置是有效的
                    EventBus.getDefault().post(new Event.FloatPointUpdateIndexEvent(mInfo.getId(), mInfo.getIndex(), num));
                }
            }
            dismiss();
        } else if (mCancleBtn.getId() == id) {
            dismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The replacement is pre-filled again from mInfo, so a typed but unconfirmed position is
     * discarded.
     */
    public void onEventMainThread(Event.onConfigurationChangedEvent event) {
        this.dismiss();
        this.showDialg(getContext(), mInfo);
    }
}
