/*
 * Feeds push messages straight into PushAgent.deliverMessage and checks what the running app does
 * with them. An untapped message with custom JSON turns on the Find tab's red dot and its saved
 * flag, unless the Find tab is showing. A tapped message is read for its Type and ID and opens the
 * matching detail screen. main() marks the launch guide as seen, so the app starts on the main
 * screen.
 */
package com.zalrezo.mobileanjian.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.FindCommunitySubjectActivity;
import com.zalrezo.mobileanjian.activity.find.FindTestCase;
import com.zalrezo.mobileanjian.activity.find.FindToolBoxAppInfoActivity;
import com.zalrezo.mobileanjian.activity.find.FindToolBoxScriptInfoActivity;
import com.zalrezo.util.SharepreferenceUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;

/**
 * Push messages, registered by UMManager when the app starts: a custom message marks the Find tab,
 * a tapped notification opens what it names (the replies, types 1 and 2, open the Find tab on the community:
 * FindFragmentTest, CommunityListTest).
 */
public class PushTest extends FindTestCase {

    /** The push service delivers a message (tapped: the user opened its notification). */
    private static void push(String custom, boolean tapped) {
        UMessage message = new UMessage();
        message.custom = custom;
        PushAgent.getInstance(app()).deliverMessage(message, tapped);
        // Runs the handling the delivery posted before the test looks at views or preferences.
        idle();
    }

    /** The app started as on a later start: the main screen. */
    private Activity main() {
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        return startApp();
    }

    private static boolean findRedPoint() {
        return SharepreferenceUtil.getSharePreBoolean(app(), "share_file_name", "find_ked_point", false);
    }

    @Test
    public void aCustomMessageSetsTheFindRedDot_notWhileFindIsShowing() {
        // Set before the start so the red dot begins hidden, as the next assertion checks.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_find_first_commein", true);
        Activity main = main();
        View redPoint = main.findViewById(R.id.am_find_new_red_iv);
        assertEquals(View.GONE, redPoint.getVisibility());

        push("{}", false);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        assertTrue(findRedPoint());

        tap(main, "发现");
        // Opening the Find tab hides the dot.
        assertEquals(View.GONE, redPoint.getVisibility());
        push("{}", false);
        assertEquals(View.GONE, redPoint.getVisibility());
        // With Find showing, a new message neither shows the dot nor sets the flag again.
        assertFalse(findRedPoint());
    }

    @Test
    public void aTappedNotificationOpensThePostTheGameOrTheScriptItNames() {
        main();
        // Types 3, 4 and 5 open a post, a game and a script respectively; the text passed to next
        // is content of the item the ID names.
        push("{\"Type\":3,\"ID\":1}", true);
        assertTrue(next("社区公告：发帖前请先阅读") instanceof FindCommunitySubjectActivity);
        push("{\"Type\":4,\"ID\":2,\"TitleName\":\"宝石消除\"}", true);
        assertTrue(next("三消益智游戏，脚本帮你自动点宝石。") instanceof FindToolBoxAppInfoActivity);
        push("{\"Type\":5,\"ID\":201,\"TitleName\":\"自动消除\"}", true);
        assertTrue(next("依次点击三个位置，循环消除。") instanceof FindToolBoxScriptInfoActivity);
    }
}
