/*
 * Tests the tool box's game and script detail screens against the test server. A game page shows
 * its header, screenshots and script rows. A script takes comments and replies, and the user can
 * delete their own reply. A reply already deleted elsewhere gives an error, and a new comment
 * raises the count on the right row of a game's list. openGame and openScript follow the user's
 * taps: startToolBox, then a game row, then a script row, with next() waiting for a screen that
 * shows the given text. send() is the shared way to post, and it waits for the server's acceptance
 * and the page's follow-up loads, so later checks see a settled page.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.model.response.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A game's detail with its screenshots and scripts; a script's detail with comments, replies and delete. */
public class ToolBoxDetailTest extends FindTestCase {

    @Test
    public void gameDetailShowsTheGameItsScreenshotsAndItsScripts() {
        Activity main = startToolBox();
        tapRow(main, "天天跑酷");
        Activity game = next("经典横版跑酷，配合脚本自动跳跃。");
        View page = game.getWindow().getDecorView();
        assertEquals("天天跑酷", text(page, R.id.vftbaih_GameName));
        // The download count grows with downloads made by other tests, so only its form is
        // checked, not its number.
        assertTrue(text(page, R.id.vftbaih_DownCount).matches("下载 \\d+ 次"));
        // (their labels follow the downloads, known for the process's life: ToolBoxDownloadTest)
        assertEquals(View.VISIBLE, page.findViewById(R.id.vftbaih_down_btn).getVisibility());
        // The two script rows hold their download buttons under different ids, and both must be
        // shown.
        assertEquals(View.VISIBLE, row(game, "跑酷连跳").findViewById(R.id.iftbai_down_btn).getVisibility());
        assertEquals(View.VISIBLE, row(game, "跑酷助手").findViewById(R.id.iftbaia_down_btn).getVisibility());

        RecyclerView shots = (RecyclerView) page.findViewById(R.id.vftbaih_recylerview_tab_view);
        assertEquals(2, shots.getAdapter().getItemCount());
        // Tapping the second screenshot starts the image viewer with the full list of image urls.
        shots.getChildAt(1).findViewById(R.id.image).performClick();
        Intent look = nextStartedActivity();
        assertEquals("http://api.host.example/files/game-1-shot-2.png",
                look.getStringArrayListExtra("key_find_look_imgeview").get(1));
        // The viewer is started from the captured intent; its pager, the first child of the
        // fragment container, must open on index 1, the tapped shot.
        ViewPager viewer = (ViewPager) ((android.view.ViewGroup) start(look).findViewById(R.id.framelayout_fragment)).getChildAt(0);
        assertEquals(1, viewer.getCurrentItem());

        tapRow(game, "跑酷连跳");
        Activity script = next("每半秒点一次屏幕，自动连跳。");
        assertEquals("with no comment the count reads 回复", "回复",
                text(script.getWindow().getDecorView(), R.id.vfcshv_ReplayCount));
    }

