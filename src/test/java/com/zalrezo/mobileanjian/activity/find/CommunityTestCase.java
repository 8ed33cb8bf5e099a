/*
 * Gives the community tests shared helpers for two jobs: opening the main screen on the community
 * side of the Find tab and driving its post ListView, and creating accounts, posts and comments
 * directly over HTTP with the app's own request classes, so each test starts with server data
 * already in place. The HTTP helpers get and post both go through call, which returns the body as
 * UTF-8 text and turns any failure into an AssertionError. gson then parses that text into the
 * app's result types. Touch mode is set before each test and the stored user is cleared after it.
 * Because post and comment read the stored user's UserID, logInNewUser must run before them.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.fragment.FindCommunityFragment;
import com.zalrezo.mobileanjian.activity.find.fragment.FindFragment;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.request.FindSearchListRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.PostBBsListRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.PostedRequest;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSListResult;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSRealseCommentResult;
import com.zalrezo.mobileanjian.activity.find.model.response.PostedResult;
import com.zalrezo.mobileanjian.activity.login.LoginActivity;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.request.BasePostRequestInfo;
import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;
import com.zalrezo.mobileanjian.model.request.UserRequestInfo;
import com.zalrezo.mobileanjian.model.response.LoginResultInfo;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The community's tests: the app started on the Find tab's community side, accounts made on the
 * stand-in server the way the app makes them, posts found in the lists the app shows.
 */
public abstract class CommunityTestCase extends AppTestCase {
    /**
     * Shared by every test in the run; incrementAndGet gives unique a suffix that differs even
     * when two calls read the same nanoTime.
     */
    private static final AtomicInteger sCount = new AtomicInteger();

    /** A phone used with a finger: lists keep no selected row that a reload would scroll back to. */
    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void logOut() {
        // Public and plain, so tests also call it halfway through to carry on as a logged-out
        // visitor after setting up data as some user.
        UserInfoManager.getInstance().clearShareUserInfo();
    }

    /** A name no other test uses. */
    protected static String unique(String prefix) {
        // The modulo keeps names short and the counter keeps them distinct. For example, prefix
        // "u", nanoTime 1234567890123 and counter 5 give "u67890123_5".
        return prefix + System.nanoTime() % 100000000 + "_" + sCount.incrementAndGet();
    }

    /** The main screen (as a later start: guide seen) with the Find tab's community side shown and loaded. */
    protected FragmentActivity openCommunity() {
        FragmentActivity main = showCommunity();
        ListView list = listOf(community(main));
        // Waits for at least one data row, so the server must already hold a post; tests that look
        // for their own post create it before calling this.
        waitFor("the post list", () -> rows(list) > 0);
        return main;
    }

    /** The main screen (guide seen) with the community side asked for. */
    protected FragmentActivity showCommunity() {
        // Stored before startApp so the main screen opens as on a later start (guide seen) rather
        // than on a first one.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        FragmentActivity main = (FragmentActivity) startApp();
        // The outer tab comes first because the community side lives inside the Find fragment.
        tap(main, "发现");
        tap(main, "社区");
        return main;
    }

    protected static FindCommunityFragment community(FragmentActivity main) {
        // Both fragments are tagged with their class names: Find sits in the activity's manager
        // and community in Find's child manager. Without showCommunity first, find is null and the
        // next line throws.
        Fragment find = main.getSupportFragmentManager().findFragmentByTag(FindFragment.class.getName());
        return (FindCommunityFragment) find.getChildFragmentManager().findFragmentByTag(FindCommunityFragment.class.getName());
    }

    protected static ListView listOf(Fragment f) {
        // The detail and favourites screens use the same id for their lists, and tests there look
        // it up directly.
        return (ListView) f.getView().findViewById(R.id.comm_refresh_lv);
    }

