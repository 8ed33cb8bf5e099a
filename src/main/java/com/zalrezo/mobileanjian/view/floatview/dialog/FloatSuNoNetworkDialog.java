package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

/**
 * 没有网络，无法 SU 提权
 */
public class FloatSuNoNetworkDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;

    public FloatSuNoNetworkDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void setView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_su_no_network, null);
        view.findViewById(R.id.p_sure_btn).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    //横竖屏转换事件
    public void onEventMainThread(Event.onConfigurationChangedEvent onConfigurationChangedEvent) {
        this.dismiss();
        new FloatSuNoNetworkDialog(mContext).show();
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
}
