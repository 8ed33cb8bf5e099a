/*
 * onFinish delivers a result of type T, and onError reports failure without details.
 */
package com.zalrezo.mobileanjian.inf;

/**
 * 异步操作完成后的回调
 */
public interface Callback<T> {
    public void onFinish(T result);

    public void onError();
}
