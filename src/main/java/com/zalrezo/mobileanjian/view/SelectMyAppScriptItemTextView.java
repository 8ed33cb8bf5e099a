/*
 * Counter label for selected items in the my-app script list. Each MyAppScriptSelectNumberEvent
 * adds its signed delta to a running count. The count is kept between 0 and the limit from
 * MyAppScriptSelectAllSetAllCountEvent. The label shows R.string.select at zero and
 * R.string.select_number with the count above zero. EventBus delivery starts on attach and stops
 * on detach.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

/**
 * 选择我的app脚本下的item.
 */
public class SelectMyAppScriptItemTextView extends TextView {

    private Context mContext;

    public SelectMyAppScriptItemTextView(Context context) {
        super(context);
        mContext = context;
    }

    public SelectMyAppScriptItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SelectMyAppScriptItemTextView(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 选中的app数量
     */
    private int selectAppCount = 0;
    /**
     * 选中的所有app的最大值
     */
    private int selectAppAllCount;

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
     * Stores the limit used to cap selectAppCount. It does not refresh the label, so the shown
     * number updates on the next delta.
     */
    public void setSelectAppAllCount(int count) {
        selectAppAllCount = count;
    }

    /**
     * 设置item选中的数量
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppScriptSelectNumberEvent event) {
        // Example with a limit of 3: a count of 2 plus 1 gives 3, shown as select_number with 3. A
        // further +1 gives 4, which is cut back to 3. A count of 1 minus 1 gives 0, which shows
        // select. The lower check comes first, so a count of 0 or less never reaches the cap.
        int selectCount = event.getSelectCount();

        selectAppCount += selectCount;
        if (selectAppCount <= 0) {
            setText(mContext.getString(R.string.select));
            selectAppCount = 0;
        } else {
            if (selectAppCount >= selectAppAllCount)
                selectAppCount = selectAppAllCount;
            setText(mContext.getString(R.string.select_number, selectAppCount));
        }

    }

    public void onEventMainThread(Event.MyAppScriptSelectAllSetAllCountEvent event) {
        // Sets only the limit. Unlike the select-all label, this view keeps its running count when
        // the list total changes.
        setSelectAppAllCount(event.getSelectAllCount());
    }

}
