/*
 * Dialog hosting a RootDwonloadView that fetches the root package from a fixed address. It
 * recreates itself when the screen orientation changes while it is attached.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.download.RootDwonloadView;

import de.greenrobot.event.EventBus;

public class RootDownDialog extends BaseDialog {

    private Context mContext;

    public RootDownDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void setView() {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_accredit, null);
        RootDwonloadView rootDwonloadView = (RootDwonloadView) view.findViewById(R.id.root_down_pb);
        // The view is given a reference to this dialog before setInfo passes it the download
        // address.
        rootDwonloadView.setRootDownDialog(this);
        rootDwonloadView.setInfo("http://help.vendor.example/root.apk");
        setContentView(view);
    }

    //横竖屏转换事件
    public void onEventMainThread(Event.onConfigurationChangedEvent onConfigurationChangedEvent) {
        this.dismiss();
        // This dialog is dismissed first, so it unregisters on detach, and a new instance built
        // from the saved context takes its place.
        new RootDownDialog(mContext).show();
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
