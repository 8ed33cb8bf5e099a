/*
 * Shows the guide images in a paging view and waits for a LaunchGuideStartBtnEvent on the
 * EventBus. That event stores the seen flag, opens the main screen and closes this one.
 * Registration in onCreate and unregistration in onDestroy limit delivery to this activity's
 * lifetime.
 */
package com.zalrezo.mobileanjian.activity;

import android.os.Bundle;

import com.zalrezo.core.content.CYJHActionBarActivity;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.utils.IntentUtil;
import com.zalrezo.mobileanjian.view.ViewpagerLaunchGuideTabView;
import com.zalrezo.util.SharepreferenceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，最后一页的开始按钮进入主界面，之后启动不再显示
 */
public class LaunchGuideActivity extends CYJHActionBarActivity {

    private ViewpagerLaunchGuideTabView mGuideTabView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The inherited setContentView runs initView and then initDataAfterView, so the guide
        // pages are set up inside this call.
        setContentView(R.layout.activity_launch_guide);
    }

    @Override
    public void initView() {
        mGuideTabView = (ViewpagerLaunchGuideTabView) findViewById(R.id.alg_tab_view);
    }

    @Override
    public void initDataAfterView() {
        List<Integer> drawableResIds = new ArrayList<Integer>();
        // Pages appear in list order: three pages, the last with the start button.
        drawableResIds.add(R.drawable.guide_click);
        drawableResIds.add(R.drawable.guide_record);
        drawableResIds.add(R.drawable.guide_myscript);
        mGuideTabView.setData(drawableResIds);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate, so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 最后一页的开始按钮：记下引导已看过，进入主界面
     */
    public void onEventMainThread(Event.LaunchGuideStartBtnEvent event) {
        // Stored before the main screen is opened.
        SharepreferenceUtil.putSharePreBoolean(getApplicationContext(), Constants.SHARE_FILE_NAME, Constants.KEY_LAUNCH_GUIDE, true);
        IntentUtil.toMainActivity(this);
        // finish takes the guide off the back stack, so Back from the main screen does not return
        // here.
        finish();
    }
}
