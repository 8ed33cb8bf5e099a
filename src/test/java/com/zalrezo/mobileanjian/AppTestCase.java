/*
 * Shared Robolectric scaffolding: one server per JVM held in a static field, activities built
 * through ActivityControllers recorded per test, and helpers that drive the main looper and find
 * views by text or id. Tests open screens with start, startApp or startNext, act with tap or
 * press, and wait on workers with waitFor. After each test, teardown waits for backup threads,
 * destroys every recorded activity in reverse order, then drains the looper.
 */
package com.zalrezo.mobileanjian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.cloudstorage.CloudStorageApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Base of the app's tests: one Robolectric configuration for all (robolectric.properties), the stand-in
 * server up for the whole JVM, activities started the way the app starts them and destroyed after
 * each test, so that the app's EventBus subscribers and receivers don't outlive their test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static and null-checked, so the first test class starts it and every later class in the same
     * JVM reuses it. Nothing here stops it.
     */
    protected static StubServer server;
    /**
     * Every controller this test created, in start order. Teardown walks it backwards.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer().start();
        }
    }

    @After
    public void destroyActivities() {
        // a cloud backup thread answers the screen that started it (the My-scripts tab's counts): let it answer
        // while that screen is there, not in the next test
        waitFor("the cloud backup's threads", () -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Matches nested and anonymous classes of CloudStorageApi by the '$' in their
                // binary name.
                if (t.isAlive() && t.getClass().getName().startsWith(CloudStorageApi.class.getName() + "$")) {
                    return false;
                }
            }
            return true;
        });
        // Later activities go first, unwinding like a back stack.
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = mControllers.get(i);
            try {
                // Activities the app has already destroyed are left alone, so their lifecycle is
                // not driven again.
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // an activity torn down twice by the app itself
            }
        }
        mControllers.clear();
        // Runs callbacks that onDestroy posted, so they run in this test and not the next.
        idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        // Runs only messages whose time has come. Delayed ones wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (the app's postDelayed timers). */
    protected static void idleFor(long ms) {
        // Advances the looper clock and runs each delayed message as its time is reached:
        // idleFor(500) runs a 400 ms postDelayed but not a 600 ms one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits in real time for worker threads and the network, running the main looper meanwhile; the limit is
     * generous (a slow machine), a wait ends as soon as done holds.
     */
    protected static void waitFor(String what, BooleanSupplier done) {
        // A wall-clock deadline 30 s away. The sleeps below are real, unlike idleFor's simulated
        // time.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Idling each round lets results that workers post to the main thread land, since done
            // often reads them.
            idle();
            try {
                // Checks every 20 ms, so a wait ends soon after done turns true.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last step posted before the caller goes on.
        idle();
    }

    /** Starts (create, start, resume, visible) the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            // An intent holding only an action is resolved against the package manager to find the
            // activity class.
            if (intent.getComponent() == null) {
                intent.setComponent(intent.resolveActivity(app().getPackageManager()));
            }
            // The cast trusts the caller's T. A wrong type surfaces as ClassCastException where
            // the result is used.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent);
            // Recorded before setup, so an activity that fails while starting is still torn down
            // afterwards.
            mControllers.add(c);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Recreates a started activity as a rotation does; returns the new instance. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T a) {
        // Matches by identity. ActivityController.recreate keeps the new instance, so
        // recreate(recreate(a)) finds the first result.
        for (ActivityController<?> c : mControllers) {
            if (c.get() == a) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError(a + " was not started here");
    }

    /** The next activity the app asked to start, started; null when it asked for none. */
    protected <T extends Activity> T startNext() {
        // Pops one intent from the shadow application's queue. Each call consumes one request, and
        // the next call sees the one after.
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Starts the app from its launcher intent and lets the splash hand over; returns the next screen. */
    protected Activity startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(launch);
        waitFor("the splash to hand over", () -> {
            // Each round moves the looper clock 500 ms, so the splash's delayed hand-over fires
            // without real waiting. Peeking leaves the intent queued for startNext.
            idleFor(500);
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        return startNext();
    }

    /** The first visible view under root that shows this text. */
    protected static View findText(View root, String text) {
        // A hidden view hides its whole subtree, so the search stops here. Ancestors were already
        // checked on the way down.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters against the CharSequence, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Depth-first in child order. The first match in layout order wins when a text appears
            // twice.
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static View findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    /**
     * The view with this id under the shown parts of root (whatever its own visibility): unlike
     * findViewById, it skips hidden fragments, such as the main screen's tabs left behind.
     */
    protected static View findView(View root, int id) {
        // A view with the id is returned even when hidden. Only visible groups are entered, so
        // children of a hidden tab are skipped.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findView(g.getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static View findView(Activity a, int id) {
        return findView(a.getWindow().getDecorView(), id);
    }

    /** Taps what a finger on this text would hit: the nearest clickable view holding it; runs what the tap posted. */
    protected static void press(Activity a, String text) {
        View v = findText(a, text);
        if (v == null) {
            throw new AssertionError("no visible \"" + text + "\" on " + a.getClass().getSimpleName());
        }
        // Climbs from the text to the first clickable ancestor, for example a label inside a
        // clickable tab layout. The text view itself is used if it is clickable.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the visible view showing this text, and runs what the tap posted. */
    protected static void tap(Activity a, String text) {
        View v = findText(a, text);
        if (v == null) {
            throw new AssertionError("no visible \"" + text + "\" on " + a.getClass().getSimpleName());
        }
        // Unlike press, there is no climb: the text view's own listener, if any, is what runs.
        v.performClick();
        idle();
    }
}
