package com.zalrezo.mobileanjian.inf;

import com.zalrezo.mobileanjian.model.ActionBarOperaEnum;
import com.zalrezo.mobileanjian.model.ActionBarViewEnum;

/**
 * 顶部操作栏的回调：按钮点击，以及把栏里的控件交给宿主。
 */
public interface ActionBarOpera {
    // 操作栏按钮被点击
    public void actionbarOpera(ActionBarOperaEnum type);

    // 操作栏创建的控件（标题、头像、新建、云按钮）交给宿主保存
    public void setObject(Object view, ActionBarViewEnum type);
}
