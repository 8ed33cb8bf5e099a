/*
 * Records a script with the float recorder and checks what is saved. startRecording goes from the
 * Record tab's add button to a started service and taps record on its panel; MqAgent.recordTap
 * feeds taps to the recording. The small recorder's centre button ends the recording: it saves a
 * GBK JSON prop of type RECORD, plus a .mq of Tap and Delay lines under the same name, then opens
 * the recording's run panel. The second test shows that destroying the service mid-recording still
 * writes the .mq.
 */
package com.zalrezo.mobileanjian.view.floatview.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.FloatControlRecordView;
import com.zalrezo.mobileanjian.view.floatview.FloatControlSmallRecordView;
import com.zalrezo.mobileanjian.view.floatview.FloatRecordTimeView;
import com.zalrezo.mobileanjian.view.floatview.FloatTestCase;
import com.zalrezo.mobileanjian.view.floatview.run.FloatControlRunRecordView;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

/** Recording a script with the float recorder. */
public class ScriptRecordHelpTest extends FloatTestCase {
    /**
     * Kept so the second test can stop the very service the recording runs in.
     */
    private ServiceController<FloatService> mService;

    @Before
    public void suSession() {
        // Set before every test here; FloatTestCase's stopFloat clears it afterwards.
        System.setProperty("suplus.session", "true");
    }

    /** From the Record tab's "+": the recorder's panel, recording started. */
    private void startRecording() {
        Activity main = main();
        tap(main, "录制");
        shown(main, R.id.fcar_add_and_record_iv).performClick();
        mService = startFloat(FloatService.VALUE_START_SCRIPT);
        tapIn(window(FloatControlRecordView.class), "录制");
    }

    private static File recorded() {
        File[] props = new File(PathUtil.getMobileanjianRecordPath()).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Saved recordings are named "新建脚本(" … ".prop"; freshFloat emptied the folder, so
                // exactly one file means exactly this test's recording.
                return name.startsWith("新建脚本(") && name.endsWith(".prop");
            }
        });
        assertEquals(1, props.length);
        return props[0];
    }

    private static String lastRecordRun() throws IOException {
        Properties properties = new Properties();
        // The file named by KEY_SHARE_NEW_RUN_LIST_RECORD is read as a Properties file whose
        // KEY_SHARE_RECORD entry holds the path of the last recording run.
        FileInputStream in = new FileInputStream(Constants.KEY_SHARE_NEW_RUN_LIST_RECORD);
        properties.load(in);
        in.close();
        return properties.getProperty(Constants.KEY_SHARE_RECORD);
    }

    @Test
    public void aRecordingIsSavedAsARecordScriptThatRuns() throws Exception {
        startRecording();
        FloatRecordTimeView timer = window(FloatRecordTimeView.class);
        TextView time = (TextView) timer.getChildAt(0);
        assertEquals("00:00:00", time.getText().toString());
        // Advances the scheduler by two seconds, so the timer's text goes from 00:00:00 to
        // 00:00:02.
        idleFor(2000);
        assertEquals("00:00:02", time.getText().toString());
        // Each call adds a Tap at (x, y) followed by a Delay of the third argument, e.g. (10, 20,
        // 300) gives "Tap 10 , 20" then "Delay 300".
        MqAgent.getInstance().recordTap(10, 20, 300);
        MqAgent.getInstance().recordTap(30, 40, 400);

        window(FloatControlSmallRecordView.class).findViewById(R.id.float_control_child_center_open_iv).performClick();
        idle();

        assertNull(window(FloatRecordTimeView.class));
        File prop = recorded();
        JSONObject json = new JSONObject(FileUtils.readFileToString(prop, "GBK"));
        assertEquals("RECORD", json.getString("type"));
        // The .mq sits beside the prop under the same base name and is read as UTF-8, while the
        // prop is read as GBK.
        String mq = FileUtils.readFileToString(new File(prop.getPath().replace(".prop", ".mq")), "UTF-8");
        assertEquals(Arrays.asList("Tap 10 , 20", "Delay 300", "Tap 30 , 40", "Delay 400"),
                Arrays.asList(mq.trim().split("\\s*\n\\s*")));

        // the recording's run panel: its first run asks for the loop settings first
        FloatControlRunRecordView panel = window(FloatControlRunRecordView.class);
        tapIn(panel, "运行");
        // The first run only opens the loop settings; confirming them is needed before the second
        // tap actually runs.
        Fixtures.dialog().findViewById(R.id.p_sure_btn).performClick();
        tapIn(panel, "运行");
        idleFor(3000);
        waitForTheEnd();
        assertEquals(Arrays.asList("Tap 10 , 20", "Delay 300", "Tap 30 , 40", "Delay 400"), steps());
        // Running the recording makes its prop the last recording run.
        assertEquals(prop.getPath(), lastRecordRun());
    }

    @Test
    public void aRecordingStillGoingWhenTheFloatClosesIsSaved() throws Exception {
        startRecording();
        MqAgent.getInstance().recordTap(50, 60, 100);

        // Destroying the service is all it takes to save the recording still going.
        stop(mService);

        assertEquals("Tap 50 , 60\nDelay 100", FileUtils.readFileToString(
                new File(recorded().getPath().replace(".prop", ".mq")), "UTF-8").trim());
    }
}
