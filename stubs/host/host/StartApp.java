package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * The device host for a run by hand (Robolectric stands in for the phone): with the stand-in server up,
 * Robolectric creates the Application from the manifest, the launcher activity starts from the launcher
 * intent, each screen it hands over to is started in turn, and the screen now shown is printed with its
 * visible texts. Services the app starts are created and given their start commands, as the system would.
 * -Dstart.tap="text1,swipe,text2" taps the visible views with those texts one after another ("swipe" turns
 * the first visible pager to its next page); -Dstart.hold=seconds keeps the app running afterwards (e.g. for
 * the PC stand-in, stubs/pc-peer).
 *
 *     mvn -B -q test -Dtest=StartApp [-Dstart.tap=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final Map<Class<?>, Service> SERVICES = new HashMap<>();

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the phone's default notification sound (TheClient rings when a PC connects)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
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
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.hold", 0);
            while (System.currentTimeMillis() < end) {
                shown = follow(app, shown);
                Thread.sleep(50);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Service service = SERVICES.get(cls);
        // Each service class is created once and reused for every later start, unlike Android,
        // which creates a new instance once a stopped service has been destroyed.
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create().get();
            SERVICES.put(cls, service);
        }
        // Flags and start id are always 0 here, unlike Android, which gives each start request its
        // own increasing start id.
        service.onStartCommand(intent, 0, 0);
    }

    /** Lets the app's timers run, and starts every activity the shown one hands over to. */
    private static Activity follow(Application app, Activity shown) throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                startService(service);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && shown.isFinishing() && i > 4) {
                break;
            }
            if (next != null) {
                if (next.getComponent() == null) {
                    next.setComponent(next.resolveActivity(app.getPackageManager()));
                }
                // The activity left behind is not paused or stopped here, unlike Android, which
                // pauses the shown activity when the next one starts.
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
