package com.zalrezo.mobileanjian.activity.find.inf;

import com.android.volley.VolleyError;

/**
 * Callback set a presenter drives for a paged list: one success, empty and error method for each
 * of the first load, a repeated load and a load of more, plus the last page and no network cases.
 */
public abstract interface FindBasicInf extends BaseView {

    /**
     * 首次加载数据成功
     *
     * @param data
     */
    public void firstLoadDataSuccess(Object data);

    /**
     * 首次加载数据成功但是没有数据
     */
    public void firstLoadDataSuccessAndEmpty();

    /**
     * 首次加载数据错误
     *
     * @param volleyError
     */
    public void firstLoadDataError(VolleyError volleyError);

    /**
     * 重复加载数据成功
     *
     * @param object
     */
    public void repeatLoadDataSuccess(Object object);

    /**
     * 重复加载数据成功但是没有数据
     */
    public void repeatLoadDataSuccessAndEmpty();
    /**
     * 重复加载数据错误
     *
     * @param volleyError
     */
    public void repeatLoadDataError(VolleyError volleyError);

    /**
     * 更多数据成功
     *
     * @param object
     */
    public void moreLoadDataSuccess(Object object);

    /**
     * 加载更多数据成功但是没有数据
     */
    public void moreLoadDataSuccessAndEmpty();

    /**
     * 加载更多数据错误
     *
     * @param volleyError
     */
    public void moreLoadDataError(VolleyError volleyError);

    /**
     * 最后1页加载数据
     */
    public void loadDataSuccessAndLast();

    /**
     * 没有网络
     */
    public void loadDataButNotNetwork();

}
