/*
 * Shows one saved script as a list row and keeps rows in step through the default EventBus:
 * setMyAppScript fills the row, and the onEventMainThread handlers react on the main thread to
 * rename, checkbox-mode, long-click and select-all events. Each row is registered only while
 * attached, so one posted event reaches every attached row. In selection mode a tap toggles the
 * checkbox and posts +1 or -1 for listeners to tally.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;

import de.greenrobot.event.EventBus;

public class UserMyAppScriptItemLinearLayout extends ItemLinearLayout
{

    /**
     * Every handler dereferences this, so setMyAppScript must run before events arrive.
     */
    private MyAppScript mMyAppScript;

    /**
     * Set when a long click arms the tap listener; cleared only by a hide-checkbox event.
     */
    private boolean isLongState;

    private Context mContext;

    public UserMyAppScriptItemLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    public UserMyAppScriptItemLinearLayout(Context context, AttributeSet attrs,
                    int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void onEventMainThread(Event.MyAppScriptRenameEvent event)
    {
        // Only the row showing the renamed script refreshes its name and size.
        if (mMyAppScript.equals(event.getMyAppScript()))
        {
            this.mMyAppScript.setData(event.getMyAppScript());
            ibmgNameTv.setText(this.mMyAppScript.script.getName());
            ibmgFileLengthTv.setText(this.mMyAppScript.fileLength);
        }

    }

    public void onEventMainThread(Event.MyAppScriptShowCheckboxEvent event)
    {

        if (event.isShowCheckbox())
        {
            showCheckBox();
        } else
        {
            // Clearing the flag lets the next long-click event arm the rows again.
            isLongState = false;
            ibmgRoot.setFocusable(false);
            ibmgRoot.setOnClickListener(null);
            ibmgRoot.setClickable(false);
            hideCheckBox();
        }
    }

    public void onEventMainThread(Event.MyAppScriptLongClickEvent event)
    {
        // While armed, further long-click events are ignored entirely.
        if (!isLongState)
        {
            isLongState = true;
            ibmgRoot.setClickable(true);
            ibmgRoot.setFocusable(true);
            ibmgRoot.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Checked posts 1 and unchecked -1, so checking two rows then unchecking one
                    // nets +1.
                    ibmgCb.setChecked(!ibmgCb.isChecked());
                    mMyAppScript.isChecked = ibmgCb.isChecked();
                    EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(ibmgCb.isChecked() ? 1 : -1));
                    EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(ibmgCb.isChecked() ? 1 : -1));
                    EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(!ibmgCb.isChecked() ? -1 : 1));
                }
            });
            // All rows get armed, but only the long-pressed one toggles its own checkbox.
            if (mMyAppScript.equals(event.getMyAppScript()))
            {
                ibmgCb.setChecked(!ibmgCb.isChecked());
                EventBus.getDefault().post(new Event.MyAppScriptSelectNumberEvent(ibmgCb.isChecked() ? 1 : -1));
                EventBus.getDefault().post(new Event.MyAppScriptSelectAllOrNoAllEvent(ibmgCb.isChecked() ? 1 : -1));
                EventBus.getDefault().post(new Event.ActionBarBottomRMDLayoutEvent(!ibmgCb.isChecked() ? -1 : 1));
                mMyAppScript.isChecked = ibmgCb.isChecked();
            }
        }
    }

    public void onEventMainThread(Event.MyAppScriptAllCheckboxEvent event)
    {
        // Sets both the stored flag and the checkbox, whatever the row's previous state.
        this.mMyAppScript.isChecked = event.isAllChecked();
        ibmgCb.setChecked(event.isAllChecked());
    }

    public void setMyAppScript(MyAppScript myAppScript, boolean isShowCheckBox)
    {
        mMyAppScript = myAppScript;
        ibmgTimeTv.setVisibility(View.VISIBLE);
        if (isShowCheckBox)
        {
            ibmgNextIv.setVisibility(View.GONE);
            ibmgFileLengthTv.setVisibility(View.GONE);
            ibmgCb.setVisibility(View.VISIBLE);
        } else
        {
            ibmgNextIv.setVisibility(View.VISIBLE);
            ibmgFileLengthTv.setVisibility(View.VISIBLE);
            ibmgCb.setVisibility(View.GONE);
        }
        ibmgCb.setChecked(mMyAppScript.isChecked);
        // INVISIBLE rather than GONE keeps the marker's space when this is not the current script.
        if (mMyAppScript.isCurrentRuntime)
            ibmgPointIv.setVisibility(View.VISIBLE);
        else
            ibmgPointIv.setVisibility(View.INVISIBLE);
        ibmgNameIconIv.setImageResource(R.drawable.img_mygame);
        ibmgNameTv.setText(mMyAppScript.script.getName());
        ibmgTimeTv.setText(DateFormat.format("yyyy-MM-dd kk:mm:ss",
                        mMyAppScript.lastModifyTime));
        ibmgFileLengthTv.setText(mMyAppScript.fileLength);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits event delivery to rows in a window.
        EventBus.getDefault().register(this);
    }
}
