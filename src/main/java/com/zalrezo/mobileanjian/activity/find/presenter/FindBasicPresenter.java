/*
 * Adds two abstract loads to the network presenter: a first load and a refresh or load-more. Each
 * takes a state value that the subclasses shown pass on to the view helpers.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import com.zalrezo.core.content.loadstate.ILoadState;

public abstract class FindBasicPresenter extends BasicNetPresenter {
    /**
     * 首次加载数据
     */
    public abstract void firstLoadData(int state);

    /**
     * 刷新加载数据 , 下拉 和 加载到底部时
     */
    public abstract void loadData(int state);

    public FindBasicPresenter(ILoadState iLoadState) {
        super(iLoadState);
    }
}
