/*
 * Base activity for HTTP-backed screens that show loading, failed and empty states. It builds each
 * state view through LoadstatueViewFactory on top of mContentView and wires the retry buttons of
 * the failed and empty views to firstdata(). It also reports resume and pause to UMManager for
 * analytics. Subclasses still supply the IUIDataListener and IAnalysisJson callbacks.
 */
package com.zalrezo.mobileanjian.loadstate;

import android.view.View;

import com.zalrezo.core.content.loadstate.LoadstateHttpActivity;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;
import com.zalrezo.mobileanjian.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.mobileanjian.manager.UMManager;

public abstract class BaseLoadStateActivity extends LoadstateHttpActivity implements IUIDataListener, IAnalysisJson {

    private ActivityHttpHelper mActivityHttpHelper;

    @Override
    public View getLoadingView() {
        // Without a content view there is no parent to attach a state view to, so no loading view
        // is made and null is returned.
        if (mContentView != null) {
            return LoadstatueViewFactory.getLoadingView(this, mContentView);
        } else {
            return null;
        }
    }

    @Override
    public View getLoadFailedView() {
        if (mContentView != null) {
            //重新加载
            return LoadstatueViewFactory.getLoadFailed(this, mContentView, new View.OnClickListener() {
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
            return LoadstatueViewFactory.getLoadEmpty(this, mContentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstdata();
                }
            });
        }
        return null;
    }

    @Override
    public void loadData(int page) {
        // The HTTP helper is created once, on the first call, and then reused; this activity is
        // passed for both constructor arguments.
        if (mActivityHttpHelper == null) {
            mActivityHttpHelper = new ActivityHttpHelper(this, this);
        }
        loadData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMManager.getInstance().onPause(this);
    }
}
