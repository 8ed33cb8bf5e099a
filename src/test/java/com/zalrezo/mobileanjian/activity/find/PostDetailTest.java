/*
 * Tests the post detail screen: its content and image viewer, comments with replies folded after
 * three, a comment and a reply after logging in from the post, paging, refused or failed answers,
 * and a missing post. Each test first builds server data as a fresh user through post and comment,
 * then opens the post from the community list with openPost, often logged out or as a different
 * user. One test reaches into the screen's presenter by reflection to pass a JSON answer straight
 * to the response handler.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.message.entity.UMessage;
import com.zalrezo.core.http.vollery.ActivityHttpHelper;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.CommentList;
import com.zalrezo.mobileanjian.activity.find.model.request.BBSInfoRequest;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSInfoResult;
import com.zalrezo.mobileanjian.activity.find.umhandler.MyUmengNotificationClickHandler;
import com.zalrezo.util.BitmapUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class PostDetailTest extends CommunityTestCase {

    /** Opens the post with this title from the community list (logged out unless a test logged in). */
    private FragmentActivity openPost(String title) {
        FragmentActivity main = openCommunity();
        ListView list = listOf(community(main));
        tapRow(list, positionOf(list, title));
        FragmentActivity detail = startNext();
        assertTrue(String.valueOf(detail), detail instanceof FindCommunitySubjectActivity);
        // Waits until the title shows, meaning the post's first load has been answered.
        waitFor("the post", () -> findText(detail, title) != null);
        return detail;
    }

    /** The first visible TextView under root, not a text box, whose text contains part. */
    private static TextView textWith(View root, String part) {
        // isShown also checks the view's ancestors, so replies folded away by a hidden parent
        // count as absent.
        if (!root.isShown()) {
            return null;
        }
        // Text boxes are skipped so that text typed into the reply box doesn't count as a shown
        // comment.
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = textWith(((ViewGroup) root).getChildAt(i), part);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static TextView textWith(Activity a, String part) {
        return textWith(a.getWindow().getDecorView(), part);
    }

    /** A post with its comment, three of its four replies until "more", and its images in the viewer. */
    @Test
    public void postShowsCommentsWithThreeRepliesAndOpensItsImages() {
        logInNewUser();
        String title = unique("detail");
        // An 8x6 blank bitmap as a base64 WebP string; the same string is posted twice to give two
        // images.
        String image = BitmapUtil.convertIconToStringForWebP(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        long id = post(title, "what the post says", image, image);
        long commentId = comment(id, 0, "a comment on it");
        // Four replies: one more than the three shown before the more link.
        for (int i = 1; i <= 4; i++) {
            comment(id, commentId, "reply number " + i);
        }
        logOut();

        Activity detail = openPost(title);
        assertNotNull(findText(detail, "what the post says"));
        RecyclerView images = (RecyclerView) detail.findViewById(R.id.vftbaih_recylerview_tab_view);
        assertEquals(2, images.getAdapter().getItemCount());
        // Scrolling to the second image creates its view holder, whose image view is kept for the
        // click later on.
        images.scrollToPosition(1);
        idle();
        View secondImage = images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);

        ListView comments = (ListView) detail.findViewById(R.id.comm_refresh_lv);
        // Selects the first data row past the headers so that the comment's row gets laid out.
        comments.setSelection(comments.getHeaderViewsCount());
        idle();
        assertNotNull(findText(detail, "a comment on it"));
        assertNotNull(textWith(detail, "reply number 3"));
        // The fourth reply stays hidden until the more link is tapped.
        assertNull(textWith(detail, "reply number 4"));
        tap(detail, "查看更多回复");
        assertNotNull(textWith(detail, "reply number 4"));

        secondImage.performClick();
        Activity viewer = startNext();
        assertTrue(String.valueOf(viewer), viewer instanceof FindLookImageViewActivity);
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(R.id.framelayout_fragment)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer holds both images and opens on index 1, the one tapped.
        assertEquals(1, pager.getCurrentItem());
    }

    /** Logged out, sending asks for a login; then a comment, a reply to it, and the reply deleted. */
    @Test
    public void commentReplyAndDeleteOwnReplyAfterLoggingInFromThePost() {
        // The registered account comments, and the one from logInNewUser only writes the post.
        String[] account = register();
        logInNewUser();
        String title = unique("talk");
        post(title, "talk about it");
        logOut();

        Activity detail = openPost(title);
        type(detail.getWindow().getDecorView(), R.id.ffcs_reply_content_et, "my comment");
        // Logged out, send opens the login screen, and the typed text stays in the box for the
        // send after login.
        tap(detail, "发送");
        logInOnLoginScreen(account);

        TextView box = (TextView) detail.findViewById(R.id.ffcs_reply_content_et);
        tap(detail, "发送");
        // An emptied box shows that the server took the comment.
        waitFor("the comment", () -> box.length() == 0);
        assertNotNull(textWith(detail, "my comment"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.vfcshv_ReplayCount)).getText().toString());

        // Tapping the comment makes the next send a reply to it.
        detail.findViewById(R.id.vfcsl_item).performClick();
        idle();
        type(detail.getWindow().getDecorView(), R.id.ffcs_reply_content_et, "my reply");
        tap(detail, "发送");
        waitFor("the reply", () -> box.length() == 0);

        View reply = textWith(detail, "my reply");
        ((View) reply.getParent().getParent()).findViewById(R.id.ifsrl_reply_delete).performClick();
        waitFor("the reply to go", () -> textWith(detail, "my reply") == null);
        assertNotNull(textWith(detail, "my comment"));
    }

    /** Three replies show until "more"; once all are shown, a new reply shows at once too. */
    @Test
    public void aReplyToAnOpenedCommentShowsAtOnce() {
        logInNewUser();
        String title = unique("busy");
        long id = post(title, "many replies");
        long commentId = comment(id, 0, "popular comment");
        for (int i = 1; i <= 4; i++) {
            comment(id, commentId, "earlier reply " + i);
        }
        // A second new user, so the viewer is not the post's author.
        logInNewUser();
        FragmentActivity detail = openPost(title);
        ListView comments = (ListView) detail.findViewById(R.id.comm_refresh_lv);
        comments.setSelection(comments.getHeaderViewsCount());
        idle();
        tap(detail, "查看更多回复");
        detail.findViewById(R.id.vfcsl_item).performClick();
        idle();
        TextView box = (TextView) detail.findViewById(R.id.ffcs_reply_content_et);
        type(detail.getWindow().getDecorView(), R.id.ffcs_reply_content_et, "newest reply");
        tap(detail, "发送");
        waitFor("the reply", () -> box.length() == 0);
        assertNotNull(textWith(detail, "earlier reply 4"));
        assertNotNull(textWith(detail, "newest reply"));
        // With all replies already shown, the new reply appears in place and the more link is
        // gone.
        assertNull(findText(detail, "查看更多回复"));
    }

    /** Comments page on from the last one shown (the SearchData cursor: the last comment's id). */
    @Test
    public void commentsPageOnFromTheLastShown() {
        logInNewUser();
        String title = unique("long");
        long id = post(title, "a long thread");
        // Eleven comments: one more than a page of 10.
        for (int i = 1; i <= 11; i++) {
            comment(id, 0, "comment number " + i);
        }
        FragmentActivity detail = openPost(title);
        ListView comments = (ListView) detail.findViewById(R.id.comm_refresh_lv);
        waitFor("the first page", () -> rows(comments) == 10);
        scrollToEnd(comments);
        waitFor("the last page", () -> rows(comments) == 11);
        // The data row after the ten headers-offset rows is the eleventh, and it holds the last
        // comment made.
        CommentList last = (CommentList) comments.getAdapter().getItem(comments.getHeaderViewsCount() + 10);
        assertEquals("comment number 11", last.getCommentContent());
    }

    /** An empty (or blank) comment is refused on the phone and nothing is sent. */
    @Test
    public void anEmptyCommentIsNotSent() {
        logInNewUser();
        String title = unique("quiet");
        long id = post(title, "nothing said yet");
        Activity detail = openPost(title);
        // Blank text counts as empty too.
        type(detail.getWindow().getDecorView(), R.id.ffcs_reply_content_et, "   ");
        tap(detail, "发送");
        assertEquals("内容不能为空", lastToast());
        // Asks the server directly that no comment arrived.
        assertEquals(0, info(id).getData().getCommentList().size());
    }

    /** A delete the server refuses says why, stops the spinner and keeps the reply. */
    @Test
    public void aRefusedDeleteSaysWhyAndStopsTheSpinner() {
        logInNewUser();
        String title = unique("refused");
        long id = post(title, "replies below");
        long commentId = comment(id, 0, "a comment");
        // Comment and reply are by the same user, so the reply shows its delete button.
        comment(id, commentId, "my own reply");
        Activity detail = openPost(title);
        ListView comments = (ListView) detail.findViewById(R.id.comm_refresh_lv);
        comments.setSelection(comments.getHeaderViewsCount());
        idle();
        View delete = ((View) textWith(detail, "my own reply").getParent().getParent()).findViewById(R.id.ifsrl_reply_delete);
        assertTrue(delete.isShown());

        // The button was found before the switch, so the click deletes as a user who doesn't own
        // the reply.
        logInNewUser(); // someone else now uses the phone, the post still on screen
        delete.performClick();
        waitFor("the answer", () -> "只能操作自己的评论".equals(lastToast()));
        idle();
        assertFalse("the spinner", ((SwipeRefreshLayout) detail.findViewById(R.id.comm_swipe_refresh_ly)).isRefreshing());
        assertNotNull(textWith(detail, "my own reply"));
        assertFalse(detail.isFinishing());
    }

    /** A post that is gone (a push's notification can name one) says so instead of showing a post. */
    @Test
    public void aPostThatIsGoneSaysSo() {
        UMessage push = new UMessage();
        // A push payload naming Long.MAX_VALUE as the post's ID, which the test expects no post to
        // have.
        push.custom = "{\"Type\":3,\"ID\":" + Long.MAX_VALUE + ",\"TitleName\":\"gone\"}";
        // Called directly as if the notification had been tapped; the detail screen it starts is
        // taken next.
        new MyUmengNotificationClickHandler().dealWithCustomAction(app(), push);
        Activity detail = startNext();
        assertTrue(String.valueOf(detail), detail instanceof FindCommunitySubjectActivity);
        waitFor("the answer", () -> findText(detail, "该帖子不存在或已被删除") != null);
        // A missing post also hides the reply bar.
        assertFalse(detail.findViewById(R.id.ffcs_reply_layout).isShown());
    }

    /**
     * Answers to a comment: code 1 is a success; any other code (the server's refusals carry 0, and the code
     * reads other codes the same way elsewhere) shows the server's message and adds nothing.
     */
    @Test
    public void aCommentAnswerOtherThanSuccessOnlyShowsItsMessage() throws Exception {
        logInNewUser();
        String title = unique("codes");
        post(title, "answered");
        FragmentActivity detail = openPost(title);
        assertFalse("no login prompt when logged in", detail.findViewById(R.id.ffcs_reply_login).isShown());
        type(detail.getWindow().getDecorView(), R.id.ffcs_reply_content_et, "first");
        tap(detail, "发送");
        TextView box = (TextView) detail.findViewById(R.id.ffcs_reply_content_et);
        // One real comment first, so the list holds exactly one row before the made-up answer.
        waitFor("the comment", () -> box.length() == 0);

        // Goes from the first fragment's presenter to the helper that sends comments, by the field
        // names as they stand.
        Object presenter = field(detail.getSupportFragmentManager().getFragments().get(0), "findCommunitySubjectPresenter");
        ActivityHttpHelper helper = (ActivityHttpHelper) field(presenter, "findCommunitySubjectRealseCommentMa");
        Method answer = ActivityHttpHelper.class.getDeclaredMethod("onResponse", String.class);
        answer.setAccessible(true);
        // Invokes the private onResponse with a code of -1, as though the server had answered the
        // last send that way.
        answer.invoke(helper, "{\"code\":-1,\"msg\":\"服务器忙\",\"data\":null}");
        idle();
        assertEquals("服务器忙", lastToast());
        ListView comments = (ListView) detail.findViewById(R.id.comm_refresh_lv);
        // Still only the one real comment.
        assertEquals(1, rows(comments));
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // Walks up the class chain, so a field declared in a superclass is found; the first match
        // from the subclass upward wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // a superclass's
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static BBSInfoResult info(long id) {
        BBSInfoRequest request = new BBSInfoRequest();
        request.setBBSID(id);
        // No SearchData cursor and a page size of 10, so the answer holds the post's first page of
        // comments.
        request.setSearchData("");
        request.setPageSize(10);
        return gson(get("http://api.host.example/api/BBSInfo?", request), BBSInfoResult.class);
    }
}
