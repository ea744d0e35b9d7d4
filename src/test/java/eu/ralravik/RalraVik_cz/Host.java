package eu.ralravik.RalraVik_cz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.StandInServer;

/**
 * Does the host's part that Robolectric leaves undone: it runs the services the app starts and lets the
 * main looper and the app's worker threads go on, against the stand-in server on this machine.
 */
public final class Host {
    public static final int PORT = 8765;

    private Host() {
    }

    /**
     * Sets the run's default time zone to one in which the run starts at noon, before any test and the
     * Application it creates, so the sample feeds' times ({now+N}) stay in the same day whatever the hour
     * (surefire's listener, pom.xml).
     */
    public static final class MiddayZone extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            long day = 24 * 3600 * 1000L;
            // The offset is noon minus the time since midnight UTC, so local time is 12:00 at the
            // start. At 15:00 UTC: 43,200,000 - 54,000,000 = -10,800,000 ms (-3 h). The offset
            // always lies between -12 h and +12 h, so it fits in an int.
            TimeZone.setDefault(new SimpleTimeZone((int) (day / 2 - Math.floorMod(System.currentTimeMillis(), day)), "midday"));
        }
    }

    /**
     * Robolectric's TabHost shadow tells the listener of every setCurrentTab; like Android's TabHost, this one
     * does nothing when the tab asked for is already current (set in robolectric.properties).
     */
    @Implements(TabHost.class)
    public static class SameTabHost extends ShadowTabHost {
        @Implementation
        @Override
        protected void setCurrentTab(int index) {
            // Without this check, a repeated call would tell the listener again and make the app
            // reload the same tab.
            if (index != getCurrentTab()) {
                super.setCurrentTab(index);
            }
        }
    }

    public static StandInServer startServer() throws Exception {
        return StandInServer.start(PORT, new File("stubs/server/data"));
    }

    /**
     * Lets the app run, doing the host's part, until the condition holds or the time is up; returns the
     * condition. The main looper's clock moves on with the real time, so the app's delayed tasks come due.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // The looper's clock moves 20 ms per pass, about as much as the sleep below, so it
            // keeps pace with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Services are run after the looper, so any intents started during the idle are
            // handled in the same pass.
            runStartedServices();
            // The condition is checked before the timeout, so it gets at least one pass even with
            // a timeout of 0.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Starts the app as a phone would: the launcher splash, then the event list it starts when the splash ends. */
    public static EventListActivity startApp() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash gets up to 20 s to finish and start the list.
        if (!runUntil(splash::isFinishing, 20000)) {
            throw new AssertionError("the splash did not end");
        }
        return followStartedActivity(splash, EventListActivity.class);
    }

    /** Runs the app for a while, moving the main looper's clock by that much too. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The extra second of timeout keeps runUntil from giving up before the wall clock passes
        // the end.
        runUntil(() -> System.currentTimeMillis() > end, ms + 1000);
    }

    /** Runs each service intent the app started, as Android would run its IntentService. */
    public static void runStartedServices() {
        Intent intent;
        // This drains the queue, including any services started by the services it runs.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Service service = Robolectric.buildService((Class<? extends Service>) cls, intent).create().get();
                // onHandleIntent runs on the calling thread, so the service's work is done before
                // runUntil checks its condition.
                if (service instanceof IntentService) {
                    Method handle = findOnHandleIntent(cls);
                    handle.setAccessible(true);
                    handle.invoke(service, intent);
                } else {
                    // Flags 0 and startId 1 stand for a first, plain start.
                    service.onStartCommand(intent, 0, 1);
                }
            } catch (Exception e) {
                // Failures are rethrown unchecked, so they end the calling test.
                throw new RuntimeException(e);
            }
        }
    }

    private static Method findOnHandleIntent(Class<?> cls) throws NoSuchMethodException {
        // getDeclaredMethod sees only the class's own methods, so the search walks up to whichever
        // superclass declares onHandleIntent.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onHandleIntent", Intent.class);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException("onHandleIntent");
    }

    /** Starts the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T followStartedActivity(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only the next started activity is checked, and a mismatch fails the test.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The shown text view below the view whose text is the given one, or null. */
    public static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search. Only the views below
        // the given root are checked, not its ancestors.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text is trimmed and must match exactly. The first match in depth-first order is
        // returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Empty texts are skipped, so indexes into the returned list count only non-empty
            // texts.
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
