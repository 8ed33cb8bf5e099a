/*
 * Community subject collection screen that hosts its fragment and builds a toolbar with a collect
 * button. It talks to other code through the event bus: it shows or hides that button on request
 * and forwards comment data from re-delivered intents. It registers on the bus in setup and
 * unregisters in onDestroy.
 */
package com.zalrezo.mobileanjian.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.event.findCommunityHideCollectButton;
import com.zalrezo.mobileanjian.activity.find.fragment.FindCommunitySubjectFragment;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

import de.greenrobot.event.EventBus;

/**
 * 聚友游戏合集界面
 */
public class FindCommunitySubjectActivity extends AJJLBasicActivity {

    /**
     * This is the collect button from the custom toolbar, set in iToolBarOpera, so the visibility
     * handler needs that method to have run first.
     */
    private ImageButton collect;

    @Override
    public void initDataAfterView() {
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        localSwapFragment(FindCommunitySubjectFragment.class.getName(), 0, false, null);
    }

    @Override
    public void iToolBarOpera(Object... objects) {
        int titleForNum = (int) objects[0];
        String title = getString(titleForNum);// 语言包中获取

        View toolBar = new ActionBarFactory().initFindCommunitySubjectActionbar(this, mToolbar, title);
        collect=(ImageButton)toolBar.findViewById(R.id.afcsl_collect);

    }

    @Override
    protected void keybordHide() {

    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the toolbar, so the layout does not
     * shift.
     */
    public void onEventMainThread(findCommunityHideCollectButton.CommunityHideCollectButton event) {
        boolean showButton = event.isShowButton();
        if(showButton)
        {
            collect. setVisibility(View.VISIBLE);
        }else{
            collect. setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent. The comment list is posted
        // only when the extra, keyed by its class name, is present.
        setIntent(intent);
        CommentList entityParam = intent.getParcelableExtra(CommentList.class.getName());
        if(null!=entityParam){
            EventBus.getDefault().post(new FindCommentAndReplyEvent.OnNewIntentEvent(entityParam));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