    /** Rows of data in the list (its adapter without headers and footers); 0 before it has one. */
    protected static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // For example, an adapter count of 12 with one header and one footer gives 10 data rows.
        return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger's fling to the list's last row (which starts loading the next page). */
    protected static void scrollToEnd(ListView list) {
        // Capped at 100 half-height steps in case the end never comes; idle after each step lets
        // the scroll listeners and any page load run.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            idle();
        }
    }

    /** The list position of the post with this title, or -1. */
    protected static int positionOf(ListView list, String title) {
        // Positions include header rows, so the result can go straight to tapRow. Only BBSList
        // items are compared, and the first match wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BBSList && title.equals(((BBSList) item).getBBSTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row at position as a finger does (the list's item click). */
    protected static void tapRow(ListView list, int position) {
        // The row view is built fresh from the adapter with no convertView, so a row scrolled off
        // screen can still be clicked.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Types into the EditText that is, or is inside, the view with this id. */
    protected static void type(View root, int id, String text) {
        // If no EditText is found, editText returns null and setText throws.
        editText(root.findViewById(id)).setText(text);
        idle();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // Depth first in child order; the first EditText found is the one typed into.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new account on the stand-in server, registered with the request the app's register screen sends. */
    protected static String[] register() {
        String name = unique("u");
        UserRequestInfo request = new UserRequestInfo();
        request.setUserName(name);
        request.setPassword("pw" + name);
        request.setEmail(name + "@mail.example");
        // msg is the assertion's message and code 1 means success. For example, name "u67890123_5"
        // gets password "pwu67890123_5".
        LoginResultInfo answer = gson(get("http://app.example/api/Register?", request), LoginResultInfo.class);
        assertEquals(answer.msg, 1, answer.code.intValue());
        // Index 0 is the name and index 1 the password, as logInOnLoginScreen reads them.
        return new String[]{name, "pw" + name};
    }

    /** Logs in on the login screen the app has just asked to open, which then closes. */
    protected void logInOnLoginScreen(String[] account) {
        // Must follow the action that asked for the login, since startNext takes the next activity
        // the app asked to start.
        Activity login = startNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        type(login.getWindow().getDecorView(), R.id.fl_username_et, account[0]);
        type(login.getWindow().getDecorView(), R.id.fl_pwd_et, account[1]);
        login.findViewById(R.id.fl_login_tv).performClick();
        // Waits both for the login screen to close and for the manager to hold a user, so the
        // caller's next step sees the login.
        waitFor("the login", () -> login.isFinishing() && UserInfoManager.getInstance().isLogin());
    }

    /** A new account, logged in and kept as the app keeps a logged-in user (UserInfoManager). */
    protected static UserInfo logInNewUser() {
        String[] account = register();
        UserRequestInfo request = new UserRequestInfo();
        request.setUserName(account[0]);
        request.setPassword(account[1]);
        UserInfo user = gson(get("http://app.example/api/Login?", request), LoginResultInfo.class).data;
        // The old user is cleared first, so calling this twice in a test switches to the second
        // account.
        UserInfoManager.getInstance().clearShareUserInfo();
        UserInfoManager.getInstance().writeUserInfo(app(), user);
        return user;
    }

    /** A post by the logged-in user, sent with the request the app's post screen sends; images are base64 WebP. */
    protected static long post(String title, String content, String... images) {
        PostedRequest request = new PostedRequest();
        // Needs a stored user (logInNewUser) beforehand.
        request.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
        request.setTitle(title);
        request.setContent(content);
        // No images send an empty string; otherwise the strings are sent as a JSON array.
        request.setImgList(images.length == 0 ? "" : new Gson().toJson(images));
        request.addFilter("ImgList");
        assertEquals(1, gson(post("http://app.forum.example/api/Posted", request), PostedResult.class).code.intValue());
        FindSearchListRequest search = new FindSearchListRequest();
        search.setKeyWord(title);
        search.setLastReplyTime("");
        search.setPageSize(10);
        // The new id comes from the first search hit for the title, so titles should come from
        // unique to make that hit the post just made.
        return gson(get("http://api.host.example/api/BBSSearch?", search), BBSListResult.class).getData().getBBSList().get(0).getBBSID();
    }

    /** A comment (commentId 0) or a reply by the logged-in user, as the post screen sends it; the new id. */
    protected static long comment(long bbsId, long commentId, String text) {
        PostBBsListRequest request = new PostBBsListRequest();
        request.setUserID(UserInfoManager.getInstance().getUserInfo().UserID);
        request.setBBSID(bbsId);
        request.setCommentContent(text);
        // Release type 1 is a comment on the post and 2 a reply to commentId; the id returned is
        // read from CommentInfo or ReplyInfo to match.
        request.setRelaseType(commentId == 0 ? 1 : 2);
        request.setCommentID(commentId);
        BBSRealseCommentResult.BBSRealseCommentData data =
                gson(post("http://api.host.example/api/BBSRealseComment", request), BBSRealseCommentResult.class).getData();
        return commentId == 0 ? data.getCommentInfo().getCommentID() : data.getReplyInfo().getReplyID();
    }

    protected static <T> T gson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /** GET of url followed by the request's parameters. */
    protected static String get(String url, BaseRequestInfo request) {
        try {
            // The parameters are appended straight onto url, so callers pass URLs that end in "?".
            return call(url + request.toPrames(), null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A form POST of the request's parameters, as ActivityHttpHelper sends them. */
    protected static String post(String url, BasePostRequestInfo request) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : request.toPostMapPrames().entrySet()) {
                // Joins the map's entries in iteration order without encoding them. For example,
                // {a=1, b=x} gives "a=1&b=x".
                body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            return call(url, body.toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String call(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A null form means a GET. setDoOutput makes HttpURLConnection send a POST, which is what
        // the form body needs.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, and get or post turn that into an
        // AssertionError.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // ByteArrayOutputStream.toString(Charset) needs Java 10 or later.
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * A pull that went far enough: the refresh listener the list set on its SwipeRefreshLayout (Robolectric doesn't
     * run the view animation at whose end the layout calls it).
     */
    protected static void pull(View swipeRefreshLayout) {
        try {
            // Reads the support library's private field by name. If no listener was set, the cast
            // value is null and onRefresh throws.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipeRefreshLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Lets the work the refresh starts run before the test checks the list.
        idle();
    }
}
