/*
 * Provides toolbox tests with helpers to reach the Find tab, find text in possibly scrolled
 * ListViews, tap rows and dialog buttons, send real touch events, and read server answers
 * directly. Before each test the stored user and ScriptDownloadManager's url and running flag are
 * reset, and the user is cleared again afterwards, because these singletons would otherwise carry
 * one test's state into the next. shown is the core search: it scrolls every visible ListView
 * looking for the text, and row, tapRow and next all build on it.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrezo.core.http.vollery.VollerHttpManager;
import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.manager.ScriptDownloadManager;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/**
 * The toolbox's tests: the app started as on a later start (the guide seen) and opened on the Find tab, with the
 * toolbox's singletons (account, tracked script download) reset around each test.
 */
public abstract class FindTestCase extends AppTestCase {

    @Before
    public void resetFind() {
        UserInfoManager.getInstance().clearShareUserInfo();
        // Clears the tracked download so no test sees a script left running or queued by an
        // earlier one.
        ScriptDownloadManager.getInstance().setUrl(null);
        ScriptDownloadManager.getInstance().setIsRun(false);
    }

    @After
    public void logout() {
        UserInfoManager.getInstance().clearShareUserInfo();
    }

    /** The main screen on the Find tab, its toolbox list loaded. */
    protected Activity startToolBox() {
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        Activity main = startApp();
        tap(main, "发现");
        // Waits for a toolbox entry expected in the server's list, which shows that the list has
        // loaded.
        waitFor("the toolbox list", () -> findText(main, "天天跑酷") != null);
        return main;
    }

    /** The screen the app asked to start, once its first load shows text. */
    protected <T extends Activity> T next(String text) {
        T a = startNext();
        // startNext gives null when nothing was started; this gives a clearer failure than a later
        // NullPointerException.
        assertNotNull("no screen was started", a);
        waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> shown(a, text) != null);
        return a;
    }

    /**
     * Waits until the screen's requests (Volley keeps each until its answer is delivered) are answered: what a
     * finger's pace gives the app's own follow-up loads, such as the comments' reload after a comment.
     */
    protected static void waitForAnswers(Activity a) {
        waitFor("the answers to " + a.getClass().getSimpleName(), () -> {
            boolean[] open = {false};
            // cancelAll is used only to visit every queued request: the filter always returns
            // false, so nothing is cancelled, and it notes any request tagged with this activity.
            VollerHttpManager.getInstance().getRequestQueue().cancelAll(r -> {
                open[0] |= r.getTag() == a;
                return false; // only looks
            });
            return !open[0];
        });
    }

    /** Scrolls the list holding text's row until the row shows, then taps the row (the list's item click). */
    protected static void tapRow(Activity a, String text) {
        View row = row(a, text);
        // row guarantees that the row's parent is the list.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The row (a list's child) that shows text, scrolling the screen's lists until it shows. */
    protected static View row(Activity a, String text) {
        View v = shown(a, text);
        assertNotNull("no row shows \"" + text + "\"", v);
        // Climbs from the text's view up to the direct child of an AdapterView, so the text must
        // be inside a list row.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view showing text, scrolling the screen's lists until it shows; null when none shows it. */
    protected static View shown(Activity a, String text) {
        // First re-lays each list at its current position so its children match the adapter's
        // present data before the plain search.
        for (ListView list : lists(a.getWindow().getDecorView())) {
            scrollTo(list, list.getFirstVisiblePosition());
        }
        View v = findText(a, text);
        for (ListView list : lists(a.getWindow().getDecorView())) {
            // Then steps each list from its top one position at a time and stops at the first hit,
            // leaving the list scrolled there; if nothing is found, every list ends at its last
            // row.
            for (int i = 0; v == null && i < list.getCount(); i++) {
                scrollTo(list, i);
                v = findText(list, text);
            }
        }
        return v;
    }

    /** Scrolls the list so that position is its first row, and lays it out again. */
    protected static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        // setSelection alone only asks for a layout, so measuring and laying out at the current
        // size makes the new rows exist at once for findText.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static List<ListView> lists(View root) {
        List<ListView> found = new ArrayList<>();
        // Only visible lists and groups are searched, and a ListView's own children are not
        // searched for nested lists.
        if (root instanceof ListView && root.getVisibility() == View.VISIBLE) {
            found.add((ListView) root);
        } else if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The text of the view with this id inside parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the right (confirming) button of the confirm dialog the app shows last. */
    protected static void confirmDialog() {
        // Idles first so a dialog that the last action asked for is already shown.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(R.id.dcacf_right_btn).performClick();
        idle();
    }

    /** A finger's tap on the middle of v, sent to its window as a device sends it. */
    protected static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, a 40x20 view at (100,200) in its window is touched at (120,210).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a tap; idleFor(500)
        // then lets delayed work after the tap run.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(500);
    }

    /** Registers an account at the stand-in server and keeps it as the app does after a login. */
    protected static UserInfo login(String name) {
        // Every account gets the fixed password 123456; the name and email are URL-encoded.
        String answer = get("http://app.example/api/Register?username=" + encode(name) + "&password=123456&email="
                + encode(name + "@example.com"));
        // Builds the stored user from the register answer's data alone, with no separate login
        // call and only three fields set.
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        UserInfo user = new UserInfo();
        user.UserID = data.get("UserID").getAsString();
        user.UserName = data.get("UserName").getAsString();
        user.AvatarUrl = data.get("AvatarUrl").getAsString();
        UserInfoManager.getInstance().writeUserInfo(app(), user);
        return user;
    }

    /** A unique name for accounts and texts kept by the stand-in server for the whole run. */
    protected static String unique(String prefix) {
        // The timestamp in base 36 keeps names short; for example, 1000000 becomes "lfls".
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /** An answer of the stand-in server, as any other client of it sees it. */
    protected static String get(String url) {
        return new String(bytes(url), StandardCharsets.UTF_8);
    }

    /** A file or answer of the stand-in server, as its bytes. */
    protected static byte[] bytes(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                // readAllBytes needs Java 9 or later; the connection is disconnected once the body
                // is read.
                return in.readAllBytes();
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            // Carries the URL so a failed test names the request.
            throw new AssertionError(url, e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity start the app asked for, not started; null when none is left. */
    protected static Intent nextStartedActivity() {
        // Each call takes the next recorded start off Robolectric's queue, so a second call
        // returns the one after.
        return shadowOf(app()).getNextStartedActivity();
    }
}
