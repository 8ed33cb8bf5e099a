/*
 * Static routing of load outcomes. The first three methods send success, empty and error results
 * to the FindBasicInf callback that matches the current state: first load, load more or reload.
 * loadIsEmpty and loadIsFailed choose between the list footer state and the whole-page state,
 * depending on whether the adapter already holds items.
 */
package com.zalrezo.mobileanjian.loadstate.helper;

import android.widget.Adapter;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.model.response.PageInfo;

import java.util.List;

public class LoadViewHelper {
    public static void loadSuccessHasData(FindBasicInf iview, int currentState, Object object, PageInfo page) {
        // For a state other than FIRST, MORE or REPLACE, no callback runs here, but the last-page
        // check below still runs.
        switch (currentState) {
            case FindBasicInf.FIRST:
                iview.firstLoadDataSuccess(object);
                break;
            case FindBasicInf.MORE:
                iview.moreLoadDataSuccess(object);
                break;
            case FindBasicInf.REPLACE:
                // Only a reload hides the loading indicator on success; the first and more paths
                // do not hide it here.
                iview.hideLoading();
                iview.repeatLoadDataSuccess(object);
                break;
        }

        // An isLastPage value of 1 marks the last page; a null page skips this check.
        if (page != null && page.getIsLastPage() == 1) {
            iview.loadDataSuccessAndLast();
        }
    }

    public static void loadSuccessNoData(FindBasicInf iview, int currentState) {
        switch (currentState) {
            case FindBasicInf.FIRST:
                iview.firstLoadDataSuccessAndEmpty();
                break;
            case FindBasicInf.MORE:
                iview.moreLoadDataSuccessAndEmpty();
                break;
            case FindBasicInf.REPLACE:
                iview.hideLoading();
                iview.repeatLoadDataSuccessAndEmpty();
                break;
        }
    }

    public static void loadDataError(FindBasicInf iview, VolleyError error, int currentState) {
        // Unlike the success paths, an error hides the loading indicator for every state.
        iview.hideLoading();
        switch (currentState) {
            case FindBasicInf.FIRST:
                iview.firstLoadDataError(error);
                break;
            case FindBasicInf.MORE:
                iview.moreLoadDataError(error);
                break;
            case FindBasicInf.REPLACE:
                iview.repeatLoadDataError(error);
                break;
        }
    }

    public static void loadIsEmpty(List data, Adapter mAdapter, PageInfo mPageInfo, ILoadViewState mLoadViewState, ILoadState mILoadState) {
        // When items are already shown, the footer state takes the result. New data marks success,
        // plus completion when isLastPage is 1, and no new data marks the footer empty. A null or
        // empty adapter makes the whole page empty. For example, a count of 20 with 0 new items
        // calls onLoadEmpty on mLoadViewState. mPageInfo is read only when data is non-empty, and
        // it must then be non-null.
        if (mAdapter != null && mAdapter.getCount() != 0) {
            if (data != null && !data.isEmpty()) {
                mLoadViewState.onLoadSuccess();
                if (mPageInfo.getIsLastPage() == 1) {
                    mLoadViewState.onLoadComplete();
                }
            } else {
                mLoadViewState.onLoadEmpty();
            }
        } else {
            mILoadState.onLoadEmpty();
        }
    }

    public static void loadIsFailed(List data, Adapter mAdapter, PageInfo mPageInfo, ILoadViewState mLoadViewState, ILoadState mILoadState) {
        if (mAdapter != null && mAdapter.getCount() != 0) {
            if (data != null && !data.isEmpty()) {
                if (mPageInfo.getIsLastPage() == 1) {
                    mLoadViewState.onLoadComplete();
                }
            } else {
                mLoadViewState.onLoadFailed();
            }
        } else {
            mILoadState.onLoadFailed();
        }
    }
}
