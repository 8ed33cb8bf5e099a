/*
 * Loads command help for a view. Each load call checks connectivity, records the caller's state
 * code and asks CommandHelpOpera to send the request through the inherited helper mA; without a
 * network it reports no network to the load state instead. The overridden hooks parse the JSON
 * reply into CommandHelpResponse and pass success or failure to LoadViewHelper together with the
 * stored state code, so that code is set before the request goes out.
 */
package com.zalrezo.mobileanjian.fragment.commandhelp.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.core.content.loadstate.ILoadState;
import com.zalrezo.mobileanjian.activity.find.inf.FindBasicInf;
import com.zalrezo.mobileanjian.activity.find.presenter.BasicNetPresenter;
import com.zalrezo.mobileanjian.fragment.commandhelp.model.response.CommandHelpResponse;
import com.zalrezo.mobileanjian.fragment.commandhelp.opera.CommandHelpOpera;
import com.zalrezo.mobileanjian.loadstate.helper.LoadViewHelper;
import com.zalrezo.mobileanjian.utils.GsonExUtil;
import com.zalrezo.util.NetworkUtils;

/**
 * 命令帮助的loadData
 */
public class CommandHelpPresenter extends BasicNetPresenter {
    private FindBasicInf findBasicInf;
    private CommandHelpOpera commandHelpOpera;
    private Context mContext;
    /**
     * State code from the most recent load call, read by both result hooks; each call overwrites
     * it.
     */
    private int currentState;

    public CommandHelpPresenter(Context context, FindBasicInf findInf,
                                ILoadState iLoadState) {
        super(iLoadState);
        this.findBasicInf = findInf;
        this.commandHelpOpera = new CommandHelpOpera();
        this.mContext = context;
    }

    /**
     * 第一次加载数据
     */
    public void firstLoadData(int currentState, String Time) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // Only the first load signals load start to the load state, and refreshes skip it.
            iLoadState.onLoadStart();
            this.currentState = currentState;
            commandHelpOpera.loadData(Time, mA);
        } else {
            iLoadState.onLoadNotNetwork();
        }
    }

    public void loadData(int currentState) {
    }

    /**
     * 刷新数据
     */
    public void repeatLoadData(int currentState, String requestTime) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // 设置当前的状态
            this.currentState = currentState;
            commandHelpOpera.loadData(requestTime, mA);
        } else {
            iLoadState.onLoadNotNetwork();
        }
    }

    /**
     * 将请求回来的数据转换为javabean
     */
    @Override
    public Object getData(String response) {
        return GsonExUtil.parsData(response, CommandHelpResponse.class);
    }

    /**
     * 成功加载数据调用
     */
    @Override
    public void uiDataSuccess(Object response) {
        CommandHelpResponse result = (CommandHelpResponse) response;
        int i = result.code;
        // A code of 1 counts as data present, and any other code takes the no-data path.
        if (i == 1) {
            LoadViewHelper.loadSuccessHasData(findBasicInf, currentState, response,null);
        } else {
            LoadViewHelper.loadSuccessNoData(findBasicInf, currentState);
        }
    }

    /**
     * 加载数据失败调用
     */
    @Override
    public void uiDataError(VolleyError error) {
        LoadViewHelper.loadDataError(findBasicInf, error, currentState);
    }

}
