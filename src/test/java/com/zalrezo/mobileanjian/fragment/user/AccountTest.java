/*
 * Drives the account screens through the app's own UI under Robolectric. Each test reaches the
 * login, register or forgot-password screen from the main screen, fills the fields and taps. It
 * then waits for the asynchronous server reply before checking the toast, whether the activity
 * finished, and the user held by UserInfoManager. Accounts are made on the server beforehand with
 * registerOnServer, under names made new by unique(), so runs never clash on an existing user.
 * savedUser reads the user kept in shared preferences, and newProcess empties the manager's
 * singleton so the next getInstance has only that saved copy to go on.
 */
package com.zalrezo.mobileanjian.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.login.LoginToCloudActivity;
import com.zalrezo.mobileanjian.activity.user.CloudScriptActivity;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.UserInfo;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgot password and log out, from the app's start; the input checks; the saved user. */
public class AccountTest extends UserTestCase {

    /** User centre (from the Find tab) → head → login screen. */
    private Activity loginScreen(Activity main) {
        // While nobody is logged in, the user centre shows its login prompt in place of a name;
        // pressing it starts the login activity, which startNext returns.
        press(userCentre(main), "点击登录");
        return startNext();
    }

    private static void logIn(Activity login, String name, String password) {
        type(login, R.id.fl_username_et, name);
        type(login, R.id.fl_pwd_et, password);
        click(login, R.id.fl_login_tv);
    }

