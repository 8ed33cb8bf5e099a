package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The device host for a run by hand (Robolectric stands in for the phone): with the stand-in server up,
 * Robolectric creates the Application from the manifest, the launcher activity starts from the launcher
 * intent, each screen it hands over to is started in turn, and the screen now shown is printed with its
 * visible texts. -Dstart.tap="text1,swipe,text2" taps the visible views with those texts one after another
 * ("swipe" turns the first visible pager to its next page).
 *
 *     mvn -B -q test -Dtest=StartApp [-Dstart.tap=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = follow(app, startActivity(launch));
            for (String text : System.getProperty("start.tap", "").split(",")) {
                if (text.isEmpty()) {
                    continue;
                }
                if (text.equals("swipe")) {
                    ViewPager pager = (ViewPager) find(shown.getWindow().getDecorView(), ViewPager.class);
                    if (pager != null) {
                        pager.setCurrentItem(pager.getCurrentItem() + 1);
                        shown = follow(app, shown);
                        continue;
                    }
                }
                View view = find(shown.getWindow().getDecorView(), text);
                if (view == null) {
                    System.out.println("no visible view shows \"" + text + "\"");
                    break;
                }
                System.out.println("tap \"" + text + "\"");
                view.performClick();
                shown = follow(app, shown);
            }
            System.out.println("shown: " + shown.getClass().getName());
            print(shown.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the app's timers run, and starts every activity the shown one hands over to. */
    private static Activity follow(Application app, Activity shown) throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && shown.isFinishing() && i > 4) {
                break;
            }
            if (next != null) {
                if (next.getComponent() == null) {
                    next.setComponent(next.resolveActivity(app.getPackageManager()));
                }
                shown = startActivity(next);
            }
        }
        return shown;
    }

    private static View find(View view, Object what) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && ((String) what).contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
