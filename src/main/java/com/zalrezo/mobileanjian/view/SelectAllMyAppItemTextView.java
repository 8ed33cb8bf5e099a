/*
 * Select-all toggle label for the my-app list. It shows R.string.select_all until the running
 * count of selected items reaches the total, and then shows R.string.select_none_all.
 * MyAppSelectAllSetAllCountEvent sets the total and sets the count back to zero. Each
 * MyAppSelectAllOrNoAllEvent adds its signed delta to the count. Events arrive only between attach
 * and detach.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

public class SelectAllMyAppItemTextView extends TextView {

    public SelectAllMyAppItemTextView(Context context) {
        super(context);
    }

    public SelectAllMyAppItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAllMyAppItemTextView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 选中的app数量
     */
    private int selectAppCount;

    /**
     * Upper limit for selectAppCount. While it is still 0, any running count of 0 or more shows
     * select_none_all.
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
    public void onEventMainThread(Event.MyAppSelectAllOrNoAllEvent event) {
        // Example with a total of 3: a count of 2 plus 1 reaches 3 and shows select_none_all, and
        // a later -1 gives 2 and shows select_all. A count above the total is cut back to the
        // total. The floor at 0 is applied only after the label has been chosen.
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

    public void onEventMainThread(Event.MyAppSelectAllSetAllCountEvent event) {
        // Setting the count back to 0 together with the new total stops old deltas from carrying
        // over into the new list.
        selectAppCount = 0;
        setSelectAppAllCount(event.getSelectAllCount());
    }

}
