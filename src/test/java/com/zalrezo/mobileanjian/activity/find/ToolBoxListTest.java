/*
 * Drives the toolbox's recommendation list from the app's start through FindTestCase's helpers.
 * Each test finds a view by id or a row by its text, acts on it, and then passes next a text for
 * the screen that opens. The three paths are the banner, paging at the list's end, and search.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.view.FindViewpagerTabView;

import org.junit.Test;

/** The toolbox's recommendation list with its banner, paged, and searching it by hot word and keyword. */
public class ToolBoxListTest extends FindTestCase {

    @Test
    public void recommendListShowsTheBannerWhoseAdOpensItsGame() {
        Activity main = startToolBox();
        FindViewpagerTabView banner = (FindViewpagerTabView) row(main, "天天跑酷 一键连跑");
        ViewPager pager = (ViewPager) banner.findViewById(R.id.vfvt_viewpager);
        // The banner's pager holds exactly two ads.
        assertEquals(2, pager.getAdapter().getCount());

        // Passing false jumps straight to the second page without a smooth scroll, and idle lets
        // the banner update its title before it is read.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("宝石消除 自动连消", text(banner, R.id.vfvt_title));
        // The touch opens the ad now on screen, which is the second one, so the description
        // expected belongs to that game.
        touch(banner);
        next("三消益智游戏，脚本帮你自动点宝石。");
    }

    @Test
    public void recommendListLoadsItsNextPageAtTheEndAndStopsAfterTheLast() {
        Activity main = startToolBox();
        ListView list = (ListView) main.findViewById(R.id.comm_refresh_lv);
        // Only data rows are counted: headers and footers are subtracted from the adapter's count,
        // and the first page holds ten rows.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        scrollTo(list, list.getCount() - 1);
        // Ten rows from the first page plus two from the second make 12. A footer left in place
        // would add one to the count, so this also waits for it to go.
        waitFor("the second page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 12);
        assertEquals("the last page takes the loading footer away", 0, list.getFooterViewsCount());
        tapRow(main, "切水果");
        next("划动屏幕切开飞起的水果。");
    }

    @Test
    public void searchFindsToolsByHotWordAndByKeyword() {
        Activity main = startToolBox();
        main.findViewById(R.id.ffb_search_layout).performClick();
        Activity search = next("自动点击");

        tap(search, "自动点击");
        waitFor("the hot word's result", () -> findText(search, "常用工具") != null);
        // Tapping a hot word runs its search at once, hides the hot-word panel and puts the word
        // into the search field.
        assertEquals(View.GONE, search.findViewById(R.id.fragment_find_search_hotword).getVisibility());
        assertEquals("自动点击", text(search.getWindow().getDecorView(), R.id.fragment_find_search_et));
        // The result holds only the hot word's tools.
        assertNull(findText(search, "天天跑酷"));

        ((EditText) search.findViewById(R.id.fragment_find_search_et)).setText("跑酷");
        search.findViewById(R.id.fragment_find_search_search).performClick();
        waitFor("the keyword's result", () -> findText(search, "天天跑酷") != null);
        // The keyword's result replaces the hot word's result rather than being added to it.
        assertNull(findText(search, "常用工具"));
        tapRow(search, "天天跑酷");
        next("跑酷连跳");
    }
}
