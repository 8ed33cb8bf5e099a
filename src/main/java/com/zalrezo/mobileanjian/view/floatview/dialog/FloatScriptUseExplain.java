/*
 * Dialog that shows a script's usage notes from its RTD file in a WebView, or an empty-state text
 * when that file is missing. setView runs the four init steps in order, so the views exist before
 * data is bound and listeners are set. While attached to a window it subscribes to EventBus. On a
 * screen orientation change it replaces itself with a fresh dialog for the same script.
 */
package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.content.loadstate.IView;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

import de.greenrobot.event.EventBus;

public class FloatScriptUseExplain extends BaseDialog implements View.OnClickListener, IView {
    private Script mScript;

    private WebView dsueWebview;
    private TextView dsueEmptyView;
    private ImageView dsueCloseDialog;
    private ScriptHelpManager scriptHelpManager;

    public FloatScriptUseExplain(Context _context, Script mScript) {
        super(_context);
        this.mScript = mScript;
    }

    @Override
    protected void setView() {
        initDataBeforView();
        initView();
        initDataAfterView();
        initListener();
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_script_use_explain);

        dsueWebview = (WebView) findViewById(R.id.dsue_webview);
        dsueEmptyView = (TextView) findViewById(R.id.dsue_empty_view);
        dsueCloseDialog = (ImageView) findViewById(R.id.dsue_close_dialog);
    }

    @Override
    public void initDataAfterView() {
        if (mScript.getRTDFile().exists()) {
            dsueWebview.getSettings().setJavaScriptEnabled(true);
            dsueWebview.loadUrl("file://" + mScript.getRTDFile());
        } else {
            dsueWebview.setVisibility(View.GONE);
            dsueEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        dsueCloseDialog.setOnClickListener(this);
    }

    public static void showDialg(Context _context, Script mScript) {
        FloatScriptUseExplain floatSciptSetDialog = new FloatScriptUseExplain(_context, mScript);
        floatSciptSetDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == dsueCloseDialog) {
            dismiss();
        }
    }

    //横竖屏转换事件
    public void onEventMainThread(Event.onConfigurationChangedEvent onConfigurationChangedEvent) {
        this.dismiss();
        // Goes through the static factory, so the new dialog is a separate instance that registers
        // itself with EventBus when attached.
        this.showDialg(this.getContext(), mScript);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits event delivery to the time the
        // dialog is on screen, so a dismissed dialog stops reacting to rotation events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
