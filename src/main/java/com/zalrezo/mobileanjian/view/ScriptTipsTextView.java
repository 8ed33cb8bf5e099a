/*
 * Text view that shows the up and down counts of cloud scripts, formatted through
 * R.string.script_tips. It is registered on the default EventBus only while attached to a window.
 * Each CloudScriptNumberEvent posted in that time rewrites the text on the main thread, and a
 * detached view gets none.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

public class ScriptTipsTextView extends TextView {

    public ScriptTipsTextView(Context context) {
        // The shorter constructors pass null attributes and style 0 to the three-argument
        // constructor.
        this(context, null);
    }

    public ScriptTipsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScriptTipsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and its event type, so renaming
     * either stops the updates.
     */
    public void onEventMainThread(Event.CloudScriptNumberEvent event) {
        String s = getContext().getString(R.string.script_tips, event.getmUpNum(), event.getmDownNum());
        setText(s);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }
}
