/*
 * Tool box script detail screen that hosts its fragment and sets a back toolbar from a string
 * resource id. It passes a CommentList from a re-delivered intent to listeners over the event bus.
 */
package com.zalrezo.mobileanjian.activity.find;

import android.content.Intent;

import com.zalrezo.mobileanjian.activity.AJJLBasicActivity;
import com.zalrezo.mobileanjian.activity.find.event.FindCommentAndReplyEvent;
import com.zalrezo.mobileanjian.activity.find.fragment.FindToolBoxScriptInfoFragment;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.view.ActionBarFactory;

import de.greenrobot.event.EventBus;

/**
 * 器盒脚本界面
 */
public class FindToolBoxScriptInfoActivity extends AJJLBasicActivity {

    @Override
    public void initDataAfterView() {
        localSwapFragment(FindToolBoxScriptInfoFragment.class.getName(), 0, false, null);
    }


    /**
     * This empty override means the base version of keybordHide does not run for this screen.
     */
    @Override
    protected void keybordHide() {

    }
    @Override
    public void iToolBarOpera(Object... objects) {

        int titleForNum = (int) objects[0];
        String title = getString(titleForNum);// 语言包中获取


        new ActionBarFactory().initAbForBack(this, mToolbar, title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return it. The extra is keyed by CommentList's
        // class name and posted only when present.
        setIntent(intent);
        CommentList entityParam = intent.getParcelableExtra(CommentList.class.getName());
        if(null!=entityParam){
            EventBus.getDefault().post(new FindCommentAndReplyEvent.OnNewIntentEvent(entityParam));
        }
    }
}
