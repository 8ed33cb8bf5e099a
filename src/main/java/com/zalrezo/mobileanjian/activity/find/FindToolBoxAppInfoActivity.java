/*
 * Tool app detail screen that hosts its fragment and titles a back toolbar with ready text. It
 * forwards a new RecommendList from a re-delivered intent over the event bus.
 */
package com.zalrezo.mobileanjian.activity.find;

import android.content.Intent;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.event.FindToolBoxAppInfoEvent;
import com.zalrezo.mobileanjian.activity.find.fragment.FindToolBoxAppInfoFragment;
import com.zalrezo.mobileanjian.activity.find.model.bean.RecommendList;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

import de.greenrobot.event.EventBus;

/**
 * 小工具应用详情界面
 */
public class FindToolBoxAppInfoActivity extends AJJLBasicActivity {

    @Override
    public void initDataAfterView() {
        localSwapFragment(FindToolBoxAppInfoFragment.class.getName(), 0, false, null);
    }


    @Override
    public void iToolBarOpera(Object... objects) {

        // Unlike its sibling screens, this screen gets its title as a ready string, not a resource
        // id.
        String title = (String) objects[0];
        new ActionBarFactory().initAbForBack(this, mToolbar, title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The extra is keyed by RecommendList's class name; when it is absent, nothing is posted.
        RecommendList entityParam = intent.getParcelableExtra(RecommendList.class.getName());
        if(null!=entityParam){
            EventBus.getDefault().post(new FindToolBoxAppInfoEvent.OnNewIntentEvent(entityParam));
        }
    }
}
