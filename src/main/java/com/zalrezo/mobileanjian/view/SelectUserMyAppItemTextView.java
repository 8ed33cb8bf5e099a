/*
 * Counter label for selected rows in the user my-app list. UserMyAppItemLinearLayout posts a
 * UserMyAppSelectNumberEvent of +1 or -1 on each check change, and this view adds it to its
 * running count. A count of zero or below shows R.string.select and is stored as 0. A positive
 * count is capped at the limit from UserMyAppSelectAllSetAllCountEvent and shown through
 * R.string.select_number. Events are received only while the view is attached.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

public class SelectUserMyAppItemTextView extends TextView {

    /**
     * Context kept for building the label strings; it is the one given to super.
     */
    private Context mContext;

    public SelectUserMyAppItemTextView(Context context) {
        super(context);
        mContext = context;
    }

    public SelectUserMyAppItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SelectUserMyAppItemTextView(Context context, AttributeSet attrs,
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
     * Limit for the running count; it is 0 until a set-all-count event or a direct call sets it.
     */
    public void setSelectAppAllCount(int count) {
        selectAppAllCount = count;
    }

    /**
     * 设置item选中的数量
     *
     * @param event
     */
    public void onEventMainThread(Event.UserMyAppSelectNumberEvent event) {
        // Example with a limit of 4: checking three rows gives 1, 2 and then 3, each shown through
        // select_number. Unchecking all three steps the count down to 0, and then select is shown.
        // With a limit of 0, any positive count is cut to 0 but still shown through select_number.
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

    public void onEventMainThread(Event.UserMyAppSelectAllSetAllCountEvent event) {
        // Only the limit is replaced. The running count from earlier clicks is kept.
        setSelectAppAllCount(event.getSelectAllCount());
    }

}
