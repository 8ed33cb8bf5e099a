/*
 * Drives the community post list and its search screen with helpers this class inherits: paging,
 * back to top, pull to refresh, a list first filled by a refresh after starting offline, opening
 * from a reply push, and hot-word and keyword searches with paging. Each test makes its own posts
 * with unique titles, so positions are found by title and never assumed. Every network result is
 * awaited with waitFor.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.umeng.message.entity.UMessage;
import com.zalrezo.core.http.vollery.VollerHttpManager;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.fragment.FindCommunityFragment;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.umhandler.MyUmengNotificationClickHandler;
import com.zalrezo.util.SharepreferenceUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

public class CommunityListTest extends CommunityTestCase {

    /** The list pages on to older posts, goes back to the top, and a pull brings in a new post. */
    @Test
    public void postListPagesGoesBackToTopAndRefreshes() {
        logInNewUser();
        // A fresh prefix, so only this test's posts match the titles looked up below.
        String prefix = unique("page");
        // Eleven posts, newest last, so the oldest (-1) is left off the first page.
        for (int i = 1; i <= 11; i++) {
            post(prefix + "-" + i, "content " + i);
        }
        FragmentActivity main = openCommunity();
        FindCommunityFragment community = community(main);
        ListView list = listOf(community);
        // Position 0 holds the pinned notice, so the newest post sits at 1.
        assertEquals("pinned post first", "社区公告：发帖前请先阅读", ((BBSList) list.getAdapter().getItem(0)).getBBSTitle());
        assertEquals(1, positionOf(list, prefix + "-11"));
        assertEquals(-1, positionOf(list, prefix + "-1"));

        scrollToEnd(list);
        // Greater than zero, because positionOf gives -1 when a title is absent.
        waitFor("the next page", () -> positionOf(list, prefix + "-1") > 0);
        View top = community.getView().findViewById(R.id.ffb_top);
        // The back-to-top button is expected to show after scrolling down. The 2 s of looper time
        // lets its scroll finish.
        assertTrue(top.isShown());
        top.performClick();
        idleFor(2000);
        assertEquals(0, list.getFirstVisiblePosition());

        // Made after the list loaded, so only a refresh can bring it in.
        post(prefix + "-12", "content 12");
        pull(community.getView().findViewById(R.id.comm_swipe_refresh_ly));
        waitFor("the refreshed list", () -> positionOf(list, prefix + "-12") == 1);
        // With -2 gone, the refresh replaced the list with a new first page instead of appending.
        assertEquals("a refresh starts from the first page again", -1, positionOf(list, prefix + "-2"));
    }

    /** A list that a refresh fills first (offline at the start, then a post written after a login) opens a post on a tap. */
    @Test
    public void aListFirstFilledByARefreshOpensPosts() {
        String[] account = register();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the finally block can restore it, keeping later steps online even if the
        // offline check fails.
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(cm);
        // With no active network, the community screen is expected to show its network error text.
        network.setActiveNetworkInfo(null);
        FragmentActivity main;
        try {
            main = showCommunity();
            assertNotNull(findText(main, "网络异常，请检查网络"));
        } finally {
            network.setActiveNetworkInfo(online);
        }

        // The write button while logged out leads to login. After logging in, the posting screen
        // is the next activity started.
        main.findViewById(R.id.abff_write_post).performClick();
        logInOnLoginScreen(account);
        Activity posted = startNext();
        String title = unique("refreshed");
        type(posted.getWindow().getDecorView(), R.id.posted_theme, title);
        type(posted.getWindow().getDecorView(), R.id.posted_content, "after coming online");
        tap(posted, "发布");
        // The posting screen finishing marks the upload as done.
        waitFor("the post to go out", posted::isFinishing);
        ListView list = listOf(community(main));
        // Position 1, under the pinned notice, shows that a refresh filled the list after the
        // post.
        waitFor("the refreshed list", () -> positionOf(list, title) == 1);
        tapRow(list, 1);
        Activity detail = startNext();
        assertTrue(String.valueOf(detail), detail instanceof FindCommunitySubjectActivity);
    }

    /** A push about a reply to one's comment opens the app on the community side, with one's avatar at the top. */
    @Test
    public void aReplyPushOpensTheCommunityWithTheAvatar() {
        logInNewUser();
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        UMessage push = new UMessage();
        // The handler parses the JSON in custom. The test supplies its Type, ID and TitleName
        // fields.
        push.custom = "{\"Type\":2,\"ID\":1,\"TitleName\":\"reply\"}";
        new MyUmengNotificationClickHandler().dealWithCustomAction(app(), push); // the push's notification tapped
        FragmentActivity main = startNext();
        ListView list = listOf(community(main));
        waitFor("the post list", () -> rows(list) > 0);
        ImageView avatar = (ImageView) main.findViewById(R.id.abff_head_icon);
        // Done once the avatar no longer comes from the img_user resource, meaning the user's
        // image replaced it.
        waitFor("the avatar", () -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.img_user);
    }

    /** Search by a hot word (one search per tap), then by a keyword typed in the box; a result opens. */
    @Test
    public void searchPostsByHotWordAndByKeyword() {
        logInNewUser();
        String word = unique("kw");
        // Each title carries the unique word, and this one starts with the hot word, so both
        // searches find known posts.
        String hot = "脚本分享 from " + word;
        post(hot, "a shared script");
        String typed = "typed " + word;
        post(typed, "found by " + word);
        // The searches below run logged out.
        logOut();

        FragmentActivity main = openCommunity();
        community(main).getView().findViewById(R.id.ffb_search_layout).performClick();
        Activity search = startNext();
        assertTrue(String.valueOf(search), search instanceof FindSearch4CommunityActivity);
        waitFor("the hot words", () -> findText(search, "脚本分享") != null);
        ListView list = (ListView) search.findViewById(R.id.comm_refresh_lv);

        AtomicInteger searches = new AtomicInteger();
        // Counts only queued requests whose URL holds /api/BBSSearch, so hot-word loading and
        // other traffic are not counted.
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("/api/BBSSearch")) {
                searches.incrementAndGet();
            }
        };
        RequestQueue queue = VollerHttpManager.getInstance().getRequestQueue();
        queue.addRequestEventListener(counter);
        // Removed in finally because the queue is shared and would otherwise keep counting in
        // later tests.
        try {
            tap(search, "脚本分享");
            waitFor("the hot word's posts", () -> positionOf(list, hot) == 0);
            assertEquals("脚本分享", ((TextView) search.findViewById(R.id.fragment_find_search_et)).getText().toString());
            // A second search, for example one started by filling the box, would make this 2.
            assertEquals("one tap, one search", 1, searches.get());
        } finally {
            queue.removeRequestEventListener(counter);
        }

        type(search.getWindow().getDecorView(), R.id.fragment_find_search_et, word);
        search.findViewById(R.id.fragment_find_search_search).performClick();
        // Both posts hold the word, in title or content, so two rows are expected, with the typed
        // one first.
        waitFor("the keyword's posts", () -> positionOf(list, typed) == 0 && rows(list) == 2);
        tapRow(list, positionOf(list, typed));
        Activity detail = startNext();
        assertTrue(String.valueOf(detail), detail instanceof FindCommunitySubjectActivity);
        waitFor("the post", () -> findText(detail, "found by " + word) != null);
    }

    /** Search results page on from the last one shown (the LastReplyTime cursor), without repeats. */
    @Test
    public void searchResultsPageOnFromTheLastShown() {
        logInNewUser();
        String word = unique("many");
        // Eleven posts with the word, one more than the ten the first page holds.
        for (int i = 1; i <= 11; i++) {
            post(word + "-" + i, "one of many");
        }
        FragmentActivity main = openCommunity();
        community(main).getView().findViewById(R.id.ffb_search_layout).performClick();
        Activity search = startNext();
        ListView list = (ListView) search.findViewById(R.id.comm_refresh_lv);
        type(search.getWindow().getDecorView(), R.id.fragment_find_search_et, word);
        search.findViewById(R.id.fragment_find_search_search).performClick();
        waitFor("the first page", () -> rows(list) == 10);
        assertEquals(0, positionOf(list, word + "-11"));
        // The first page runs newest first, so the oldest post is left for the next page.
        assertEquals(-1, positionOf(list, word + "-1"));
        scrollToEnd(list);
        waitFor("the last page", () -> rows(list) == 11);
        // Appended at 10, after the ten already shown, so no post repeats.
        assertEquals(10, positionOf(list, word + "-1"));
        // No footer remains once the last page has loaded.
        assertEquals("no footer after the last page", 0, list.getFooterViewsCount());
    }
}