    /** Whether the loading spinner (LoadingFragment) has been shown in this test. */
    private static boolean loadingShown() {
        // ShadowDialog keeps every dialog shown since the test began, not only the open one, so a
        // spinner that has already closed still counts; the spinner is recognised by its
        // wait_dialog_iv view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.wait_dialog_iv) != null) {
                return true;
            }
        }
        return false;
    }

    private static int shownResId(ImageView v) {
        // Compares drawables by the resource id Robolectric records when a drawable is built from
        // a resource, so the img_user placeholder can be told apart from a picture loaded later.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String savedUser() {
        // Reads the raw stored value under the key exactly as written: null when nothing was ever
        // saved, an empty string after a log-out, as the tests below assert.
        return app().getSharedPreferences("share_file_name", 0).getString("key_user_info;", null);
    }

    /** A new process: the in-memory user is gone, the saved one is left. */
    private static void newProcess() throws Exception {
        // Nulls the static singleton by reflection, so the next getInstance must build a new
        // manager; this has to run before main() starts the app again. A renamed field fails here
        // with NoSuchFieldException.
        Field instance = UserInfoManager.class.getDeclaredField("mUserInfoManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void registerFromTheLoginScreenAfterReadingTheLicence() {
        String name = unique("b2-");
        Activity login = loginScreen(main());
        tap(login, "注册账号");
        Activity register = startNext();
        // The licence screen opens on top while the register activity stays alive underneath, so
        // typing carries on into register.
        tap(register, "注册即表示同意《用户协议》");
        assertNotNull(findText(startNext(), "用户协议"));
        type(register, R.id.fr_username, name);
        type(register, R.id.fr_pwd, "pw-b2");
        type(register, R.id.fr_safe_email, name + "@mail.example");
        click(register, R.id.fr_register_tv);
        // The register screen finishes only after the server accepts; the toast checked next is
        // the latest one shown.
        waitFor("the registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // the new account logs in
        logIn(login, name, "pw-b2");
        waitFor("the login", login::isFinishing);
        assertEquals(name, UserInfoManager.getInstance().getUserInfo().UserName);
    }

    @Test
    public void logInFromTheUserCentre() throws Exception {
        String name = unique("b1-");
        registerOnServer(name, "pw-b1");
        Activity main = main();
        Activity centre = userCentre(main);
        press(centre, "点击登录");
        Activity login = startNext();
        logIn(login, name, "pw-b1");
        waitFor("the login", login::isFinishing);
        assertEquals(name, UserInfoManager.getInstance().getUserInfo().UserName);
        // A non-null value proves the login wrote the user to preferences, not just to memory.
        assertNotNull(savedUser());
        assertNotNull(findText(centre, name));
        assertNotNull(findText(centre, "退出登录"));
        // The favourite count comes from a separate request after the login, so it is waited for;
        // a new account has none.
        waitFor("the favourite count", () -> findText(centre, "0个") != null);
        tap(main, "我的");
        // script_tips_tv is visible on the My-scripts tab while logged in, the opposite of the
        // GONE checked after a log-out.
        assertEquals(View.VISIBLE, main.findViewById(R.id.script_tips_tv).getVisibility());
    }

    @Test
    public void logInToReachTheCloudGoesOnToTheCloud() throws Exception {
        String name = unique("b1c-");
        registerOnServer(name, "pw-b1c");
        Activity main = main();
        tap(main, "我的");
        // Pressed while logged out, the add-cloud button opens LoginToCloudActivity instead of the
        // cloud list.
        click(main, R.id.abmsl_add_cloud_ib);
        Activity login = startNext();
        assertTrue(login instanceof LoginToCloudActivity);
        logIn(login, name, "pw-b1c");
        waitFor("the login", login::isFinishing);
        // After this login the next activity started on the application is the cloud screen, not a
        // return to the main screen.
        assertEquals(CloudScriptActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordMailsANewOne() throws Exception {
        String name = unique("b3-");
        registerOnServer(name, "pw-b3");
        Activity login = loginScreen(main());
        tap(login, "忘记密码");
        Activity forget = startNext();
        type(forget, R.id.ffp_username_et, name);
        type(forget, R.id.forget_et, name + "@mail.example");
        tap(forget, "提交");
        // The back-to-login button appears only once the reset was accepted, so its text is what
        // the test waits for.
        waitFor("the reset", () -> findText(forget, "返回登录") != null);
        assertNotNull(findText(forget, "重置密码的邮件已发送到 " + name + "@mail.example，请查收"));
        // The last mail the server recorded starts with the address, a colon, the user name and a
        // space; the rest is left unchecked.
        assertTrue(server.sentMails().get(server.sentMails().size() - 1).startsWith(name + "@mail.example: " + name + " "));
        tap(forget, "返回登录");
        assertTrue(forget.isFinishing());
    }

    /** (Logged in as the last start left it: the login itself is logInFromTheUserCentre.) */
    @Test
    public void logOutClearsTheUserInTheTabs() throws Exception {
        // Writes the registered user straight into the manager, skipping the login screen, so the
        // app starts already logged in.
        UserInfoManager.getInstance().writeUserInfo(app(), registerOnServer(unique("b5-"), "pw-b5"));
        Activity main = main();
        Activity centre = userCentre(main);
        tap(main, "我的");
        ImageView findAvatar = (ImageView) main.findViewById(R.id.abff_head_icon);
        ImageView scriptsAvatar = (ImageView) main.findViewById(R.id.abmsl_head_icon);
        // Both avatars start as the img_user placeholder and change once the user's picture loads;
        // waiting for that makes the later img_user checks prove that the log-out reset them.
        waitFor("the avatars", () -> shownResId(findAvatar) != R.drawable.img_user && shownResId(scriptsAvatar) != R.drawable.img_user);

        press(centre, "退出登录");
        assertFalse(UserInfoManager.getInstance().isLogin());
        // After a log-out the key holds an empty string rather than being removed.
        assertEquals("", savedUser());
        assertNotNull(findText(centre, "点击登录"));
        assertEquals(R.drawable.img_user, shownResId(findAvatar));
        assertEquals(R.drawable.img_user, shownResId(scriptsAvatar));
        assertEquals(View.GONE, main.findViewById(R.id.script_tips_tv).getVisibility());
    }

    // ---- the input checks, the login's branches, the saved user ----

    @Test
    public void emptyPasswordSendsNothing() {
        Activity login = loginScreen(main());
        type(login, R.id.fl_username_et, "someone");
        click(login, R.id.fl_login_tv);
        // With the password left empty the form check stops before any request: no spinner was
        // ever shown and the screen stays open.
        assertFalse(loadingShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() throws Exception {
        String name = unique("b1w-");
        registerOnServer(name, "pw-right");
        Activity login = loginScreen(main());
        logIn(login, name, "pw-wrong");
        // Here the spinner shows, proving the request went out, unlike in
        // emptyPasswordSendsNothing.
        assertTrue(loadingShown());
        waitFor("the refusal", () -> ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void mismatchedMailIsRefusedByTheServer() throws Exception {
        String name = unique("b3w-");
        registerOnServer(name, "pw-b3w");
        Activity login = loginScreen(main());
        tap(login, "忘记密码");
        Activity forget = startNext();
        type(forget, R.id.ffp_username_et, name);
        type(forget, R.id.forget_et, "other@mail.example");
        tap(forget, "提交");
        waitFor("the refusal", () -> ShadowToast.showedToast("用户名与邮箱不匹配"));
        // The submit button is still there, so the form never switched to its success state.
        assertNotNull(findText(forget, "提交"));
    }

    /** The saved user, all it holds, is read back by the next start; after a log-out the next start has none. */
    @Test
    public void savedUserIsReadBackByTheStartUntilLogOut() throws Exception {
        // Each field gets a value other than its default, so any field lost on the way through
        // preferences fails its check.
        UserInfo user = new UserInfo();
        user.UserID = "42";
        user.UserName = unique("saved-");
        user.AvatarUrl = "http://api.host.example/files/avatar.png";
        user.CanPost = 1;
        UserInfoManager.getInstance().writeUserInfo(app(), user);
        // Drops the in-memory user, so the checks below can pass only if the app's start read the
        // saved one back.
        newProcess();
        Activity centre = userCentre(main());
        UserInfo read = UserInfoManager.getInstance().getUserInfo();
        assertEquals(user.UserID, read.UserID);
        assertEquals(user.UserName, read.UserName);
        assertEquals(user.AvatarUrl, read.AvatarUrl);
        assertEquals(1, read.CanPost);
        assertNotNull(findText(centre, user.UserName));

        press(centre, "退出登录");
        // A second new process after the log-out; the start then finds no saved user, so isLogin
        // is false.
        newProcess();
        main();
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
