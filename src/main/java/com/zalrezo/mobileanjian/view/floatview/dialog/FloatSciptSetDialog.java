package com.zalrezo.mobileanjian.view.floatview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.view.floatview.event.FloatControlFunRunClickViewEvent;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptHelpManager;
import com.zalrezo.mobileanjian.view.floatview.model.Script;

import de.greenrobot.event.EventBus;

/**
 * 悬浮窗里的脚本运行设置：脚本界面（有 .ui 时）和运行次数/时长/无限循环，确定后写回脚本的 .prop
 */
public class FloatSciptSetDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private Script mScript;
    private FloatScriptSetItem mSetItem;
    private FloatScriptUIItem mUIItem;
    private View mSureBtn;

    public FloatSciptSetDialog(Context context, Script script) {
        super(context);
        mContext = context;
        mScript = script;
    }

    /**
     * 没有当前脚本时不显示
     */
    public static void showDialg(Context context, Script script) {
        if (script != null) {
            new FloatSciptSetDialog(context, script).show();
        }
    }

    @Override
    protected void setView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_script_set, null);
        LinearLayout itemLly = (LinearLayout) view.findViewById(R.id.dfss_item_lly);
        if (mScript.getUIFile().exists()) {
            mUIItem = new FloatScriptUIItem(mContext);
            mUIItem.setInfo(mScript);
            itemLly.addView(mUIItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mSetItem = new FloatScriptSetItem(mContext);
        mSetItem.setInfo(mScript);
        itemLly.addView(mSetItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSureBtn = view.findViewById(R.id.p_sure_btn);
        mSureBtn.setOnClickListener(this);
        view.findViewById(R.id.p_cancel_btn).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (v == mSureBtn) {
            // 运行方式在勾选时已写入脚本，次数和时长在这里取；空白时次数按 1、时长按 10，与脚本设置页相同
            mScript.setRepeat(getNumber(R.id.float_set_run_num_et, 1));
            mScript.setDuration(getNumber(R.id.float_set_run_time_et, 10));
            ScriptHelpManager.getInstance().witePROPFile(mScript);
            if (mUIItem != null) {
                // 保存脚本界面的取值
                mUIItem.onClick(v);
            }
        }
        dismiss();
    }

    private int getNumber(int editTextId, int blank) {
        String text = ((EditText) mSetItem.findViewById(editTextId)).getText().toString().trim();
        return text.length() == 0 ? blank : Integer.valueOf(text);
    }

    @Override
    public void dismiss() {
        // 通知运行面板设置框已关闭
        EventBus.getDefault().post(new FloatControlFunRunClickViewEvent.HideSetPointDialogEvent());
        super.dismiss();
    }

    //横竖屏转换事件
    public void onEventMainThread(Event.onConfigurationChangedEvent onConfigurationChangedEvent) {
        this.dismiss();
        showDialg(mContext, mScript);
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
