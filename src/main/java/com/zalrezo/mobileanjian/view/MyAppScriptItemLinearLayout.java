/*
 * Row view for one MyAppScript. setMyAppScript binds a script and fills its name, time, length and
 * runtime marker, and the row listens on the default EventBus only while attached to a window.
 * Rename events are matched against the bound script with equals, while select-mode and select-all
 * events apply to every attached row. Tapping the icon either toggles selection in select mode or
 * opens the script's run UI.
 */
package com.zalrezo.mobileanjian.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.utils.IntentUtil;

import de.greenrobot.event.EventBus;

/**
 * @content：自定义
 */
public class MyAppScriptItemLinearLayout extends ItemLinearLayout {
    /**
     * Must be set by setMyAppScript before any event is delivered; the handlers dereference it
     * without a null check.
     */
    private MyAppScript mMyAppScript ;
    //长按状态
    private boolean isLongState;
    private Context mContext;

    public MyAppScriptItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }
    public MyAppScriptItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    public void onEventMainThread(Event.MyAppScriptRenameEvent event) {
        if (mMyAppScript.equals(event.getMyAppScript())){
            // setData is given the event's script before the name and length labels are refreshed
            // from the bound object.
            mMyAppScript.setData(event.getMyAppScript());
            ibmgNameTv.setText(mMyAppScript.script.getName());
            ibmgFileLengthTv.setText(mMyAppScript.fileLength);
        }
    }
    public void onEventMainThread(final Event.MyAppScriptShowCheckboxEvent event) {
        if (event.isShowCheckbox()){
            showCheckBox();
            // The icon swaps between img_mygame in select mode and icon_play otherwise.
            ibmgNameIconIv.setImageResource(R.drawable.img_mygame);
        }else {
            isLongState=false;
            ibmgRoot.setFocusable(false);
            ibmgRoot.setOnClickListener(null);
            ibmgRoot.setClickable(false);
            hideCheckBox();
            ibmgNameIconIv.setImageResource(R.drawable.icon_play);
        }
    }

    public void onEventMainThread(final Event.MyAppScriptLongClickEvent event) {
        // Only the first long-click event after leaving select mode installs the toggle listener
        // on the root. Every attached row gets the listener, but only the row whose script equals
        // the pressed one is toggled now.
        if (!isLongState){
            isLongState=true;
            ibmgRoot.setClickable(true);
            ibmgRoot.setFocusable(true);
            ibmgRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ibmgCb.setChecked(!ibmgCb.isChecked());
                    mMyAppScript.isChecked=ibmgCb.isChecked();
                    EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(ibmgCb.isChecked()?1:-1));
                    EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(ibmgCb.isChecked()?1:-1));
                    EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(ibmgCb.isChecked()?1:-1));
                }
            });

            if (mMyAppScript.equals(event.getMyAppScript()) ){
                ibmgCb.setChecked(!ibmgCb.isChecked());
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(ibmgCb.isChecked()?1:-1));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(ibmgCb.isChecked()?1:-1));
                EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(ibmgCb.isChecked()?1:-1));
                mMyAppScript.isChecked=ibmgCb.isChecked();
            }
        }
    }
    /**
     * Unlike the MyApp row, this handler excludes no entry: every attached row takes the
     * select-all state.
     */
    public void onEventMainThread(Event.MyAppScriptAllCheckboxEvent event) {
        mMyAppScript.isChecked=event.isAllChecked();
        ibmgCb.setChecked(event.isAllChecked());
    }

    /**
     * 设置值
     * @param myAppScript
     * @param isShowCheckBox
     */
    public void setMyAppScript(final MyAppScript myAppScript,boolean isShowCheckBox){
        mMyAppScript = myAppScript;
        ibmgTimeTv.setVisibility(View.VISIBLE);
        if (isShowCheckBox){
            ibmgNextIv.setVisibility(View.GONE);
            ibmgFileLengthTv.setVisibility(View.GONE);
            ibmgCb.setVisibility(View.VISIBLE);
        }else {
            ibmgNextIv.setVisibility(View.VISIBLE);
            ibmgFileLengthTv.setVisibility(View.VISIBLE);
            ibmgCb.setVisibility(View.GONE);
        }
        // The checkbox state is restored from isChecked on every bind, whether or not the checkbox
        // is shown.
        ibmgCb.setChecked(mMyAppScript.isChecked);


        if (mMyAppScript.isCurrentRuntime){
            ibmgPointIv.setVisibility(View.VISIBLE);
        }else {
            ibmgPointIv.setVisibility(View.INVISIBLE);
        }
        ibmgNameTv.setText(mMyAppScript.script.getName());
        ibmgTimeTv.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss",mMyAppScript.lastModifyTime));
        ibmgFileLengthTv.setText(mMyAppScript.fileLength);
        ibmgNameIconIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the icon acts like the row: it toggles the checkbox and posts the
                // same +1/-1 changes. Otherwise it opens the run UI.
                if (isLongState)
                {
                    ibmgCb.setChecked(!ibmgCb.isChecked());
                    mMyAppScript.isChecked=ibmgCb.isChecked();
                    EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(ibmgCb.isChecked()?1:-1));
                    EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(ibmgCb.isChecked()?1:-1));
                    EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(ibmgCb.isChecked()?1:-1));
                }
                else {
                    // mContext is cast to Activity, so this row must be created with an Activity
                    // context. The myAppScript parameter captured at bind time supplies the type
                    // and script.
                    IntentUtil.toFloatRunUI(mContext,myAppScript.type, ((Activity) mContext).getClass(),myAppScript.script,null);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the row is attached, so a row that is not on a window
        // receives none of the handlers above.
        EventBus.getDefault().register(this);
    }
}
