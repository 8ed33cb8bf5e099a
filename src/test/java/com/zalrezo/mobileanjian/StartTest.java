/*
 * Tests app starts through startApp. The first start prepares the database, last-run files and
 * script folders, then lands on the guide. Finishing the guide sets key_launch_guide and opens
 * MainActivity, which later starts reach directly. A start after an abnormal exit zeroes a float
 * click count below two.
 */
package com.zalrezo.mobileanjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.zalrezo.mobileanjian.activity.LaunchGuideActivity;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.db.DatabaseHelper;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.util.SharepreferenceUtil;

import java.io.File;

import org.junit.Test;

/**
 * From the launcher through the splash's preset task to the first-run guide, and from the guide
 * to the main screen; later starts skip the guide.
 */
public class StartTest extends AppTestCase {

    @Test
    public void firstStartPreparesStorageAndShowsTheGuide() {
        // Only the path is built. The test later checks that nothing is there after the start.
        File notClassified = new File(PathUtil.getMobileAnjianScriptPath("未分类"));
        // nanoTime makes the folder name unique. No folder is ever created for it, so the row
        // points at nothing.
        MyApp gone = new MyApp(new File(PathUtil.getMobileanjianClickPath(), "gone-" + System.nanoTime()).getPath(), "gone");
        gone.type = ScriptType.CLICK;
        // Inserted before the start, so only the start's own cleanup can remove it.
        new MyAppDao(app()).insertOrUpdate(gone);

        Activity next = startApp();

        assertTrue(next.getClass().getName(), next instanceof LaunchGuideActivity);
        assertTrue(new File(DatabaseHelper.DATABASE_NAME).isFile());
        assertTrue(new File(Constants.KEY_SHARE_NEW_RUN_LIST_CLICK).isFile());
        assertTrue(new File(Constants.KEY_SHARE_NEW_RUN_LIST_RECORD).isFile());
        assertTrue(new File(PathUtil.getMobileAnjianPath(), "su_reboot_key_path.txt").isFile());
        assertFalse("Script/未分类 is removed", notClassified.exists());
        // a folder row whose folder is gone is dropped
        assertFalse(new MyAppDao(app()).queryMyAppsForType(ScriptType.CLICK).contains(gone));
    }

    @Test
    public void theGuidesButtonOpensTheMainScreenAndLaterStartsSkipTheGuide() {
        LaunchGuideActivity guide = (LaunchGuideActivity) startApp();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vvst_vp);
        // Moves to the last guide page, where the button is then looked for, and idles so the page
        // is laid out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();

        tap(guide, "立即体验");

        assertTrue(guide.isFinishing());
        // The flag saved on leaving the guide. The second startApp below depends on it to skip the
        // guide.
        assertTrue(SharepreferenceUtil.getSharePreBoolean(app(), "share_file_name", "key_launch_guide", false));
        Activity main = startNext();
        assertTrue(main.getClass().getName(), main instanceof MainActivity);

        Activity later = startApp();
        assertTrue(later.getClass().getName(), later instanceof MainActivity);
    }

    @Test
    public void afterAnAbnormalExitAFloatClickCountBelowTwoIsReset() {
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_launch_guide", true);
        // The value 1 is below two. With key_is_nomal_exit not set by this test, the start resets
        // it to 0.
        SharepreferenceUtil.putSharePreInt(app(), "share_file_name", "eky_float_click_gui_int", 1);
        startApp();
        assertEquals(0, SharepreferenceUtil.getSharePreInt(app(), "share_file_name", "eky_float_click_gui_int", -1));

        SharepreferenceUtil.putSharePreInt(app(), "share_file_name", "eky_float_click_gui_int", 1);
        // With the last exit marked normal, the count is kept, so 1 survives this start.
        SharepreferenceUtil.putSharePreBoolean(app(), "share_file_name", "key_is_nomal_exit", true);
        startApp();
        assertEquals(1, SharepreferenceUtil.getSharePreInt(app(), "share_file_name", "eky_float_click_gui_int", -1));
    }
}
