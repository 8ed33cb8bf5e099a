/*
 * Base class for the float tests. Before each test it drops the float singletons through
 * reflection, empties the click and record folders and registers a step listener on the fresh
 * MqAgent. After each test it destroys every service still tracked, stops the script, clears
 * suplus.session and drops the singletons again. Services are created only through startFloat,
 * from intents the app recorded via Fixtures.floatServiceStart, and are kept in mServices until
 * stop removes them. The window helpers read the views the shadow window manager holds, and shown
 * and tapIn find views inside an activity or window.
 */
package com.zalrezo.mobileanjian.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalrezo.mobileanjian.AppTestCase;
import com.zalrezo.mobileanjian.Fixtures;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.mobileanjian.ipc.interfaces.OnScriptStepListener;
import com.zalrezo.mobileanjian.service.FloatService;
import com.zalrezo.mobileanjian.utils.PathUtil;
import com.zalrezo.mobileanjian.view.floatview.help.ScripDateManager;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRecordHelp;
import com.zalrezo.mobileanjian.view.floatview.help.ScriptRunHelp;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatPointManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewLoacationManager;
import com.zalrezo.mobileanjian.view.floatview.manger.FloatViewManager;
import com.zalrezo.mobileanjian.view.floatview.suplus.StartScriptManager;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the float-window tests: the app started on its main screen, the float service started by
 * the system with the intents the app sent, the overlay windows it added, and the float singletons
 * (and the engine stand-in) fresh for every test.
 */
public abstract class FloatTestCase extends AppTestCase {
    /**
     * Services started and not yet stopped: startFloat adds, stop removes, and stopFloat empties
     * the list.
     */
    private final List<ServiceController<FloatService>> mServices = new ArrayList<>();
    /**
     * Filled from the engine's step callback, which may run off the main thread, so every access
     * locks the list itself.
     */
    private final List<String> mSteps = new ArrayList<>();

    @Before
    public void freshFloat() throws IOException {
        resetSingletons();
        // the storage outlives a test: no click or record scripts of earlier tests
        FileUtils.deleteDirectory(new File(PathUtil.getMobileanjianClickPath()));
        FileUtils.deleteDirectory(new File(PathUtil.getMobileanjianRecordPath()));
        Fixtures.clearLastRuns();
        Fixtures.clearFolderRows();
        Fixtures.seenGuides();
        // Registered after resetSingletons, so the listener attaches to the MqAgent this test
        // uses, not to an instance already dropped.
        MqAgent.getInstance().addOnScriptStepListener(new OnScriptStepListener() {
            @Override
            public void onScriptStep(String step) {
                synchronized (mSteps) {
                    mSteps.add(step);
                }
            }
        });
    }

    /** The steps the engine has played so far. */
    protected List<String> steps() {
        synchronized (mSteps) {
            // Returns a copy taken under the lock, so callers can iterate it while steps keep
            // arriving.
            return new ArrayList<>(mSteps);
        }
    }

    protected static boolean running() {
        return MqAgent.getInstance().isRunningScript();
    }

    /** Waits until the engine's run has ended by itself (real time: the engine's delays are real). */
    protected static void waitForTheEnd() {
        waitFor("the run to end", () -> !running());
    }

    @After
    public void stopFloat() {
        // Always takes index 0, because stop removes the entry; a for-each over the list would
        // throw ConcurrentModificationException.
        while (!mServices.isEmpty()) {
            stop(mServices.get(0));
        }
        // Stops any run still going, so its steps do not reach the next test's listener.
        MqAgent.getInstance().stopScript();
        idle();
        // Tests that need an su session set the property themselves; clearing it here keeps it
        // from leaking into later tests.
        System.clearProperty("suplus.session");
        // Drops the instances this test created as well, not only those of earlier tests.
        resetSingletons();
    }

    /** The float's singletons and the engine stand-in start afresh (their instances dropped). */
    private static void resetSingletons() {
        // Static run type back to 0 for every test.
        FloatService.RUN_TYPE = 0;
        for (Class<?> c : new Class<?>[]{FloatViewManager.class, ScripDateManager.class, ScriptRunHelp.class,
                StartScriptManager.class, ScriptRecordHelp.class, MqAgent.class, FloatPointManager.class, FloatViewLoacationManager.class}) {
            for (Field field : c.getDeclaredFields()) {
                // Only static fields whose type is the class itself are nulled, so each class's
                // held instance is dropped and its other static fields stay as they are.
                if (field.getType() == c && Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        // A field that cannot be set, such as a final one, fails the test instead
                        // of leaving an old instance in place.
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }

    /** The main screen after a later start (guides seen), with the app's engine init start done. */
    protected Activity main() {
        Activity main = startApp();
        // The app's last init start, which the app sent while the main screen started.
        Intent init = Fixtures.floatServiceStart(FloatService.VALUE_INIT_SCRIPT);
        // the system runs the init start, then the stop sent by the screen's onResume
        stop(startFloat(init));
        return main;
    }

    /** The system stops the service (the app asked for it, e.g. from BasicActivity.onResume). */
    protected void stop(ServiceController<FloatService> service) {
        // Removed first, so stopFloat never destroys the same service twice.
        mServices.remove(service);
        service.destroy();
        idle();
    }

    /** The float service started with the app's last start intent of this flag, as the system would. */
    protected ServiceController<FloatService> startFloat(int flag) {
        Intent intent = Fixtures.floatServiceStart(flag);
        // Null when the app sent no start with this flag; the test fails with the flag in the
        // message.
        if (intent == null) {
            throw new AssertionError("the app sent no float start with flag " + flag);
        }
        return startFloat(intent);
    }

    protected ServiceController<FloatService> startFloat(Intent intent) {
        ServiceController<FloatService> service = Robolectric.buildService(FloatService.class, intent);
        mServices.add(service);
        // startId is the number of services tracked at this moment: 1 for the first, and 1 again
        // once that one has been stopped.
        service.create().startCommand(0, mServices.size());
        idle();
        return service;
    }

    /** The overlay windows now shown. */
    protected static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        // The views added to the window manager and not yet removed, in the order they were added.
        return shadow.getViews();
    }

    /** The shown view with this id (the Click and Record tabs' fragments share their layout's ids). */
    protected static View shown(Activity activity, int id) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        // A breadth-first walk over a list that grows as it is read, hence the index loop; the
        // first match that is shown returns, so a hidden copy with the same id is skipped.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getId() == id && view.isShown()) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // Gives the id's resource entry name, not its number, in the failure message.
        throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(id));
    }

    /** Taps the visible view of a window that shows this text. */
    protected static void tapIn(View window, String text) {
        View view = findText(window, text);
        // findText gives null when no visible view shows the text.
        if (view == null) {
            throw new AssertionError("no visible \"" + text + "\" on " + window.getClass().getSimpleName());
        }
        view.performClick();
        idle();
    }

    /** The shown overlay window of this class, or null. */
    protected static <T extends View> T window(Class<T> cls) {
        T found = null;
        for (View view : windows()) {
            // Keeps the last match, so with several windows of one class the one added last wins.
            if (cls.isInstance(view)) {
                found = cls.cast(view);
            }
        }
        return found;
    }

    protected static List<View> windows(Class<?> cls) {
        // Every window of the class, in the order they were added.
        List<View> found = new ArrayList<>();
        for (View view : windows()) {
            if (cls.isInstance(view)) {
                found.add(view);
            }
        }
        return found;
    }
}
