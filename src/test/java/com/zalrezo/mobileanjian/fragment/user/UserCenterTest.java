/*
 * Checks the user centre and the pages it leads to, each reached from the main screen through the
 * My-scripts head icon. The counts test draws on two sources. The download count comes from the
 * local ScriptListDao, which the test raises by two and restores in a finally block. The favourite
 * count and the update check come from the server and are waited for. Settings, feedback and about
 * are opened by pressing the centre's rows; the how-to guides come from the first row of the
 * My-scripts list.
 */
package com.zalrezo.mobileanjian.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.ScriptList;
import com.zalrezo.mobileanjian.db.dao.ScriptListDao;
import com.zalrezo.mobileanjian.manager.UserInfoManager;
import com.zalrezo.mobileanjian.model.response.UserInfo;
import com.zalrezo.mobileanjian.view.floatview.help.PreferenceHelp;
import com.zalrezo.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user centre, settings, feedback, about and the how-to-write guides, from the app's start. */
public class UserCenterTest extends UserTestCase {

    /** Main screen → My-scripts tab → head icon → user centre. */
    private Activity userCentreFromMyScripts(Activity main) {
        tap(main, "我的");
        click(main, R.id.abmsl_head_icon);
        return startNext();
    }

    @Test
    public void userCentreShowsTheUserAndTheCounts() throws Exception {
        String name = unique("b4-");
        UserInfo user = registerOnServer(name, "pw-b4");
        // Adds one favourite on the server, so the centre must show 1个 once its request returns.
        callServer("api.host.example", "AddFavorite", "userid", user.UserID, "bbsid", "1");
        UserInfoManager.getInstance().writeUserInfo(app(), user);
        Activity main = main();
        ScriptListDao dao = new ScriptListDao(app());
        // Counts the rows first because the database keeps rows from earlier tests; the expected
        // number is this count plus two.
        long downloads = dao.getCount();
        List<ScriptList> added = new ArrayList<>();
        // Two distinct ids, so insertOrUpdate adds two rows rather than replacing one.
        for (long id : new long[] {-4001, -4002}) {
            ScriptList downloaded = new ScriptList();
            downloaded.setScriptID(id);
            dao.insertOrUpdate(downloaded);
            added.add(downloaded);
        }
        try {
            Activity centre = userCentreFromMyScripts(main);
            assertNotNull(findText(centre, name));
            // Read at once without waiting, as the download count is local; for example 5 rows
            // before gives 7个.
            assertEquals((downloads + 2) + "个", content(centre, R.id.fuc_downtool_include));
            waitFor("the favourite count", () -> "1个".equals(content(centre, R.id.fuc_my_collect_include)));
            // The update check also answers later; its row then reads 发现新版本 and shows its red
            // point.
            waitFor("the update check", () -> "发现新版本".equals(content(centre, R.id.fuc_check_update_include)));
            View checkUpdate = centre.findViewById(R.id.fuc_check_update_include);
            assertEquals(View.VISIBLE, checkUpdate.findViewById(R.id.iucl_red_point).getVisibility());
            press(centre, "发现新版本");
            // The update dialog is a child fragment of the centre's first fragment, found by its
            // tag.
            Fragment centreFragment = ((FragmentActivity) centre).getSupportFragmentManager().getFragments().get(0);
            assertNotNull(centreFragment.getChildFragmentManager().findFragmentByTag("UpdateVersionDialogFragment"));
        } finally {
            // the database outlives the test
            for (ScriptList downloaded : added) {
                // Deletes exactly the added rows, even after a failed assertion, so later tests
                // see the original count.
                dao.delete(downloaded);
            }
        }
    }

    /** The right-hand text of one of the user centre's rows. */
    private static String content(Activity centre, int row) {
        // Each row is an include holding its own iucl_content_tv, so the row id picks the include
        // before the text view is looked up.
        return ((TextView) centre.findViewById(row).findViewById(R.id.iucl_content_tv)).getText().toString();
    }

