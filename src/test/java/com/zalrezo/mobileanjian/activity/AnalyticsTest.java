/*
 * Compares MobclickAgent's timed screen and page counts before, during and after MainActivity is
 * shown. Every timer started while the screen shows must be ended by its pause.
 */
package com.zalrezo.mobileanjian.activity;

import static org.junit.Assert.assertEquals;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The screens and pages report their time to the analytics (the Umeng stand-in) while they are shown. */
public class AnalyticsTest extends AppTestCase {

    @Test
    public void theMainScreenAndItsTabsAreTimedUntilPaused() {
        Fixtures.seenGuides();
        // Baselines, since earlier tests in the same JVM may leave counts above zero.
        int screens = MobclickAgent.getTimedScreens(), pages = MobclickAgent.getTimedPages();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int shownScreens = MobclickAgent.getTimedScreens(), shownPages = MobclickAgent.getTimedPages();
        // the Click tab is hidden, not paused; Find and its toolbox are shown
        tap(main.get(), "发现");
        int findPages = MobclickAgent.getTimedPages();
        main.pause();
        int pausedScreens = MobclickAgent.getTimedScreens(), pausedPages = MobclickAgent.getTimedPages();
        main.stop().destroy();

        assertEquals(screens + 1, shownScreens);
        assertEquals(pages + 1, shownPages);
        // Click's page stays timed while hidden, and Find adds two more, so the total is three
        // above the baseline.
        assertEquals(pages + 3, findPages);
        assertEquals(screens, pausedScreens);
        assertEquals(pages, pausedPages);
    }
}
