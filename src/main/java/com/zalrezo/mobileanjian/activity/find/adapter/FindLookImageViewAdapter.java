/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown
 * while it decides whether to intercept a touch, and logs them instead of letting them propagate.
 */
package com.zalrezo.mobileanjian.activity.find.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class FindLookImageViewAdapter extends ViewPager {
    private static final String TAG = "HackyViewPager";

    public FindLookImageViewAdapter(Context context) {
        super(context);
    }

    public FindLookImageViewAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when either exception is caught, so the touch is not intercepted and goes on
        // to the child views.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, "hacky viewpager error1");
        } catch (ArrayIndexOutOfBoundsException ex) {
            Log.e(TAG, "hacky viewpager error2");
        }
        return result;
    }
}
