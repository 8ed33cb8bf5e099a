/*
 * Static helpers with three jobs. They write script fixtures in the app's storage formats. They
 * reset records that outlive a test: last-run files, folder rows and guide flags. They drive list
 * views and dialogs on the main looper. The list helpers all go through rows, which first advances
 * the looper so the current layout is seen. click, longPress, dialog and enter idle afterwards, so
 * the app's response has run before the caller asserts.
 */
package com.zalrezo.mobileanjian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.constants.Constants;
import com.zalrezo.mobileanjian.db.dao.MyAppDao;
import com.zalrezo.mobileanjian.view.floatview.enums.ScriptType;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.util.SharepreferenceUtil;

import org.apache.commons.io.FileUtils;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Scripts and folders in the app's storage, made the way the app stores them: a script is
 * "name(id).prop" (GBK JSON with "Name" and "id") plus "name(id).mq" (click-script text); and the
 * taps the script screens' lists and dialogs take.
 */
public final class Fixtures {
    /**
     * The same two-line click script written into every fixture's .mq file.
     */
    public static final String MQ = "Tap 100 , 200\nDelay 500\n";

    private Fixtures() {
    }

    /** Writes name(id).prop and name(id).mq in dir; returns the .prop file. */
    public static File script(String dir, String name, String id) {
        // Here the .prop's Name equals the file name. The four-argument form lets them differ.
        return script(new File(dir), name, id, name);
    }

    /** As above, with the "Name" inside the .prop given apart from the file name. */
    public static File script(File dir, String fileName, String id, String propName) {
        // Name "demo" with id "3" gives demo(3).prop, paired with demo(3).mq in the same folder.
        File prop = new File(dir, fileName + "(" + id + ").prop");
        try {
            // The .prop is written in GBK and the .mq in UTF-8.
            FileUtils.writeStringToFile(prop, "{\"Name\":\"" + propName + "\",\"id\":\"" + id + "\"}", "GBK");
            FileUtils.writeStringToFile(new File(dir, fileName + "(" + id + ").mq"), MQ, "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return prop;
    }

    /** Stores prop as the last script run of a type (the file the app keeps it in). */
    public static void lastRun(String runListFile, String key, File prop) {
        Properties properties = new Properties();
        // A null prop still stores the key, with an empty value.
        properties.setProperty(key, prop == null ? "" : prop.getPath());
        try {
            File file = new File(runListFile);
            // Missing parent folders are created first. The file is then rewritten whole, so this
            // key is the only one left in it.
            file.getParentFile().mkdirs();
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            properties.store(out, null);
            out.close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clears the last-run records of every type (they live beside the first test's storage). */
    public static void clearLastRuns() {
        // Each script type has its own file and key, and all three are reset so no earlier test's
        // script counts as last run.
        lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_CLICK, Constants.KEY_SHARE_CLICK, null);
        lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_RECORD, Constants.KEY_SHARE_RECORD, null);
        lastRun(Constants.KEY_SHARE_NEW_RUN_LIST_MY_SCRIPT, Constants.KEY_SHARE_MY_SCRIPT, null);
    }

    /**
     * Forgets the folder rows earlier tests stored (the database lives beside the first test's
     * storage, and earlier tests' folders stay on disk), keeping the fixed rows.
     */
    public static void clearFolderRows() {
        MyAppDao dao = new MyAppDao(AppTestCase.app());
        dao.deteMyAppForName();
        // Both script types' rows go, so a folder from an earlier test cannot reappear in this
        // test's lists.
        dao.deleteMyAppsForScripType(ScriptType.CLICK);
        dao.deleteMyAppsForScripType(ScriptType.RECORD);
    }

    /** The launch guide and the main tabs' guides already seen. */
    public static void seenGuides() {
        for (String key : new String[]{"key_launch_guide", "key_share_main_guide_click",
                "key_share_main_guide_record", "key_share_main_guide_user"}) {
            // The same file and keys that StartTest checks the app sets, so the screens open past
            // their guides.
            SharepreferenceUtil.putSharePreBoolean(AppTestCase.app(), "share_file_name", key, true);
        }
    }

    /** The last start of the float service with this flag that the app asked for, or null. */
    public static Intent floatServiceStart(int flag) {
        Intent found = null;
        Intent next;
        // Drains the whole started-service queue and keeps the last match. Other starts are
        // consumed too, so a later call sees only newer requests.
        while ((next = shadowOf(AppTestCase.app()).getNextStartedService()) != null) {
            if (FloatService.class.getName().equals(next.getComponent().getClassName())
                    && next.getIntExtra("key_service_flag", 0) == flag) {
                found = next;
            }
        }
        return found;
    }

    /** The rows of a list, laid out afresh. */
    public static List<View> rows(AbsListView list) {
        // 100 ms of looper time lets pending adapter and layout work run, so the children match
        // the current data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> rows = new ArrayList<>();
        // Only attached children are collected, so rows scrolled out of view are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of one view in each row. */
    public static List<String> texts(AbsListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // Every row must hold a TextView with textId. Otherwise the cast or getText fails.
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The row whose view textId shows text, or null. */
    public static View row(AbsListView list, int textId, String text) {
        for (View row : rows(list)) {
            // Exact equality on the first row in layout order. There is no trimming or case
            // folding.
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    public static void click(AbsListView list, View row) {
        // The position is derived from the view, so header rows are counted. The idle then runs
        // what the click listener posted.
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void longPress(AbsListView list, View row) {
        // Calls the long-click listener directly, skipping touch handling. The list must have one
        // set.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last (a dialog fragment's dialog once it is shown). */
    public static Dialog dialog() {
        // Idles first because a dialog fragment's dialog appears only after its posted transaction
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Types into an input dialog and confirms it. */
    public static void enter(Dialog dialog, String text) {
        ((TextView) dialog.findViewById(R.id.dfe_input)).setText(text);
        // Confirms by clicking the right button directly. The dialog must contain the dfe_input
        // and dfe_right_btn views.
        dialog.findViewById(R.id.dfe_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
