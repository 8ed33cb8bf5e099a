/*
 * Shows one command entry in an inflated layout and lets the user copy its demo script. Every
 * constructor chains to the three-argument one, which inflates item_commandhelp_infolist into this
 * view, caches its text views and registers itself as the copy button's listener. setData fills
 * the views from an InfoList entry. A copy tap puts the demo text shown at that moment onto the
 * clipboard and confirms with a toast.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;
import com.zalrezo.util.ToastUtil;

/**
 * 命令的相关描述字段
 */
public class CommandHelpInfoListLinearLayout extends LinearLayout implements View.OnClickListener {
    private TextView commandName;
    private TextView commandFunction;
    private TextView systaxFormat;
    private TextView paramDescription;
    private TextView returnValue;
    private TextView scriptDemo;
    private TextView remarks;
    private TextView copyCod;

    private CommentList mCommentList;
    private Context mContext;

    public CommandHelpInfoListLinearLayout(Context context) {
        this(context, null);
    }

    public CommandHelpInfoListLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommandHelpInfoListLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
        initListener();
    }

    private void initListener() {
        copyCod.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater service = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search them.
        service.inflate(R.layout.item_commandhelp_infolist, this);
        commandName = (TextView)findViewById(R.id.fragment_commandhelp_commandname);
        commandFunction = (TextView)findViewById(R.id.fragment_commandhelp_commandfunction);
        systaxFormat = (TextView)findViewById(R.id.fragment_commandhelp_syntaxformat);
        paramDescription = (TextView)findViewById(R.id.fragment_commandhelp_paramdescription);
        returnValue = (TextView) findViewById(R.id.fragment_commandhelp_returnvalue);
        scriptDemo = (TextView) findViewById(R.id.fragment_commandhelp_scriptdemo);
        remarks = (TextView) findViewById(R.id.fragment_commandhelp_remarks);
        copyCod = (TextView) findViewById(R.id.cope_code);
    }

    /**
     * Writes seven text fields; Code and the IDs are not shown, and detail must not be null.
     */
    public void setData(CommandHelpResponse.InfoList detail ) {
        commandName.setText(detail.Name);
        commandFunction.setText(detail.FunctionDesc);
        systaxFormat.setText(detail.Syntax);
        paramDescription.setText(detail.ParameterDesc);
        returnValue.setText(detail.ReturnValue);
        scriptDemo.setText(detail.DemoDesc);
        // Version notes go into the remarks view.
        remarks.setText(detail.VersionDesc);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // Copies the demo text as shown, so before setData it is whatever text the layout preset.
        if (view == copyCod) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(scriptDemo.getText().toString());
            ToastUtil.showToast(getContext(), "已成功复制到剪切板");
        }
    }
}
