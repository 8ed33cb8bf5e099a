/*
 * Exercises MainActivity reached through startApp with the guide flag set before each test. It
 * checks which tab fragment shows after button taps, after a restart and after rotations. It
 * checks that EventBus events hide and show the bottom bar. It checks the double-Back exit, which
 * also cancels queued downloads.
 */
package com.zalrezo.mobileanjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.fragment.FindFragment;
import com.zalrezo.mobileanjian.event.Event;
import com.zalrezo.mobileanjian.fragment.main.ClickFragment;
import com.zalrezo.mobileanjian.fragment.main.RecordFragment;
import com.zalrezo.mobileanjian.fragment.main.UserFragment;
import com.zalrezo.util.SharepreferenceUtil;
import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.kernel.BaseDownloadInfo;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's four tabs, the Find red dot, the bottom bar, and leaving
 * with Back twice.
 */
public class MainActivityTest extends AppTestCase {

    @Before
    public void guideSeen() {
        // Set before every test, so startApp lands on MainActivity rather than the guide.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
    }

    private static boolean shows(MainActivity main, Class<? extends Fragment> tab) {
        // Each tab is looked up by its class name as fragment tag. It counts as shown only when
        // present, resumed and visible, so a hidden tab gives false.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
        return f != null && f.isResumed() && f.isVisible();
    }

    @Test
    public void theFirstMainScreenOpensOnClickWithTheFindRedDotUntilFindIsOpened() {
        MainActivity main = (MainActivity) startApp();
        View redPoint = main.findViewById(R.id.am_find_new_red_iv);

        assertTrue(shows(main, ClickFragment.class));
        assertEquals(View.VISIBLE, redPoint.getVisibility());

        tap(main, "发现");
        assertTrue(shows(main, FindFragment.class));
        assertEquals(View.GONE, redPoint.getVisibility());
    }

    @Test
    public void theTabsSwitchByTheirButtonsAndTheLastOneIsKeptForTheNextStart() {
        MainActivity main = (MainActivity) startApp();

        tap(main, "录制");
        assertTrue(shows(main, RecordFragment.class));
        assertFalse(shows(main, ClickFragment.class));
        tap(main, "发现");
        assertTrue(shows(main, FindFragment.class));
        tap(main, "点击");
        assertTrue(shows(main, ClickFragment.class));
        tap(main, "我的");
        assertTrue(shows(main, UserFragment.class));

        // A second launch in the same test. The User tab chosen last is expected to open again.
        MainActivity later = (MainActivity) startApp();
        assertTrue(shows(later, UserFragment.class));
    }

    @Test
    public void theTabsStillSwitchAfterTwoRotations() {
        MainActivity main = (MainActivity) startApp();
        tap(main, "发现");
        // Two recreates in a row check that the restored fragments still answer the tab buttons
        // after more than one restore.
        main = recreate(recreate(main));
        assertTrue(shows(main, FindFragment.class));

        tap(main, "点击");
        assertTrue(shows(main, ClickFragment.class));
        // Find must also stop showing, so no fragment from before the rotations stays visible.
        assertFalse(shows(main, FindFragment.class));
    }

    @Test
    public void mainActivityEventHidesAndShowsTheBottomBar() {
        MainActivity main = (MainActivity) startApp();
        View bottom = main.findViewById(R.id.am_bottom_layout);

        // The assertions right after each post rely on the subscriber having run before post
        // returns.
        EventBus.getDefault().post(new Event.MainActivityEvent(false));
        assertEquals(View.GONE, bottom.getVisibility());
        EventBus.getDefault().post(new Event.MainActivityEvent(true));
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void backTwiceLeavesAndCancelsTheDownloads_aTouchBetweenDisarms() {
        MainActivity main = (MainActivity) startApp();
        BaseDownloadInfo download = new BaseDownloadInfo();
        // nanoTime makes the URL unique, so the task can't be confused with one left by an earlier
        // test.
        download.setUrl("http://help.download.example/files/exit-" + System.nanoTime() + ".apk");
        download.setSaveDir(app().getCacheDir().getPath());
        download.setSaveName("exit.apk");
        BaseDownloadOperate.addNewDownloadTask(app(), download);

        // The first Back only arms the exit and shows the toast.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        long now = SystemClock.uptimeMillis();
        // A touch between presses disarms, so the next Back only arms again.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // This Back follows an armed press with no touch between, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(SharepreferenceUtil.getSharePreBoolean(app(), "share_file_name", "key_is_nomal_exit", false));
        // Cancellation is waited for in real time. It is complete once no download info remains
        // for the URL.
        waitFor("the download to be cancelled", () -> BaseDownloadOperate.getDownloadInfo(app(), download.getUrl()) == null);
    }
}
