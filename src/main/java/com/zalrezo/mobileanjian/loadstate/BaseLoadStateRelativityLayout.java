/*
 * Layout-based counterpart of the activity base class. It builds the same loading, failed and
 * empty views from mContentView through LoadstatueViewFactory, using mContext, and the failed and
 * empty views retry by calling firstdata(). It has no analytics hooks, and subclasses supply the
 * IUIDataListener and IAnalysisJson callbacks.
 */
package com.zalrezo.mobileanjian.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.core.content.loadstate.LoadstateHttpRelativityLayout;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;

public abstract class BaseLoadStateRelativityLayout extends LoadstateHttpRelativityLayout implements IUIDataListener,
        IAnalysisJson {

    private ActivityHttpHelper mActivityHttpHelper;

    /**
     * Both constructors only pass through to the parent layout; the (Context, AttributeSet) form
     * is the one Android uses when inflating from XML.
     */
    public BaseLoadStateRelativityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoadStateRelativityLayout(Context context) {
        super(context);
    }

    @Override
    public View getLoadingView() {
        if (mContentView != null) {
            return LoadstatueViewFactory.getLoadingView(mContext, mContentView);
        } else {
            return null;
        }
    }

    @Override
    public void loadData(int page) {
        // The helper is created lazily on the first call and then reused; this view is passed for
        // both constructor arguments.
        if (mActivityHttpHelper == null) {
            mActivityHttpHelper = new ActivityHttpHelper(this, this);
        }
        loadData(1);
    }

    @Override
    public View getLoadFailedView() {
        // This returns null when mContentView is unset, because the factory needs the content
        // view's parent to attach the state view.
        if (mContentView != null) {
            return LoadstatueViewFactory.getLoadFailed(mContext, mContentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstdata();
                }
            });
        }
        return null;
    }

    @Override
    public View getEmptyView() {
        if (mContentView != null) {
            return LoadstatueViewFactory.getLoadEmpty(mContext, mContentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstdata();
                }
            });
        }
        return null;
    }
}