    @Test
    public void scriptDetailTakesACommentAndAReplyAndDeletesOnesOwnReply() {
        UserInfo user = login(unique("评论者"));
        Activity script = openScript("宝石消除", "自动消除", "依次点击三个位置，循环消除。");
        // For a logged-in user the reply bar is shown.
        assertEquals(View.VISIBLE, script.findViewById(R.id.ffcs_reply_layout).getVisibility());
        // Before commenting, the count reads 回复 when there are no comments and a number otherwise.
        String count = text(script.getWindow().getDecorView(), R.id.vfcshv_ReplayCount);

        String comment = unique("好用");
        send(script, comment);
        waitFor("the comment", () -> shown(script, comment) != null);
        // Either way the count goes up by one: 回复 becomes 1, and 3 would become 4.
        assertEquals(String.valueOf("回复".equals(count) ? 1 : Integer.parseInt(count) + 1),
                text(script.getWindow().getDecorView(), R.id.vfcshv_ReplayCount));

        View row = row(script, comment);
        // Tapping the comment turns the box into a reply to its author, as its hint shows.
        row.findViewById(R.id.vfcsl_item).performClick();
        assertEquals("回复 " + user.UserName + "：", ((EditText) script.findViewById(R.id.ffcs_reply_content_et)).getHint().toString());
        String reply = unique("谢谢");
        send(script, reply);
        // A reply is shown as the author's name, a full-width colon, then the text.
        waitFor("the reply", () -> shown(script, user.UserName + "：" + reply) != null);

        // The delete button sits in the reply row, two levels up from the reply's text view.
        View delete = ((View) shown(script, user.UserName + "：" + reply).getParent().getParent()).findViewById(R.id.ifsrl_reply_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor("the reply to go", () -> shown(script, user.UserName + "：" + reply) == null);
        assertFalse(refreshing(script));
        // The server is asked directly, so the reply is gone at the source and not only hidden.
        assertFalse("the server keeps no reply", get("http://api.host.example/api/ScriptInfo?scriptid=201").contains(reply));
    }

    @Test
    public void aFailedDeleteTakesTheSpinnerAwayAndSaysWhy() {
        UserInfo user = login(unique("评论者"));
        Activity script = openScript("宝石消除", "自动消除", "依次点击三个位置，循环消除。");
        String comment = unique("评论");
        send(script, comment);
        waitFor("the comment", () -> shown(script, comment) != null);
        row(script, comment).findViewById(R.id.vfcsl_item).performClick();
        String reply = unique("回复");
        send(script, reply);
        waitFor("the reply", () -> shown(script, user.UserName + "：" + reply) != null);
        View replyRow = (View) shown(script, user.UserName + "：" + reply).getParent().getParent();
        // the same account deletes it elsewhere first
        String info = get("http://api.host.example/api/ScriptInfo?scriptid=201&userid=" + user.UserID);
        // The ReplyID is cut from the raw JSON: [^}]* keeps the match inside one object, so the
        // number taken is the one whose ReplyContent is this reply.
        String id = info.replaceAll("(?s).*\"ReplyID\":(\\d+),[^}]*\"ReplyContent\":\"" + reply + "\".*", "$1");
        get("http://api.host.example/api/DeleteScriptComment?id=" + id + "&deletetype=2&userid=" + user.UserID);

        replyRow.findViewById(R.id.ifsrl_reply_delete).performClick();
        // After the toast appears, a further 100 ms is idled so that follow-up work, such as
        // stopping the spinner, has run before the checks.
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        idleFor(100);
        assertEquals("该评论不存在", ShadowToast.getTextOfLatestToast());
        assertFalse("the spinner is gone", refreshing(script));
        assertFalse(script.isFinishing());
    }

    @Test
    public void aCommentCountsOnTheScriptItWasWrittenOnInAListWithoutHeader() {
        login(unique("评论者"));
        Activity tools = openGame("常用工具", "自动点击");
        // This game's list has no header, so its rows start with the first script; the checks
        // below show the comment counts on the tapped row and not on its neighbour.
        assertNull("a tool list has no game header", tools.findViewById(R.id.vftbaih_GameName));
        String first = text(row(tools, "自动点击"), R.id.iftbai_CommentCount);
        String second = text(row(tools, "连点三下"), R.id.iftbai_CommentCount);

        tapRow(tools, "连点三下");
        Activity script = next("在屏幕中央快速点三下。");
        String comment = unique("连点");
        send(script, comment);
        waitFor("the comment", () -> shown(script, comment) != null);

        // The commented script's count rises by one while the other row keeps its count.
        assertEquals(String.valueOf(Integer.parseInt(second) + 1), text(row(tools, "连点三下"), R.id.iftbai_CommentCount));
        assertEquals(first, text(row(tools, "自动点击"), R.id.iftbai_CommentCount));
    }

    private Activity openGame(String game, String firstScript) {
        Activity main = startToolBox();
        tapRow(main, game);
        return next(firstScript);
    }

    private Activity openScript(String game, String script, String scriptDesc) {
        Activity list = openGame(game, script);
        tapRow(list, script);
        return next(scriptDesc);
    }

    /**
     * Writes text in the reply box and sends it; returns once the server took it (the box is emptied) and the
     * page has what it asked for then (after a comment it reloads the comments, a reply sent before that
     * reload's answer is overwritten by it).
     */
    private static void send(Activity script, String text) {
        EditText box = (EditText) script.findViewById(R.id.ffcs_reply_content_et);
        box.setText(text);
        script.findViewById(R.id.ffcs_reply_post).performClick();
        // An emptied box is the sign that the server took the text.
        waitFor("the server to take \"" + text + "\"", () -> box.getText().length() == 0);
        // Waiting for the page's follow-up requests keeps a reply sent next from being overwritten
        // by the comments reload.
        waitForAnswers(script);
    }

    private static boolean refreshing(Activity a) {
        // The looper is idled first so a pending stop of the refresh has already run.
        idle();
        return ((SwipeRefreshLayout) a.findViewById(R.id.comm_swipe_refresh_ly)).isRefreshing();
    }
}
