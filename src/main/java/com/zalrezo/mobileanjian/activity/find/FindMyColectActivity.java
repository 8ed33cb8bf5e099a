/*
 * My-collection screen that loads its fragment and builds a back toolbar whose title comes from a
 * string resource id passed first.
 */
package com.zalrezo.mobileanjian.activity.find;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.fragment.FindMyCollectFragment;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

/**
 * 我的收藏
 */
public class FindMyColectActivity extends AJJLBasicActivity{

    @Override
    public void initDataAfterView() {
        localSwapFragment(FindMyCollectFragment.class.getName(), 0, false, null);
    }


    @Override
    public void iToolBarOpera(Object... objects) {
     // The id must be an int resource id, or the cast fails.
     int titleForNum=   (int)objects[0];
     String title =getString(titleForNum);//我的收藏
        new ActionBarFactory().initAbForBack(this, mToolbar, title);
    }
}
