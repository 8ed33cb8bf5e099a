/*
 * Covers the Click and Record tabs of the main screen: the card for the last-run script, the
 * new-script button and the list button. Each test picks a tab with mainOnTab(), optionally after
 * setting a last-run script through Fixtures, then clicks and inspects the Intent passed to the
 * float service or the activity that starts next. A play or a new script must carry a
 * ScriptTempInfo with the script type and paths, and a new script also carries a MyApp.
 */
package com.zalrezo.mobileanjian.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.activity.MainActivity;
import com.zalrezo.mobileanjian.activity.app.ClickAppScriptActivity;
import com.zalrezo.mobileanjian.activity.app.RecordAppScriptActivity;
import com.zalrezo.mobileanjian.activity.main.MyScriptDetailInfoForUpToDownActivity;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.model.bean.MyApp;
import com.zalrezo.mobileanjian.model.bean.MyAppScript;
import com.zalrezo.mobileanjian.model.bean.ScriptTempInfo;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** The Click and Record tabs' last-script card, new script and list buttons. */
public class ClickAndRecordFragmentTest extends AppTestCase {

    @Before
    public void setUp() {
        Fixtures.clearLastRuns();
        Fixtures.seenGuides();
    }

    /**
     * The call with 0 comes after the tab is shown and before any click, and each test reads the
     * call with 1 after its own click.
     */
    private Activity mainOnTab(String tab) {
        Activity main = startApp();
        tap(main, tab);
        Fixtures.floatServiceStart(0);
        return main;
    }

    /** The last script is shown and run under its file's name (renamed on disk, its .prop still holds the old Name). */
    @Test
    public void clickTabShowsTheLastScriptAndRunsItInTheFloat() {
        // The last argument is the Name written inside the .prop, so the card must take its name
        // from the file, 签到, not from 旧名字.
        File prop = Fixtures.script(new File(PathUtil.getMobileanjianClickPath()), "签到", "101", "旧名字");
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_CLICK, Constants.KEY_SHARE_CLICK, prop);
        Activity main = mainOnTab("点击");

        assertEquals("签到", ((TextView) findView(main, R.id.script_name_tv)).getText().toString());
        findView(main, R.id.imsl_play).performClick();

        Intent start = Fixtures.floatServiceStart(1);
        ScriptTempInfo info = (ScriptTempInfo) start.getSerializableExtra(ScriptTempInfo.class.getName());
        assertEquals(prop.getPath(), info.getPropPath());
        assertEquals(ScriptType.CLICK, info.getmScriptType());
        assertTrue(info.isEdit());
        // The start Intent also carries MainActivity.class under key_home_activity.
        assertEquals(MainActivity.class, start.getSerializableExtra("key_home_activity"));
    }

    @Test
    public void clickTabNewScriptAndList() {
        Activity main = mainOnTab("点击");
        // With no last-run script the card is gone.
        assertEquals(View.GONE, findView(main, R.id.fcar_include).getVisibility());

        findView(main, R.id.fcar_add_and_record_iv).performClick();
        Intent start = Fixtures.floatServiceStart(1);
        ScriptTempInfo info = (ScriptTempInfo) start.getSerializableExtra(ScriptTempInfo.class.getName());
        MyApp myApp = (MyApp) start.getSerializableExtra(MyApp.class.getName());
        // A new script has no .prop path yet; it is filed in the click root under 未分类.
        assertNull(info.getPropPath());
        assertEquals(PathUtil.getMobileanjianClickPath(), info.getCategoryPath());
        assertEquals("未分类", myApp.userName);

        findView(main, R.id.imsl_list).performClick();
        assertTrue(startNext() instanceof ClickAppScriptActivity);
    }

    @Test
    public void recordTabCardOpensTheDetailAndPlayRunsIt() {
        File prop = Fixtures.script(PathUtil.getMobileanjianRecordPath(), "录制一", "202");
        Fixtures.lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_RECORD, Constants.KEY_SHARE_RECORD, prop);
        Activity main = mainOnTab("录制");

        assertNotNull(findText(main, "录制一"));
        // On the Record tab the card opens the up-to-down detail screen, passing a Parcelable
        // MyAppScript with the .prop path.
        findView(main, R.id.imsl_layout).performClick();
        Activity detail = startNext();
        assertTrue(detail instanceof MyScriptDetailInfoForUpToDownActivity);
        assertEquals(prop.getPath(), ((MyAppScript) detail.getIntent()
                .getParcelableExtra(MyAppScript.class.getName())).scriptPath);

        findView(main, R.id.imsl_play).performClick();
        ScriptTempInfo info = (ScriptTempInfo) Fixtures.floatServiceStart(1)
                .getSerializableExtra(ScriptTempInfo.class.getName());
        assertEquals(prop.getPath(), info.getPropPath());
        assertEquals(ScriptType.RECORD, info.getmScriptType());
    }

    @Test
    public void recordTabNewRecordingAndList() {
        Activity main = mainOnTab("录制");
        findView(main, R.id.fcar_add_and_record_iv).performClick();
        ScriptTempInfo info = (ScriptTempInfo) Fixtures.floatServiceStart(1)
                .getSerializableExtra(ScriptTempInfo.class.getName());
        assertEquals(ScriptType.RECORD, info.getmScriptType());
        // A new recording's category path is the record root.
        assertEquals(PathUtil.getMobileanjianRecordPath(), info.getCategoryPath());

        findView(main, R.id.imsl_list).performClick();
        assertTrue(startNext() instanceof RecordAppScriptActivity);
    }
}
