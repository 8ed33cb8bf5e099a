/*
 * Tool box search screen that hosts its search fragment and a toolbar with the search field. It
 * listens for search events on the bus so the field shows the searched text. It registers in setup
 * and unregisters in onDestroy.
 */
package com.zalrezo.mobileanjian.activity.find;

import android.view.View;
import android.widget.EditText;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.event.FindSearch2CommunityEvent;
import com.zalrezo.mobileanjian.activity.find.fragment.FindSearch4ToolFragment;
import com.zalrezo.mobileanjian.utils.Util;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

import de.greenrobot.event.EventBus;

/**
 * 器盒搜索界面
 */
public class FindSearch4ToolActivity extends AJJLBasicActivity {

    /**
     * This search field from the custom toolbar is assigned in iToolBarOpera, and the event
     * handler relies on it.
     */
    private EditText searchET;

    @Override
    public void initDataAfterView() {
        // 注册事件总线
        EventBus.getDefault().register(this);
        localSwapFragment(FindSearch4ToolFragment.class.getName(), 0, false, null);
    }

    @Override
    public void iToolBarOpera(Object... objects) {
        View toolBar = new ActionBarFactory().initFindSearch4ToolActionbar(this, mToolbar);
        searchET = (EditText) toolBar.findViewById(R.id.fragment_find_search_et);
    }

    @Override
    protected void keybordHide() {
    }

    /**
     * 搜索触发时间
     *
     * @param event 事件对象
     */
    public void onEventMainThread(FindSearch2CommunityEvent.SearchBtnEvent event) {
        // Fills the field with the event's search string, then places the cursor through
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
