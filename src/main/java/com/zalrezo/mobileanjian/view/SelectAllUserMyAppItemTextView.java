/*
 * Select-all toggle label for the user my-app list. Each UserMyAppSelectAllOrNoAllEvent adds a
 * signed delta to the running count; UserMyAppItemLinearLayout posts these as +1 or -1 when a row
 * is checked or unchecked. The label reads R.string.select_none_all once the count reaches the
 * total from UserMyAppSelectAllSetAllCountEvent, and R.string.select_all below it. Registration on
 * the default EventBus is tied to attach and detach.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

public class SelectAllUserMyAppItemTextView extends TextView {

    public SelectAllUserMyAppItemTextView(Context context) {
        super(context);
    }

    public SelectAllUserMyAppItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAllUserMyAppItemTextView(Context context,
                                          AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 选中的app数量
     */
    private int selectAppCount;

    /**
     * Total that the count is compared against and capped at. It stays 0 until a set-all-count
     * event arrives.
     */
    private int selectAppAllCount;

    public void setSelectAppAllCount(int count) {
        selectAppAllCount = count;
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

    /**
     * 设置item选中的数量
     *
     * @param event
     */
    public void onEventMainThread(Event.UserMyAppSelectAllOrNoAllEvent event) {
        // Example with a total of 2: checking two rows gives 1 and then 2, and the label turns to
        // select_none_all. Unchecking one gives 1 and the label goes back to select_all. Counts
        // above the total are cut, and negative counts are raised to 0 after the label is set.
        selectAppCount += event.getSelectCount();

        if (selectAppCount >= selectAppAllCount) {
            setText(R.string.select_none_all);
            selectAppCount = selectAppAllCount;
        } else {
            setText(R.string.select_all);
        }

        if (selectAppCount <= 0) {
            selectAppCount = 0;
        }
    }

    public void onEventMainThread(Event.UserMyAppSelectAllSetAllCountEvent event) {
        // Resets the count along with the total, so a reloaded list does not inherit earlier
        // deltas.
        selectAppCount = 0;
        setSelectAppAllCount(event.getSelectAllCount());
    }

}