    @Test
    public void favouriteCountRefusedByTheServerShowsItsMessage() {
        UserInfo unknown = new UserInfo();
        // An id the server does not accept, so the favourite request is refused, its message is
        // toasted and the count stays empty.
        unknown.UserID = "-1";
        unknown.UserName = unique("gone-");
        UserInfoManager.getInstance().writeUserInfo(app(), unknown);
        Activity centre = userCentreFromMyScripts(main());
        waitFor("the refusal", () -> ShadowToast.showedToast("请先登录"));
        assertEquals("", content(centre, R.id.fuc_my_collect_include));
    }

    @Test
    public void settingsSwitchWhatTheScriptRunReads() {
        press(userCentreFromMyScripts(main()), "设置");
        Activity settings = startNext();
        int[] switches = {R.id.fs_float_open_sw, R.id.fs_hot_key_sw, R.id.fs_vibrator_sw, R.id.fs_call_close_script_sw};
        // Every switch starts on, and one click turns each one off.
        for (int id : switches) {
            CompoundButton sw = (CompoundButton) settings.findViewById(id);
            assertTrue(sw.isChecked());
            sw.performClick();
        }
        // PreferenceHelp reads the same values the script run uses, proving the switches wrote
        // them through straight away.
        assertFalse(PreferenceHelp.isOpenFloat(app()));
        assertFalse(PreferenceHelp.isHotKey(app()));
        assertFalse(PreferenceHelp.isVibrator(app()));
        assertFalse(PreferenceHelp.isCallCloseScript(app()));
        // shown as saved when the page is opened again
        settings.finish();
        // A new instance of the same settings class must show the saved off state.
        Activity again = start(new Intent(app(), settings.getClass()));
        for (int id : switches) {
            assertFalse(((CompoundButton) again.findViewById(id)).isChecked());
        }
    }

    @Test
    public void feedbackIsSentWithTheContact() {
        press(userCentreFromMyScripts(main()), "意见反馈");
        Activity feedback = startNext();
        type(feedback, R.id.feed_content_et, "录制时希望能暂停");
        // The counter shows how many of 140 characters remain: the 8 typed leave 132.
        assertNotNull(findText(feedback, String.valueOf(140 - "录制时希望能暂停".length())));
        type(feedback, R.id.feed_contact_tv, "me@mail.example");
        tap(feedback, "提交");
        assertEquals("反馈成功，谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionName() {
        press(userCentreFromMyScripts(main()), "关于");
        assertNotNull(findText(startNext(), "版本 3.0.2"));
    }

    @Test
    public void howToWriteGuidesShowTheirPages() {
        Activity main = main();
        tap(main, "我的");
        ListView scripts = (ListView) main.findViewById(R.id.fmu_lv);
        // The list fills asynchronously; the how-to row is its first child, clicked below at
        // position 0.
        waitFor("the script folders", () -> scripts.getChildCount() > 0);
        assertNotNull(findText(scripts, "如何写脚本"));
        scripts.performItemClick(scripts.getChildAt(0), 0, 0);
        Activity howTo = startNext();
        // Opening the guide list stores key_red_point as true.
        assertTrue(SharepreferenceUtil.getSharePreBoolean(app(), "share_file_name", "key_red_point", false));
        press(howTo, "电脑端编写脚本");
        assertGuide(startNext(), R.drawable.bg_cp_guide_1);
        press(howTo, "手机端编写脚本");
        assertGuide(startNext(), R.drawable.bg_guide_1);
    }

    /** Five pictures and the closing page, the first picture shown first. */
    private static void assertGuide(Activity guide, int firstPicture) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vvst_vp);
        // Six pages in total: five pictures and the closing page.
        assertEquals(6, pager.getAdapter().getCount());
        ImageView first = (ImageView) pager.getChildAt(0);
        assertEquals(firstPicture, shadowOf(first.getDrawable()).getCreatedFromResId());
    }
}
