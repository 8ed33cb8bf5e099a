package com.zalrezo.mobileanjian.activity.find.presenter.opera;

/**
 * 视图操作类的公共标记接口
 */
public interface ViewOpera {

}
