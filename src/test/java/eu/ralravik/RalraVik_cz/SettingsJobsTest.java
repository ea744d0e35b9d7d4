/*
 * Drives the settings screens end to end under Robolectric. Before each test a StandInServer is
 * started and GoogleCloudMessaging is given a registration token; each test then launches the
 * splash and event list through startApp and opens SettingsActivity from the side menu. The field
 * main keeps the event list's controller, so openSettings can pause and stop it and backToList can
 * restart and resume it. Changes are then checked where they show: list order and odds, the
 * detail's odds, a new app start, and the push and contact requests the server records. Helpers
 * find lists, rows and tabs by shown text and pick dialog items by their text.
 */
package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.GlobalTypes;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.push.Channel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Settings screen, sport sorting and notification settings, reached from the side menu's Settings item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private StandInServer server;
    /**
     * Set by startApp; openSettings and backToList use it, so each test must call startApp before
     * them.
     */
    private ActivityController<EventListActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // Set before the app starts, so a registration token is available when the app makes its
        // push requests.
        GoogleCloudMessaging.registrationToken = "tok1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Host.startApp, keeping the event list's controller so it can be stopped and resumed around other screens. */
    private EventListActivity startApp() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(Host.runUntil(splash::isFinishing, 20000));
        // The splash's next started intent carries whatever the splash passes on to the event
        // list.
        main = Robolectric.buildActivity(EventListActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        return main.get();
    }

    private SettingsActivity openSettings() {
        ListView menu = main.get().findViewById(R.id.menu_drawer_list);
        // The drawer's adapter may not be set right after start, hence the wait. The main screen
        // is paused and stopped before the settings screen is followed, as Android orders it.
        assertTrue(Host.runUntil(() -> menu.getAdapter() != null, 5000));
        clickRow(menu, "Settings");
        main.pause().stop();
        return Host.followStartedActivity(main.get(), SettingsActivity.class);
    }

    private void backToList(Activity from) {
        // The finished screen is left as is, the main list goes through restart, start and resume,
        // and the run gives it time to show the new settings.
        from.finish();
        main.restart().start().resume();
        Host.run(1000);
    }

    /** The first list below the view that shows the text (all its rows laid out). */
    private static ListView list(View root, String text) {
        // populateItems lays out every row, so the text check also sees rows beyond the screen.
        // The search is depth first and returns the first list holding the text, or null.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            shadowOf((ListView) root).populateItems();
            if (Host.texts(root).contains(text)) return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity, String inList) {
        return Host.texts(list(activity.getWindow().getDecorView(), inList));
    }

    private static View row(ListView list, String text) {
        // A row matches when any one of its texts equals the text exactly; with no match, the
        // error lists the whole list's texts.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + Host.texts(list));
    }

    private static void clickRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void clickRow(Activity activity, String text) {
        clickRow(list(activity.getWindow().getDecorView(), text), text);
    }

    private static void toggle(Activity activity, String text) {
        ((CompoundButton) row(list(activity.getWindow().getDecorView(), text), text).findViewById(R.id.setting_enabled)).performClick();
    }

    private static View tab(View view, String title) {
        // The tab title is a tabsText view, and its parent is the view that gets clicked.
        if (view.getId() == R.id.tabsText && title.equals(((android.widget.TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void choose(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The item is clicked by its index among the dialog's items, found by exact text.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
    }

    @Test
    public void settingsScreen() {
        EventListActivity activity = startApp();
        clickRow(activity, "Match list all matches");
        Host.run(1000);
        // Before any change, the list shows Hill United's last game ahead of Bergstadt, with
        // decimal odds.
        List<String> before = texts(activity, "Seeburg");
        assertTrue(before.lastIndexOf("Hill United") < before.indexOf("Bergstadt"));
        assertTrue(before.containsAll(Arrays.asList("2.10", "3.25", "3.60")));

        SettingsActivity settings = openSettings();
        // The whole settings list in order, with its defaults: Soccer as the default sport and eu
        // decimal odds.
        assertEquals(Arrays.asList("Settings", "Settings default sport", "Soccer", "Settings events sort",
                "Settings livescore order by league name", "Settings odds format", "Settings odds format eu (1.50)",
                "Settings odds in list", "Settings push enabled", "Settings popular sports order",
                "Notification settings notification settings", "User login", "Settings contact form"),
                texts(settings, "Settings"));
        clickRow(settings, "Settings odds format");
        choose("Settings odds format uk (1/2)");
        clickRow(settings, "Settings events sort");
        choose("Settings livescore order by match start time");
        clickRow(settings, "Settings default sport");
        choose("Tennis");
        // The push log's size before the toggle is where the new call will land, so that call is
        // read at that index.
        int calls = server.getPushCalls().size();
        toggle(settings, "Settings push enabled");
        // Push off unsubscribes everything: the token alone is sent.
        assertTrue(Host.runUntil(() -> server.getPushCalls().size() > calls, 5000));
        assertEquals("android-subscribe-token", server.getPushCalls().get(calls).path);
        assertTrue(texts(settings, "Settings").containsAll(Arrays.asList("Tennis", "Settings livescore order by match start time",
                "Settings odds format uk (1/2)")));
        clickRow(settings, "User login");
        // Only the started intent is checked; the login screen itself is not opened.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The phone is on Wi-Fi (Robolectric's default mobile network has no subtype name, which a phone always gives).
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        clickRow(settings, "Settings contact form");
        // The contact form's first child is the message field, and the positive button sends it;
        // the server must then hold exactly one form with that message.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(form).getView()).getChildAt(0)).setText("Hello");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> server.getContactForms().size() == 1, 10000));
        assertEquals("Hello", server.getContactForms().get(0).params.get("message"));

        backToList(settings);
        // Sorted by start time: the scheduled English game now comes after the German live one.
        List<String> after = texts(activity, "Seeburg");
        // Fractional odds now: 11/10, 9/4 and 13/5 replace the decimal ones.
        assertTrue(after.lastIndexOf("Hill United") > after.indexOf("Bergstadt"));
        assertTrue(after.containsAll(Arrays.asList("11/10", "9/4", "13/5")));
        // Odds in list off: the list shows no odds.
        settings = openSettings();
        toggle(settings, "Settings odds in list");
        backToList(settings);
        List<String> withoutOdds = texts(activity, "Seeburg");
        // With odds in list switched off, the row still shows its teams but neither odds nor the
        // dash placeholder.
        assertTrue(withoutOdds.contains("Hafen FC") && !withoutOdds.contains("11/10") && !withoutOdds.contains("-"));
        // The detail's odds follow too.
        View screen = activity.getWindow().getDecorView();
        clickRow(activity, "Riverside FC");
        assertTrue(Host.runUntil(() -> tab(screen, "Detail bookmark odds comparison") != null, 15000));
        tab(screen, "Detail bookmark odds comparison").performClick();
        // The odds comparison tab in the detail also shows fractional odds, such as 16/5 and 11/2.
        assertTrue(Host.texts(screen).toString(), Host.runUntil(() -> Host.texts(screen).containsAll(Arrays.asList("16/5", "11/2")), 15000));

        // A fresh splash and event list read the stored default sport, so Tennis is the first text
        // on the new start.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(Host.runUntil(splash::isFinishing, 20000));
        EventListActivity next = Host.followStartedActivity(splash, EventListActivity.class);
        assertEquals("Tennis", Host.texts(next.getWindow().getDecorView()).get(0));
    }

    /** With US odds picked in Settings, the detail's 1st Half odd 2.80 reads +180. */
    @Test
    public void usOddsFormatShowsTheDetailOddsToTheWholePoint() {
        EventListActivity activity = startApp();
        SettingsActivity settings = openSettings();
        clickRow(settings, "Settings odds format");
        choose("Settings odds format us (-200)");
        backToList(settings);
        View screen = activity.getWindow().getDecorView();
        clickRow(activity.findViewById(R.id.menu_drawer_list), "Soccer"); // whichever sport the list opened with
        Host.run(1000);
        clickRow(activity, "Match list all matches");
        Host.run(1000);
        clickRow(activity, "Riverside FC");
        assertTrue(Host.runUntil(() -> tab(screen, "Detail bookmark odds comparison") != null, 15000));
        tab(screen, "Detail bookmark odds comparison").performClick();
        assertTrue(Host.runUntil(() -> tab(screen, "1st Half") != null, 15000));
        tab(screen, "1st Half").performClick();
        assertTrue(Host.runUntil(() -> Host.texts(screen).contains("+350"), 5000)); // the 1st Half's 4.50
        // Both values match (decimal − 1) × 100: 4.50 gives +350, and 2.80 gives +180.
        assertTrue(Host.texts(screen).toString(), Host.texts(screen).contains("+180"));
    }

    @Test
    public void sportSorting() {
        startApp();
        SettingsActivity settings = openSettings();
        clickRow(settings, "Settings popular sports order");
        ActivityController<SportSortActivity> sorting = Robolectric.buildActivity(SportSortActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        SportSortActivity sort = sorting.get();
        ListView list = sort.findViewById(R.id.sortable_listview);
        assertTrue(Host.runUntil(() -> list.getAdapter() != null, 5000));
        // The default popular sports before any change: Soccer, Tennis and Hockey.
        assertEquals(Arrays.asList("Popular sports", "Soccer", "Tennis", "Hockey", "Other sports az"), Host.texts(list).subList(0, 5));

        // Hockey dragged by its handle onto Soccer's place.
        View handle = row(list, "Hockey").findViewById(R.id.sort_handler);
        // at[1] is Soccer's row top on screen. Down is at (1, 1), and move and up are at 5 px
        // below that top; all three events share one time.
        int[] at = new int[2];
        row(list, "Soccer").getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, at[1] + 5, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, at[1] + 5, 0));
        // Basketball added to the popular sports, Tennis removed, each confirmed in its dialog.
        for (String sport : Arrays.asList("Basketball", "Tennis")) {
            ((CompoundButton) row(list, sport).findViewById(R.id.top_league_toggle)).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs what the confirmation posted before the next toggle's
            // dialog is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(list).populateItems();
        List<String> sorted = Host.texts(list);
        // Hockey now comes before Soccer and Basketball joins them. Tennis drops below Other
        // sports az, past the first five texts.
        assertEquals(Arrays.asList("Popular sports", "Hockey", "Soccer", "Basketball", "Other sports az"), sorted.subList(0, 5));
        assertTrue(sorted.indexOf("Tennis") > 4);

        // The sort screen is finished and torn down before backToList, so the list resumes with
        // the new order.
        sort.finish();
        sorting.pause().stop().destroy();
        backToList(settings);
        List<String> menu = Host.texts(list(main.get().getWindow().getDecorView(), "Popular sports"));
        // The side menu shows the same order, with Tennis now among the other sports.
        assertTrue(menu.toString(), menu.indexOf("Hockey") < menu.indexOf("Soccer") && menu.indexOf("Soccer") < menu.indexOf("Basketball")
                && menu.indexOf("Basketball") < menu.indexOf("Other sports az") && menu.indexOf("Other sports az") < menu.indexOf("Tennis"));
    }

    @Test
    public void notificationSettings() {
        startApp();
        SettingsActivity settings = openSettings();
        clickRow(settings, "Notification settings notification settings");
        // Followed from the intent the settings screen started; the sport rows load after it
        // starts, hence the wait.
        Activity notifications = Host.followStartedActivity(settings, SettingsSportNotificationsActivity.class);
        assertTrue(Host.runUntil(() -> list(notifications.getWindow().getDecorView(), "Soccer") != null, 5000));
        List<String> rows = texts(notifications, "Soccer");
        // Only the sports of the config's PUSH_NOTIFICATION_TYPES get a row.
        assertTrue(rows.containsAll(Arrays.asList("Soccer", "Tennis", "Hockey", "Basketball")));
        assertFalse(rows.contains("Horse racing"));

        toggle(notifications, "Notification settings notifications from my games");
        toggle(notifications, "Settings notification vibration");
        // Turning off My Games notifications disables push for the channel en_g1 under MyGames'
        // tag, and vibration is off in PushNotificationSettings.
        assertFalse(GlobalTypes.isPushEnabled(new Channel("en_g1", MyGames.PUSH_CHANNELS_TAG)));
        assertFalse(PushNotificationSettings.getInstance().isVibrationEnabled());
        // The sound row opens the tone picker (its tones come from the device's media store).
        clickRow(notifications, "Settings notification sound select");
        Host.run(500);
        assertEquals("Settings notification sound", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        clickRow(notifications, "Soccer");
        // Each sport row opens that sport's own settings screen, whose list starts with the
        // sport's name.
        Activity bySport = Host.followStartedActivity(notifications, SettingsSportNotificationsBySportActivity.class);
        // Soccer's types from the config, the reminders in one row.
        assertEquals(Arrays.asList("Soccer - Notification settings notification settings", "Notification detailed settings match start",
                "Notification detailed settings reminder before start", "Notification detailed settings final result",
                "Notification detailed settings goal", "Notification detailed settings half time score",
                "Notification detailed settings substitution", "Notification detailed settings lineups",
                "Notification detailed settings red card", "Notification detailed settings yellow card"),
                texts(bySport, "Notification detailed settings goal"));
        toggle(bySport, "Notification detailed settings match start");
        // Turning the reminder on opens a choice of times, answered with 15 mins. The
        // android-settings request must then carry both "sport_1;1" and "sport_1;34".
        toggle(bySport, "Notification detailed settings reminder before start");
        choose("Notification detailed settings reminder 15 mins");
        assertTrue(server.getPushCalls().toString(), Host.runUntil(() -> server.getPushCalls().stream().anyMatch(c -> c.path.equals("android-settings")
                && c.params.get("settings").contains("\"sport_1;1\"") && c.params.get("settings").contains("\"sport_1;34\"")), 5000));
    }
}
