/*
 * Checks the Find tab inside MainActivity. It covers which child fragment FindFragment shows and
 * when its write-post button appears. It also checks which activity its buttons start for a user
 * who is logged out and one who is logged in, and how a reply push brings the community forward.
 * The helpers look fragments up by their class name used as a tag and read started activities from
 * Robolectric's shadow application. The @Before step marks the launch guide as seen, and the
 * @After step clears the stored user, so every test starts logged out.
 */
package com.zalrezo.mobileanjian.activity.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.activity.find.PostedActivity;
import com.zalrezo.mobileanjian.activity.function.UserCenterActivity;
import com.zalrezo.mobileanjian.activity.login.LoginToPostedActivity;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.util.SharepreferenceUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Find tab's shell (toolbox and community, the write-post entry, the avatar), and the reply pushes
 * that open it.
 */
public class FindFragmentTest extends AppTestCase {

    @Before
    public void guideSeen() {
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
    }

    @After
    public void logOut() {
        UserInfoManager.getInstance().clearShareUserInfo();
    }

    private static FindFragment find(MainActivity main) {
        // This returns null if Find has never been opened, because the fragment is tagged with its
        // class name.
        return (FindFragment) main.getSupportFragmentManager().findFragmentByTag(FindFragment.class.getName());
    }

    private static boolean shows(FindFragment find, Class<? extends Fragment> child) {
        Fragment f = find.getChildFragmentManager().findFragmentByTag(child.getName());
        // A child fragment that can still be found by its tag but is hidden or not resumed does
        // not count as shown.
        return f != null && f.isResumed() && f.isVisible();
    }

    private static String nextStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Each call takes the next started intent off the queue, so an assertion sees the start
        // caused by the click just before it. The result is null if nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void toolboxAndCommunitySwitch_writingAPostNeedsALogin_theAvatarOpensTheUserCentre() {
        MainActivity main = (MainActivity) startApp();
        tap(main, "发现");
        FindFragment find = find(main);
        View writePost = find.getView().findViewById(R.id.abff_write_post);

        assertTrue(shows(find, FindToolBoxFragment.class));
        assertEquals(View.GONE, writePost.getVisibility());
        tap(main, "社区");
        assertTrue(shows(find, FindCommunityFragment.class));
        assertEquals(View.VISIBLE, writePost.getVisibility());

        writePost.performClick();
        // While the user is logged out, the write-post button leads to the login screen.
        assertEquals(LoginToPostedActivity.class.getName(), nextStarted());
        UserInfo user = new UserInfo();
        user.UserID = "1";
        // nanoTime makes the user name unique from one run to the next.
        user.UserName = "find-" + System.nanoTime();
        UserInfoManager.getInstance().writeUserInfo(app(), user);
        writePost.performClick();
        assertEquals(PostedActivity.class.getName(), nextStarted());

        find.getView().findViewById(R.id.abff_head_icon).performClick();
        assertEquals(UserCenterActivity.class.getName(), nextStarted());

        tap(main, "工具箱");
        assertTrue(shows(find, FindToolBoxFragment.class));
        assertEquals(View.GONE, writePost.getVisibility());
    }

    private static void push(int type) {
        UMessage message = new UMessage();
        // The custom payload is JSON. Its Type field selects the kind of reply, and both 1 and 2
        // lead to the community.
        message.custom = "{\"Type\":" + type + ",\"ID\":7,\"TitleName\":\"reply\"}";
        PushAgent.getInstance(app()).deliverMessage(message, true);
    }

    @Test
    public void aReplyToMyPostPushOpensFindOnTheCommunity() {
        push(1);
        // With no activity running yet, the push starts MainActivity, which opens on Find's
        // community.
        MainActivity main = startNext();
        assertTrue(shows(find(main), FindCommunityFragment.class));

        tap(main, "工具箱");
        push(1);
        // MainActivity is already open, so the intent the push started is handed to it through
        // onNewIntent. The idle call lets it switch from the toolbox back to the community.
        new Instrumentation().callActivityOnNewIntent(main, shadowOf(app()).getNextStartedActivity());
        idle();
        assertTrue(shows(find(main), FindCommunityFragment.class));
    }

    @Test
    public void aReplyPushAfterFindWasLeftOpensTheCommunityOnce() {
        MainActivity main = (MainActivity) startApp();
        tap(main, "发现");
        tap(main, "我的");
        push(2);
        new Instrumentation().callActivityOnNewIntent(main, shadowOf(app()).getNextStartedActivity());
        idle();
        assertTrue(shows(find(main), FindCommunityFragment.class));
        // the tab left keeps its own unselected icon
        TextView user = (TextView) main.findViewById(R.id.am_user_btn);
        // Index 1 is the top compound drawable. Its shadow's resource id shows that the tab still
        // has the unselected menu_user icon.
        assertEquals(R.drawable.menu_user, shadowOf(user.getCompoundDrawables()[1]).getCreatedFromResId());

        tap(main, "工具箱");
        tap(main, "发现");
        // After the user leaves the community and comes back to Find, the toolbox shows again, so
        // the push chose the community only once.
        assertTrue(shows(find(main), FindToolBoxFragment.class));
    }
}
