/*
 * Shows a script's usage instructions. If the script's RTD file exists, it is loaded into a
 * WebView with JavaScript enabled; otherwise the WebView is hidden and a no-script message is
 * shown. The script is resolved through LocalScriptManager from the path in the MyAppScript
 * argument.
 */
package com.zalrezo.mobileanjian.fragment.scriptset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.fragment.BasicFragment;
import com.zalrezo.mobileanjian.manager.LocalScriptManager;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;

/**
 * 脚本设置->使用说明 Fragment
 */
public class ScriptUseExplainFragment extends BasicFragment {
    private MyAppScript myAppScript;
    private WebView mWebView;
    private TextView noScriptTv;

    public static ScriptUseExplainFragment newInstance(MyAppScript myAppScript) {
        ScriptUseExplainFragment hbDesFragment = new ScriptUseExplainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MyAppScript.class.getName(), myAppScript);
        hbDesFragment.setArguments(bundle);
        return hbDesFragment;
    }

    @Override
    public void initDataBeforView() {
        Bundle argss = getArguments();
        if (argss != null) {
            myAppScript = (MyAppScript) argss.get(MyAppScript.class.getName());
        }

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_script_use_explain, container, false);
        mWebView = (WebView) view.findViewById(R.id.webView_script_directions);
        noScriptTv = (TextView) view.findViewById(R.id.amgs_noscript_tv);
        return view;
    }

    @Override
    public void initDataAfterView() {
        // The script must already be held by LocalScriptManager under this path, because the
        // lookup result is used directly.
        if (LocalScriptManager.getInstance().getScript(myAppScript.scriptPath).getRTDFile().exists()) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl("file://" + LocalScriptManager.getInstance().getScript(myAppScript.scriptPath).getRTDFile());
        } else {
            // With no RTD file, the message text replaces the web view rather than leaving an
            // empty page.
            mWebView.setVisibility(View.GONE);
            noScriptTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {

    }

}
