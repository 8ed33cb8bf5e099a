/*
 * Tests favouriting a post end to end: the star on the post screen, the favourites count in the
 * user centre, and listing and deleting favourites on the my-favourites screen, both starting
 * logged out. Posts are made over HTTP by a throwaway author, and the viewer then logs in from the
 * screen that asks for it.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.function.UserCenterActivity;

import org.junit.Test;

public class FavouriteTest extends CommunityTestCase {

    private static int star(Activity detail) {
        // Returns the resource id the collect button's drawable was built from, which is how tests
        // tell the on icon from the off icon.
        return shadowOf(((ImageButton) detail.findViewById(R.id.afcsl_collect)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The star on a post (logged out: log in first, then it is kept), off and on again; the user centre's
     * count; my favourites lists it and deletes it on a long press, and the count follows.
     */
    @Test
    public void favouriteAPostThenListCountAndDeleteIt() {
        // Two accounts: the registered one logs in later on the login screen, and the one from
        // logInNewUser writes the post before logging out.
        String[] account = register();
        logInNewUser();
        String title = unique("fav");
        post(title, "worth keeping");
        logOut();

        FragmentActivity main = openCommunity();
        ListView posts = listOf(community(main));
        tapRow(posts, positionOf(posts, title));
        Activity detail = startNext();
        waitFor("the post", () -> findText(detail, "worth keeping") != null);
        // Tapping the star while logged out opens the login screen; once logged in, the star comes
        // on without a second tap.
        detail.findViewById(R.id.afcsl_collect).performClick();
        logInOnLoginScreen(account);
        waitFor("the star on", () -> star(detail) == R.drawable.icon_head_collect_click);
        detail.findViewById(R.id.afcsl_collect).performClick();
        waitFor("the star off", () -> star(detail) == R.drawable.head_collect);
        detail.findViewById(R.id.afcsl_collect).performClick();
        waitFor("the star on again", () -> star(detail) == R.drawable.icon_head_collect_click);
        // Finishing the detail leaves the main screen, so the next startNext is the user centre.
        detail.finish();

        main.findViewById(R.id.abff_head_icon).performClick();
        Activity centre = startNext();
        assertTrue(String.valueOf(centre), centre instanceof UserCenterActivity);
        // The new account has exactly one favourite, so the count shows "1个".
        waitFor("the count", () -> findText(centre, "1个") != null);

        press(centre, "我的收藏");
        FragmentActivity mine = startNext();
        assertTrue(String.valueOf(mine), mine instanceof FindMyColectActivity);
        ListView list = (ListView) mine.findViewById(R.id.comm_refresh_lv);
        waitFor("my favourites", () -> positionOf(list, title) >= 0);
        // Exactly one row, because the account is new.
        assertEquals(1, rows(list));
        int at = positionOf(list, title);
        // Calls the long-click listener directly with the position as both position and id;
        // getChildAt(at) assumes the list shows from its first row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(at), at, at);
        idle();
        DialogFragment confirm = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("ConfirmAndCancleDialogFragment");
        assertNotNull(confirm);
        findText(confirm.getDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor("the favourite to go", () -> positionOf(list, title) < 0);
        // The user centre is still alive behind the favourites screen and shows the lowered count.
        assertNotNull(findText(centre, "0个"));
    }

    /** Logged out, my favourites ask for a login first and then open. */
    @Test
    public void myFavouritesAskForALoginFirst() {
        // Only registered, never logged in, so the user centre's favourites entry has to ask for a
        // login first.
        String[] account = register();
        FragmentActivity main = openCommunity();
        main.findViewById(R.id.abff_head_icon).performClick();
        Activity centre = startNext();
        press(centre, "我的收藏");
        logInOnLoginScreen(account);
        FragmentActivity mine = startNext();
        assertTrue(String.valueOf(mine), mine instanceof FindMyColectActivity);
        // The account is new, so the list shows its no-data text.
        waitFor("my favourites", () -> findText(mine, "暂无数据") != null);
    }
}
