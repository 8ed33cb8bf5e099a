package com.zalrezo.mobileanjian.activity.find.inf;

/**
 * MVP 的 View与Persenter 交互的操作行为接口,也是和界面交互的操作方法
 */
public interface BaseView {
    /**
     * 第1次刷新
     */
    int FIRST = 0x01;
    /**
     * 加载更多
     */
    int MORE = 0x02;
    /**
     * 替换数据
     */
    int REPLACE = 0x03;

    /**
     * 首次网络请求成功
     */
    int FIRST_LOAD_DATA_SUCCESS = 0x01;
    /**
     * 首次网络请求成功且没有数据
     */
    int FIRST_LOAD_DATA_SUCCESS_AND_EMPTY = 0x02;
    /**
     * 首次网络请求错误
     */
    int FIRST_LOAD_DATA_ERROR = 0x03;
    /**
     * 重复网络请求成功
     */
    int REPEAT_LOAD_DATA_SUCCESS = 0x04;
    /**
     * 重复网络请求成功且没有数据
     */
    int REPEAT_LOAD_DATA_SUCCESS_AND_EMPTY = 0x05;
    /**
     * 重复网络请求错误
     */
    int REPEAT_LOAD_DATA_ERROR = 0x06;
    /**
     * 加载更多数据网络请求成功
     */
    int MORE_LOAD_DATA_SUCCESS = 0x07;
    /**
     * 加载更多数据网络请求成功且没有数据
     */
    int MORE_LOAD_DATA_SUCCESS_AND_EMPTY = 0x08;
    /**
     * 加载更多数据网络请求错误
     */
    int MORE_LOAD_DATA_ERROR = 0x09;

    /**
     * 加载数据成功且已是最后1页
     */
    int LOAD_DATA_SUCCESS_AND_LAST = 0x10;


    /**
     * 展示Loading状态
     */
    void showLoading();

    /**
     * 取消Loading状态
     */
    void hideLoading();

}
