/*
 * Checks the app's push handling against the server from Host.startServer. It covers the
 * subscribe, unsubscribe and settings calls that stars, my teams, settings and the push switch
 * cause, which delivered GCM messages become notifications, and the retries that alarms trigger.
 * Helpers play the host's part: deliver broadcasts a message built by push, alarmFor finds a
 * scheduled alarm so a test can fire it, and setStar taps an event row's star. Because the push
 * layer is static and registers only on its first start, setUp keeps those start calls in
 * startCalls and the first Application in pushApp. Checks read server.getPushCalls through call
 * and registered.
 */
package eu.ralravik.RalraVik_cz.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.Host;
import eu.ralravik.RalraVik_cz.MyTeams;
import eu.ralravik.RalraVik_cz.SettingsActivity;
import eu.ralravik.RalraVik_cz.SplashScreenActivity;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.SettingsHolder;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.Types;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.MyGamesIconView;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;

/**
 * Push jobs against the stand-in push server: subscription, receipt, late subscribe and token refresh.
 * The test does the host's part: it renews the GCM stand-in's token, delivers GCM intents and fires alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /** The push layer keeps the Application it was first built with (static), so its alarms are found there. */
    private static Application pushApp;
    /**
     * Null until the first setUp, then a fixed copy of the first start's calls, which the start
     * test reads whichever test runs first.
     */
    private static List<StandInServer.Call> startCalls;
    private StandInServer server;
    /**
     * The current test's main screen, where setStar looks for event rows.
     */
    private EventListActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        if (pushApp == null) {
            pushApp = RuntimeEnvironment.getApplication();
        }
        activity = Host.startApp();
        if (startCalls == null) {
            // the push layer registers and subscribes on its first start only (it is static): keep those calls
            Host.runUntil(() -> !server.getPushCalls().isEmpty(), 10000);
            // List.copyOf keeps a snapshot that later calls cannot change.
            startCalls = List.copyOf(server.getPushCalls());
        }
    }

    @After
    public void tearDown() {
        // Turns the push switch back on after every test, including one that failed after
        // switching it off.
        Settings.setBool(Settings.Keys.PUSH_ENABLED, true);
        server.stop();
    }

    @Test
    public void subscriptionFollowsMyGamesMyTeamsAndSettings() {
        // setStar returns false when the star was already on, which sends no call; turning it off
        // and on again makes a fresh subscribe to wait for.
        if (!setStar("Riverside FC", true)) {
            setStar("Riverside FC", false);
            setStar("Riverside FC", true);
        }
        // call reads the latest android-subscribe call, so this holds once the game's channel has
        // been subscribed.
        assertTrue(Host.runUntil(() -> call("android-subscribe", "channels").equals("[\"en_socLive1\"]"), 10000));
        assertEquals(GoogleCloudMessaging.registrationToken, call("android-subscribe", "token"));

        // the push switch in the settings: off leaves the token only (no game), on subscribes the token with the game
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton pushSwitch = findSwitch(settings.getWindow().getDecorView(), Translate.get("TRANS_PORTABLE_SETTINGS_PUSH_ENABLED"));
        // mark counts the calls before the click, so registered looks only at the calls that
        // follow; off does the same for the second click.
        int mark = server.getPushCalls().size();
        pushSwitch.performClick();
        // With push off the token is registered without the game's channel, and after switching
        // back on it is registered with it.
        assertTrue(Host.runUntil(() -> registered(mark, false), 10000));
        int off = server.getPushCalls().size();
        pushSwitch.performClick();
        assertTrue(Host.runUntil(() -> registered(off, true), 10000));
        settings.finish();

        int before = server.getPushCalls().size();
        setStar("Riverside FC", false);
        Host.runUntil(() -> server.getPushCalls().size() > before, 10000);
        // The first call after before must be the unsubscribe, compared through Call's text form
        // with app id, token and channel.
        assertEquals("android-unsubscribe{appId=eu.ralravik.RalraVik_cz, token=" + GoogleCloudMessaging.registrationToken
                + ", channels=[\"en_socLive1\"]}", server.getPushCalls().get(before).toString());

        // A participant with only an id and a sport is enough for MyTeams; the expected channel is
        // en_TEAM_ followed by the id.
        MyTeamsParticipant team = new MyTeamsParticipant() {
            public String getId() { return "rivrside"; }
            public int getSportId() { return 1; }
        };
        // The first toggle adds the team and the second removes it, each followed by its subscribe
        // or unsubscribe call.
        MyTeams.toggleMyTeam(team);
        assertTrue(Host.runUntil(() -> call("android-subscribe", "channels").equals("[\"en_TEAM_rivrside\"]"), 10000));
        MyTeams.toggleMyTeam(team);
        assertTrue(Host.runUntil(() -> call("android-unsubscribe", "channels").equals("[\"en_TEAM_rivrside\"]"), 10000));

        // Enabling the type for sport 1 sends an android-settings call listing sport_1;30;
        // disabling it sends one without it, which call then returns as the latest.
        new SettingsHolder(Sports.getById(1), PushNotificationSettings.TypesGroup.NO_GROUP).setEnabled(Types.RED_CARDS, true);
        assertTrue(Host.runUntil(() -> call("android-settings", "settings").contains("\"sport_1;30\""), 10000));
        new SettingsHolder(Sports.getById(1), PushNotificationSettings.TypesGroup.NO_GROUP).setEnabled(Types.RED_CARDS, false);
        assertTrue(Host.runUntil(() -> !call("android-settings", "settings").contains("\"sport_1;30\""), 10000));
    }

    @Test
    public void startSubscribesWithTheStandInsToken() {
        assertTrue(startCalls.toString(), !startCalls.isEmpty()
                && startCalls.get(0).toString().startsWith("android-subscribe-token{appId=eu.ralravik.RalraVik_cz, token=standin-"));
    }

    @Test
    public void pushForSubscribedEventShowsNotificationThatOpensDetail() throws Exception {
        setStar("Riverside FC", true);
        new SettingsHolder(Sports.getById(1), PushNotificationSettings.TypesGroup.NO_GROUP).setEnabled(Types.LINEUPS, true);
        // no sound chosen yet (the app has not stored its default), in a process that has shown no push so far
        assertTrue(Host.runUntil(() -> Settings.getString(Settings.Keys.PUSH_NOTIFICATION_SOUND_URI) != null, 10000));
        Settings.removeValue(Settings.Keys.PUSH_NOTIFICATION_SOUND_URI);
        setStatic("soundUri", null);
        setStatic("soundInitialized", false);
        // This event push has no type, only an event id, a channel and a settings entry, and its
        // channel matches the starred event.
        deliver(push(null, "Lineups are out", "socLive1", "[\"en_socLive1\"]", "[\"sport_1;7\"]"));
        List<Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Lineups are out", notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("the default sound plays", "android.resource://eu.ralravik.RalraVik_cz/raw/notification_sound",
                String.valueOf(notifications.get(0).sound));

        // The notification's PendingIntent targets the splash; building the splash with its saved
        // intent replays the tap.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        // The splash finishes once it has started the next activity, which followStartedActivity
        // then returns.
        assertTrue(Host.runUntil(splash::isFinishing, 20000));
        EventListActivity detail = Host.followStartedActivity(splash, EventListActivity.class);
        // the detail of the event, with its lineups tab (4-4-2) open (df_li_ alone no longer tells: the detail preloads every tab's feed)
        assertTrue(Host.runUntil(() -> Host.texts(detail.getWindow().getDecorView()).containsAll(List.of("Riverside FC", "Hill United", "4-4-2"))
                && Host.texts(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("2ND HALF - 5")), 15000));
    }

    @Test
    public void urlAndLsidPushes() {
        // Arguments after the fixed five are key/value pairs, here the url of a URL push.
        deliver(push("URL", "Read this", null, null, null, "url", "http://127.0.0.1:8765/news"));
        Notification n = shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals("Read this", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:8765/news", open.getDataString());

        // Adds an account to the server and logs in, so the LSID push has a logged-in user.
        server.addAccount("fan@example.com", "secret1");
        User.getInstance().login("fan@example.com", "secret1");
        assertTrue(Host.runUntil(() -> User.getInstance().loggedIn(), 10000));
        // Host.run(1000) lets the login's own requests finish, so the count below starts after
        // them.
        Host.run(1000);
        int before = getdataCalls();
        // An LSID push with a changed hash makes the app request /getdata/ again, and the count of
        // one notification (from the URL push) shows it posts none.
        deliver(push("LSID", null, null, null, null, "data", "{\"hash\":\"changed\"}"));
        assertTrue(Host.runUntil(() -> getdataCalls() > before, 10000));
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
    }

    @Test
    public void pushesNotForTheUserShowNothing() {
        setStar("Riverside FC", true);
        Host.run(500);
        // Three pushes stay silent: another event's channel, a different settings entry, and the
        // starred event while the push switch is off.
        deliver(push(null, "Other game", "socFin01", "[\"en_socFin01\"]", "[\"sport_1;3\"]"));
        deliver(push(null, "Setting off", "socLive1", "[\"en_socLive1\"]", "[\"sport_1;31\"]"));
        Settings.setBool(Settings.Keys.PUSH_ENABLED, false);
        deliver(push(null, "Push off", "socLive1", "[\"en_socLive1\"]", "[\"sport_1;3\"]"));
        assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
        Settings.setBool(Settings.Keys.PUSH_ENABLED, true);
        Host.run(500);
        // The same push as the third, sent with push back on, is shown, so the earlier ones were
        // filtered out and not lost.
        deliver(push(null, "Final", "socLive1", "[\"en_socLive1\"]", "[\"sport_1;3\"]"));
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
    }

    @Test
    public void failedSubscribeIsRetriedByItsAlarm() throws Exception {
        // The star goes off first so that turning it on sends a subscribe; Host.run(500) lets the
        // unsubscribe finish while the server is up.
        setStar("Riverside FC", false);
        Host.run(500);
        // With the server stopped the subscribe fails, and the test waits for a pushLateSubscribe
        // alarm on the Application kept in pushApp.
        server.stop();
        setStar("Riverside FC", true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) pushApp.getSystemService(Context.ALARM_SERVICE));
        assertTrue(Host.runUntil(() -> alarmFor(alarms, "pushLateSubscribe") != null, 15000));
        // Reassigning server means tearDown stops this new one.
        server = Host.startServer();
        // Firing the alarm leads to an android-subscribe-all call with the channel and the current
        // token, and afterwards no such alarm is scheduled.
        alarmFor(alarms, "pushLateSubscribe").operation.send();
        assertTrue(Host.runUntil(() -> call("android-subscribe-all", "channels").contains("en_socLive1"), 10000));
        assertEquals(GoogleCloudMessaging.registrationToken, call("android-subscribe-all", "token"));
        assertNull(alarmFor(alarms, "pushLateSubscribe"));
    }

    @Test
    public void dailyAlarmRenewsTokenAndSubscribesAgain() throws Exception {
        // Sets the token the next renewal returns; firing the refreshUserToken alarm must then
        // lead to a call that carries tok2.
        GoogleCloudMessaging.registrationToken = "tok2";
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        alarmFor(alarms, "refreshUserToken").operation.send();
        assertTrue(Host.runUntil(() -> server.getPushCalls().stream().anyMatch(c -> "tok2".equals(c.params.get("token"))), 10000));
    }

    private static ShadowAlarmManager.ScheduledAlarm alarmFor(ShadowAlarmManager alarms, String pkg) {
        // Matches the target class name against "." + pkg + ".", so a class in a package segment
        // named pushLateSubscribe matches; the first match is returned, and null when none does.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().contains("." + pkg + ".")) {
                return alarm;
            }
        }
        return null;
    }

    /** Sets a static of the push service, as a new process starts it. */
    private static void setStatic(String name, Object value) throws Exception {
        // getDeclaredField plus setAccessible and set(null, value) writes the static field of
        // PushFactory.PushIntentService.
        Field field = PushFactory.PushIntentService.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private int getdataCalls() {
        // Counts the logged requests whose text contains /getdata/.
        return (int) server.getRequestLog().stream().filter(r -> r.contains("/getdata/")).count();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Whether a token registration (token only, or with all channels) came after the first calls, with or without the game. */
    private boolean registered(int from, boolean withGame) {
        // Checks only the calls from index from on. A call counts when it is a token or
        // subscribe-all registration with the current token and its channels hold the game exactly
        // when withGame is true. String.valueOf turns missing channels into "null", which counts
        // as without the game.
        for (StandInServer.Call c : server.getPushCalls().subList(from, server.getPushCalls().size())) {
            if ((c.path.equals("android-subscribe-token") || c.path.equals("android-subscribe-all"))
                    && c.params.get("token").equals(GoogleCloudMessaging.registrationToken)
                    && String.valueOf(c.params.get("channels")).contains("\"en_socLive1\"") == withGame) {
                return true;
            }
        }
        return false;
    }

    /** The last recorded call's parameter for the path, or "". */
    private String call(String path, String param) {
        // Later matches overwrite earlier ones, so the last wins; "" when none, so callers compare
        // without a null check.
        String value = "";
        for (StandInServer.Call c : server.getPushCalls()) {
            if (c.path.equals(path) && c.params.get(param) != null) {
                value = c.params.get(param);
            }
        }
        return value;
    }

    private static Bundle push(String type, String message, String eventId, String channels, String settings, String... more) {
        Bundle b = new Bundle();
        b.putString("type", type);
        // sign takes System.nanoTime, so each built push gets a different sign.
        b.putString("sign", "s" + System.nanoTime());
        b.putString("message", message);
        b.putString("event_id", eventId);
        b.putString("channels", channels);
        b.putString("settings", settings);
        // more must hold key/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the missing value.
        for (int i = 0; i < more.length; i += 2) {
            b.putString(more[i], more[i + 1]);
        }
        return b;
    }

    /** Delivers a GCM message as the GCM service would: a RECEIVE broadcast to the app's receiver. */
    private static void deliver(Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package; Host.run(300) gives the receiver and the work it
        // starts time to post any notification.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        intent.putExtras(extras);
        app.sendBroadcast(intent);
        Host.run(300);
    }

    /** Sets the star of the event row showing the name as the user does (a tap when it differs); true if tapped. */
    private boolean setStar(String name, boolean on) {
        // A one-element array lets the lambda in runUntil store the star it finds.
        MyGamesIconView[] star = new MyGamesIconView[1];
        View root = activity.getWindow().getDecorView();
        // When no row shows the name, the Premier League row is tapped, retried until the list has
        // it, to open the league's matches.
        if (findStar(root, name) == null) {
            assertTrue(Host.runUntil(() -> tapRow(root, "Premier League"), 15000));
        }
        assertTrue(Host.runUntil(() -> (star[0] = findStar(root, name)) != null, 15000));
        // Already in the wanted state: no tap, and false tells the caller nothing was sent.
        if (star[0].isChecked() == on) {
            return false;
        }
        star[0].performClick();
        return true;
    }

    private static boolean tapRow(View view, String text) {
        // Only rows that exist now are checked, with no scrolling, and the result is
        // performItemClick's. Otherwise the search continues into children, a list's own rows
        // included.
        if (view instanceof AbsListView && view.isShown()) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (Host.texts(row).contains(text)) {
                    int position = list.getPositionForView(row);
                    return list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static CompoundButton findSwitch(View view, String label) {
        if (view instanceof CompoundButton) {
            View row = view;
            // Climbs from the switch to the nearest view with text, itself included, and takes the
            // switch when that view's texts hold the label; a switch without text in a titled row
            // is matched by the row's title.
            while (Host.texts(row).isEmpty() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            if (Host.texts(row).contains(label)) {
                return (CompoundButton) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = findSwitch(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MyGamesIconView findStar(View view, String name) {
        if (view instanceof MyGamesIconView && view.isShown()) {
            View row = view;
            // The row is the ancestor directly below an AbsListView; a star outside any list, or
            // in a row without the name, is not taken.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AbsListView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof AbsListView && Host.texts(row).contains(name)) {
                return (MyGamesIconView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MyGamesIconView found = findStar(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
