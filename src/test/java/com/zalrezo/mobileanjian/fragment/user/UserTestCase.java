/*
 * Base class for the user screen tests. It makes accounts on the server and calls the API in the
 * same form as the app's requests. Its main() starts the app with the first-run guides already
 * marked as seen. Smaller helpers reach the user centre, click and type. logOut runs after every
 * test and clears the saved user, so no test starts logged in because of an earlier one.
 */
package com.zalrezo.mobileanjian.fragment.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.LoginResultInfo;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;

/** The user screens' tests: the main screen as on a later start, the way to the user centre, typing and tapping. */
public abstract class UserTestCase extends AppTestCase {

    @After
    public void logOut() {
        UserInfoManager.getInstance().clearShareUserInfo();
    }

    protected static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** Calls the stand-in server the way the app does (GET /api/name?query); returns the answer. */
    protected static String callServer(String host, String name, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder("http://" + host + "/api/" + name + "?");
        // Arguments are key, value pairs, and an odd count throws on the missing value; each value
        // is URL-encoded and a trailing & stays, so ("userid","7","bbsid","1") gives
        // /api/AddFavorite?userid=7&bbsid=1&.
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            // Reads the whole reply body as UTF-8 text; the stream is closed even if reading
            // fails.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** An account made on the server beforehand (mail name@mail.example); the server's user. */
    protected static UserInfo registerOnServer(String name, String password) throws Exception {
        String answer = callServer("app.example", "Register", "username", name, "password", password, "email", name + "@mail.example");
        // Parses the reply as a LoginResultInfo and returns its data, the user the server created,
        // id included.
        return new Gson().fromJson(answer, LoginResultInfo.class).data;
    }

    /** The main screen, as on a later start (the launch guide and the My-scripts guide seen). */
    protected Activity main() {
        // Both flags mark a guide as seen, so startApp lands on the main screen rather than a
        // guide.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_share_main_guide_user", true);
        return startApp();
    }

    /** Main screen → Find tab → avatar → user centre. */
    protected Activity userCentre(Activity main) {
        tap(main, "发现");
        click(main, R.id.abff_head_icon);
        return startNext();
    }

    /** Taps the view with this id (a picture, or a button whose word is also the screen's title). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Types into an EditText, or into the one a TelView / PwdView / EmailView holds. */
    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        ((EditText) (v instanceof EditText ? v : ((ViewGroup) v).getChildAt(0))).setText(text);
    }
}
