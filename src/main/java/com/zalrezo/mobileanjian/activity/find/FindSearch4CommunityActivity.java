/*
 * Community search screen that hosts the search fragment and a toolbar holding the search field.
 * It listens on the event bus so that a search fired elsewhere is copied into that field.
 * Registration in setup pairs with unregistering in onDestroy.
 */
package com.zalrezo.mobileanjian.activity.find;

import android.view.View;
import android.widget.EditText;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.event.FindSearch2CommunityEvent;
import com.zalrezo.mobileanjian.activity.find.fragment.FindSearch4CommunityFragment;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

import de.greenrobot.event.EventBus;

/**
 * 聚友搜索界面
 */
public class FindSearch4CommunityActivity extends AJJLBasicActivity {

    /**
     * This search field inside the custom toolbar is set in iToolBarOpera, and the event handler
     * needs it to be set.
     */
    private EditText searchET;

    @Override
    public void initDataAfterView() {
        // 注册事件总线
        EventBus.getDefault().register(this);
        localSwapFragment(FindSearch4CommunityFragment.class.getName(), 0, false, null);
    }

    @Override
    public void iToolBarOpera(Object... objects) {
        View toolBar = new ActionBarFactory().initFindSearch4CommunityActionbar(this, mToolbar);
        searchET = (EditText) toolBar.findViewById(R.id.fragment_find_search_et);
    }

    @Override
    protected void keybordHide() {
    }

    /**
     * 搜索触发时间
     *
     * @param event 事件的参数值
     */
    public void onEventMainThread(FindSearch2CommunityEvent.SearchBtnEvent event) {
        // Copies the searched text into the field, then positions the cursor through
        // Util.intputCursorToLastIndex.
        String searchKey = event.getSearchString();
        searchET.setText(searchKey);
        Util.intputCursorToLastIndex(searchET);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消事件总线的注册
        EventBus.getDefault().unregister(this);
    }
}
