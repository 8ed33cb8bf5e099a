/*
 * Counter label for selected my-app items. It shows R.string.select while nothing is selected, and
 * otherwise R.string.select_number filled with the count. MyAppSelectNumberEvent adds a signed
 * delta. MyAppSelectAllSetAllCountEvent sets only the upper limit and leaves the running count as
 * it is. The view handles events only while attached.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.event.Event;

import de.greenrobot.event.EventBus;

/**
 * 选择我的app下的item选中的数量.
 */
public class SelectMyAppItemTextView extends TextView {

    /**
     * Context used to format the label strings; it is the same context that is passed to super.
     */
    private Context mContext;

    public SelectMyAppItemTextView(Context context) {
        super(context);
        mContext = context;
    }

    public SelectMyAppItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SelectMyAppItemTextView(Context context, AttributeSet attrs,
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

    public void setSelectAppAllCount(int count) {
        selectAppAllCount = count;
    }

    /**
     * 设置item选中的数量
     *
     * @param event
     */
    public void onEventMainThread(Event.MyAppSelectNumberEvent event) {
        // Example with a total of 5: a count of 4 plus 3 gives 7, which is cut to 5 and shown
        // through select_number. A count of 1 minus 2 gives -1, which is set to 0 and shown as
        // select. While the total is still 0, any positive count is cut to 0 and select_number
        // shows 0.
        selectAppCount += event.getSelectCount();

        if (selectAppCount <= 0) {
            setText(mContext.getString(R.string.select));
            selectAppCount = 0;
        } else {
            if (selectAppCount >= selectAppAllCount)
                selectAppCount = selectAppAllCount;
            setText(mContext.getString(R.string.select_number, selectAppCount));
        }

    }

    public void onEventMainThread(Event.MyAppSelectAllSetAllCountEvent event) {
        // Only the limit changes. The current count is kept and is capped by the new limit only on
        // the next delta.
        setSelectAppAllCount(event.getSelectAllCount());
    }
}
