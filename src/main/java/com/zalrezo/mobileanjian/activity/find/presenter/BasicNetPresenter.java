/*
 * Base for presenters that load data over HTTP. It builds one ActivityHttpHelper that uses the
 * presenter itself both to parse the JSON reply and to receive the parsed result, and it keeps the
 * load-state view for subclasses.
 */
package com.zalrezo.mobileanjian.activity.find.presenter;

import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.core.http.vollery.inf.IAnalysisJson;
import com.zalrezo.core.http.vollery.inf.IUIDataListener;

/**
 * 基本的网络请求Presenter 请求网络 、解析json数据、 获取数据后的
 */
public abstract class BasicNetPresenter implements IAnalysisJson, IUIDataListener {

    protected ActivityHttpHelper mA;
    protected ILoadState iLoadState;

    public BasicNetPresenter(ILoadState iLoadState){
        mA = new ActivityHttpHelper(this, this);
        this.iLoadState = iLoadState;
    }
}
