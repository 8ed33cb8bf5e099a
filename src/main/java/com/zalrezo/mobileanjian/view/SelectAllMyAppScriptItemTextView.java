/*
 * Select-all toggle label for the my-app script list. It compares a running selected count against
 * a total and shows R.string.select_none_all once the total is reached, or R.string.select_all
 * below it. MyAppScriptSelectAllSetAllCountEvent supplies the total and clears the count. Each
 * MyAppScriptSelectAllOrNoAllEvent adds a signed delta. The view listens on the default EventBus
 * only while it is attached.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

public class SelectAllMyAppScriptItemTextView extends TextView {

    public SelectAllMyAppScriptItemTextView(Context context) {
        super(context);
    }

    public SelectAllMyAppScriptItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectAllMyAppScriptItemTextView(Context context, AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 选中的app数量
     */
    private int selectAppCount;
    /**
     * 选中的所有app的最大值
     */
    private int selectScriptAllCount;

    public void setSelectScriptAllCount(int count) {
        selectScriptAllCount = count;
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
    public void onEventMainThread(Event.MyAppScriptSelectAllOrNoAllEvent event) {
        // Example with a total of 4: a count of 3 plus 2 gives 5, which is cut to 4 and shows
        // select_none_all. A count of 1 minus 1 gives 0 and shows select_all, unless the total is
        // also 0.
        selectAppCount += event.getSelectCount();
        if (selectAppCount >= selectScriptAllCount) {
            selectAppCount = selectScriptAllCount;
            setText(R.string.select_none_all);
        } else {
            setText(R.string.select_all);
        }

        // This floor runs after the label is chosen, so a negative sum shows select_all and is
        // then stored as 0.
        if (selectAppCount <= 0) {
            selectAppCount = 0;
        }
    }

    public void onEventMainThread(Event.MyAppScriptSelectAllSetAllCountEvent event) {
        // The count is cleared before the new total is stored, so the comparison starts fresh for
        // the new list.
        selectAppCount = 0;
        setSelectScriptAllCount(event.getSelectAllCount());
    }
}
