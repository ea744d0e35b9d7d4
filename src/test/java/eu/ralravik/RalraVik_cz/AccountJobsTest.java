/*
 * Robolectric tests drive the account screens through their real views against a local test server
 * that is started before each test and stopped after it. Each test taps buttons and fills fields,
 * then polls with Host.runUntil until a toast, an activity state or a server-side account record
 * shows the expected outcome. Server-side effects are read from StandInServer's accounts, request
 * logs and per-account data maps. tearDown signs out any user who is still signed in, so a session
 * does not carry over into the next test.
 */
package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.data.event.sort.SortByTypes;
import eu.ralravik.RalraVik_cz.lsid.OnAlarmReceiver;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.view.MyGamesIconView;
import eu.ralravik.javalib.data.participant.MyTeamsParticipant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The account jobs against the stand-in account API: register, log in, reset, profile, log out, data sync. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class AccountJobsTest {
    private static final String EMAIL = "fan@example.com";
    private static final String PASSWORD = "secret1";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test, so accounts added in one test are not present in the next.
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        // User is reached through a shared getInstance, so a session left signed in would
        // otherwise still be there when the next test starts.
        if (User.getInstance().loggedIn()) {
            User.getInstance().logout();
        }
        server.stop();
    }

    /** Opens Settings as the side menu's settings item does and clicks its login/profile row. */
    private static <T extends Activity> T openAccountScreen(Class<T> expected) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Row id 8 is the row whose texts the login test checks against the login/profile title.
        clickRow(settings, 8);
        // Which screen opens depends on the sign-in state: the tests expect LoginActivity when
        // signed out and UserProfileActivity when signed in.
        return Host.followStartedActivity(settings, expected);
    }

    /**
     * Rows are matched by adapter item id rather than by position, and every row carrying the id
     * is clicked.
     */
    private static void clickRow(SettingsActivity settings, long id) {
        ListView list = settings.findViewById(R.id.push_notifications_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) {
                list.performItemClick(null, i, id);
            }
        }
    }

    private static List<String> rowTexts(SettingsActivity settings, long id) {
        ListView list = settings.findViewById(R.id.push_notifications_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) {
                // A fresh row view is built from the adapter, so its texts reflect the current
                // state even if the row is not on screen.
                return Host.texts(list.getAdapter().getView(i, null, list));
            }
        }
        // Null when no row has the id, which makes an equality check against a list fail.
        return null;
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean toastShown(String key) {
        // Only the most recent toast is compared, so an earlier matching toast does not satisfy a
        // later check.
        return Translate.get(key).equals(ShadowToast.getTextOfLatestToast());
    }

    private static void submitLogin(LoginActivity login, String email, String password) {
        fill(login, R.id.login_email_editText, email);
        fill(login, R.id.login_password_editText, password);
        login.findViewById(R.id.login_login_button).performClick();
    }

    private static void signIn(String email, String password) {
        LoginActivity login = openAccountScreen(LoginActivity.class);
        submitLogin(login, email, password);
        // Login closing its activity is the success signal; ten seconds bounds the server round
        // trip.
        assertTrue(Host.runUntil(login::isFinishing, 10000));
    }

    /** Taps the row showing the text in the first list of the screen that shows it. */
    private static void tapRow(View screen, String text) {
        for (View view : all(screen)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                View row = view;
                // Climbs from the matching TextView until the parent is an AdapterView; that
                // ancestor is the row view the list knows a position for.
                while (!(row.getParent() instanceof AdapterView)) {
                    row = (View) row.getParent();
                }
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Throws instead of returning quietly, so a missing row fails the test at the tap and not
        // at a later assertion.
        throw new AssertionError("no row shows " + text);
    }

    private static List<View> all(View view) {
        // Depth-first list of the view and all its descendants, each parent listed before its
        // children.
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    private static View shownStar(View screen) {
        for (View view : all(screen)) {
            // Only a MyGamesIconView that is actually shown counts; hidden ones in other rows are
            // skipped.
            if (view instanceof MyGamesIconView && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The alarm the app set to retry its failed account calls. */
    private static PendingIntent retryAlarm(AlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Other alarms may be scheduled too, so the retry alarm is picked by the receiver
            // class its pending intent targets.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(OnAlarmReceiver.class.getName())) {
                return alarm.operation;
            }
        }
        return null;
    }

    private static MyTeamsParticipant team(String id) {
        // A minimal team with the fixed sport id 1. The sync test then expects the id prefixed by
        // 1_ in the account data.
        return new MyTeamsParticipant() {
            public String getId() {
                return id;
            }

            public int getSportId() {
                return 1;
            }
        };
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Consecutive arguments are taken as key and value, and LinkedHashMap keeps their order.
        // An odd count throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void registration() {
        Host.startApp();
        LoginActivity login = openAccountScreen(LoginActivity.class);
        login.findViewById(R.id.login_registration_button).performClick();
        RegistrationActivity registration = Host.followStartedActivity(login, RegistrationActivity.class);
        // A malformed address and a three-letter password are entered, so both validation messages
        // appear together in one toast, joined by a newline.
        fill(registration, R.id.registration_email_editText, "new@example");
        fill(registration, R.id.registration_password_editText, "abc");
        registration.findViewById(R.id.registration_registration_button).performClick();
        assertEquals(Translate.get("TRANS_USER_ERROR_EMAIL_NOT_VALID") + "\n" + Translate.get("TRANS_USER_ERROR_PASSWORD_MIN_5_CHARACTERS"),
                ShadowToast.getTextOfLatestToast());
        fill(registration, R.id.registration_email_editText, "new@example.com");
        fill(registration, R.id.registration_password_editText, PASSWORD);
        // The confirmation differs from the password, which must give the not-same error.
        fill(registration, R.id.registration_passwordConfirm_editText, "secret2");
        registration.findViewById(R.id.registration_registration_button).performClick();
        assertTrue(toastShown("TRANS_USER_ERROR_PASSWORDS_NOT_SAME"));
        fill(registration, R.id.registration_passwordConfirm_editText, PASSWORD);
        registration.findViewById(R.id.registration_registration_button).performClick();
        // Success shows the dialog, and the account the server created is still unconfirmed.
        assertTrue(Host.runUntil(() -> registration.registrationSuccefullDialog.isShowing(), 10000));
        assertFalse(server.getAccounts().get("new@example.com").confirmed);
        // Submitting the same address a second time meets the server's already-used error, and
        // nobody is signed in.
        registration.findViewById(R.id.registration_registration_button).performClick();
        assertTrue(Host.runUntil(() -> toastShown("TRANS_USER_ERROR_EMAIL_USED"), 10000));
        assertFalse(User.getInstance().loggedIn());
    }

    @Test
    public void login() {
        server.addAccount(EMAIL, PASSWORD);
        // A second, unconfirmed account, used to reach the not-verified error.
        server.addAccount("new@example.com", PASSWORD).confirmed = false;
        EventListActivity main = Host.startApp();
        LoginActivity login = openAccountScreen(LoginActivity.class);
        login.findViewById(R.id.login_reset_password).performClick();
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reset.findViewById(R.id.email)).setText(EMAIL);
        // The reset dialog's positive button sends the typed address, which the server records
        // among its password resets.
        reset.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> toastShown("TRANS_USER_FORGOTTEN_PASSWORD_SEND_INSTRUCTIONS_SUCCESSFUL"), 10000));
        assertEquals(EMAIL, server.getPasswordResets().get(0).params.get("email"));
        // A wrong password, then the unconfirmed account: both are refused and nobody is signed
        // in.
        submitLogin(login, EMAIL, "wrong1");
        assertTrue(Host.runUntil(() -> toastShown("TRANS_USER_ERROR_LOGIN_FAILED"), 10000));
        submitLogin(login, "new@example.com", PASSWORD);
        assertTrue(Host.runUntil(() -> toastShown("TRANS_USER_ERROR_ACCOUNT_NOT_VERIFIED"), 10000));
        assertFalse(User.getInstance().loggedIn());
        submitLogin(login, EMAIL, PASSWORD);
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        assertTrue(User.getInstance().loggedIn());
        // A newly built settings screen reads the sign-in state, so its login row must now show
        // the address under its title.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(List.of(Translate.get("TRANS_PORTABLE_SETTINGS_LOGIN_PROFILE"), EMAIL), rowTexts(settings, 8));
        // The list started before sign-in also updates its status view to the signed-in address.
        assertEquals(EMAIL, ((TextView) main.findViewById(R.id.login_status)).getText().toString());
    }

    @Test
    public void socialLoginFails() {
        Host.startApp();
        LoginActivity login = openAccountScreen(LoginActivity.class);
        login.findViewById(R.id.login_fb_button).performClick();
        login.findViewById(R.id.login_google_button).performClick();
        login.findViewById(R.id.login_twiter_button).performClick();
        // Each provider button gets 1.5 s to act. None may sign in, finish the screen or reach the
        // provider-login endpoint on the server.
        Host.run(1500);
        assertFalse(User.getInstance().loggedIn());
        assertFalse(login.isFinishing());
        assertFalse(server.getRequestLog().toString().contains("loginusingprovider"));
    }

    @Test
    public void profileAndLogout() {
        StandInServer.Account account = server.addAccount(EMAIL, PASSWORD);
        Host.startApp();
        signIn(EMAIL, PASSWORD);
        UserProfileActivity profile = openAccountScreen(UserProfileActivity.class);
        assertEquals(EMAIL, ((TextView) profile.findViewById(R.id.user_profile_user_email)).getText().toString());
        // Logout asks first, and the user stays signed in until the positive button is pressed.
        profile.findViewById(R.id.login_logout_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertTrue(User.getInstance().loggedIn());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> !User.getInstance().loggedIn(), 10000));
        // The stored user hash in the UserStorage preferences is gone after logout.
        assertNull(App.getContext().getSharedPreferences("UserStorage", Context.MODE_PRIVATE).getString("USER_HASH", null));
        assertTrue(profile.isFinishing());
        // The server drops the account's session hashes once the logout call reaches it.
        assertTrue(Host.runUntil(account.hashes::isEmpty, 10000));
        // With the user signed out, the same settings row leads to the login screen again.
        openAccountScreen(LoginActivity.class);
    }

    @Test
    public void syncStoresToAccount() {
        StandInServer.Account account = server.addAccount(EMAIL, PASSWORD);
        EventListActivity main = Host.startApp();
        signIn(EMAIL, PASSWORD);
        View screen = main.getWindow().getDecorView();
        // Opening the league row shows a game star, and clicking it marks a game. A team, a top
        // league and the sort order are then changed as well.
        tapRow(screen, "Premier League");
        assertTrue(Host.runUntil(() -> shownStar(screen) != null, 10000));
        shownStar(screen).performClick();
        MyTeams.toggleMyTeam(team("rivrside"));
        MyLeagues.toggleTopLeague(1, "81_tGerCup1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickRow(settings, 2);
        // Whichever sort is not selected is picked, so the click always changes it. The dialog
        // lists the sorts in ordinal order.
        SortByTypes other = SortByTypes.getSelected() == SortByTypes.START_TIME ? SortByTypes.LEAGUE_NAME : SortByTypes.START_TIME;
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, other.ordinal(), other.ordinal());
        // All four changes must reach the account's data map within ten seconds.
        assertTrue(Host.runUntil(() -> account.data.toString().contains("81_tGerCup1") && account.data.containsKey("mygames")
                && account.data.toString().contains("1_rivrside")
                && account.data.toString().contains("sortByTime=" + (other == SortByTypes.START_TIME)), 10000));
    }

    @Test
    public void syncFetchesFromAccount() {
        StandInServer.Account account = server.addAccount(EMAIL, PASSWORD);
        // The account holds the opposite of the current sort, so fetching it visibly changes the
        // selection.
        boolean byTime = SortByTypes.getSelected() != SortByTypes.START_TIME;
        long now = System.currentTimeMillis() / 1000;
        // The game's value is now + 10800 s, three hours ahead in seconds, alongside a team, a top
        // league and the sort setting, each in its own section.
        account.data = map("mygames", map("data", map("g_1_socSch02", map("AD", now + 10800, "AP", 0))),
                "myTeams", map("1", map("1_seeburgx", true)),
                "myLeagues", map("1", map("used", true, "1_81_tGerLig1", true)),
                "lsSettingsMobile", map("sortByTime", byTime));
        Host.startApp();
        // Before sign-in the account's team is not known locally.
        assertFalse(MyTeams.isMyTeam("seeburgx"));
        signIn(EMAIL, PASSWORD);
        assertTrue(Host.runUntil(() -> MyGames.getEntry("socSch02") != null, 10000));
        assertTrue(MyTeams.isMyTeam("seeburgx"));
        assertTrue(MyLeagues.isTopLeague(1, "81_tGerLig1"));
        assertFalse(MyLeagues.isTopLeague(1, "198_tEngPrem"));
        assertEquals(byTime ? SortByTypes.START_TIME : SortByTypes.LEAGUE_NAME, SortByTypes.getSelected());
        // another install of the same account adds a game; the app fetches it on its schedule
        ((Map<String, Object>) ((Map<String, Object>) account.data.get("mygames")).get("data")).put("g_1_socSch01", map("AD", now + 7200, "AP", 0));
        // Six minutes of main-looper time pass, so the scheduled fetch comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(Host.runUntil(() -> MyGames.getEntry("socSch01") != null, 10000));
    }

    @Test
    public void failedStoreIsRetriedByAlarm() throws Exception {
        StandInServer.Account account = server.addAccount(EMAIL, PASSWORD);
        Host.startApp();
        signIn(EMAIL, PASSWORD);
        // Lets the sync after sign-in settle before the server goes down.
        Host.run(2000);
        server.stop();
        // The server is stopped, so this store fails and the app schedules the retry alarm.
        MyTeams.toggleMyTeam(team("hafenfcx"));
        AlarmManager alarms = (AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE);
        assertTrue(Host.runUntil(() -> retryAlarm(alarms) != null, 10000));
        server = Host.startServer();
        // The new server starts empty, so the old session hashes are copied onto its account,
        // letting the retried call be recognised.
        server.addAccount(EMAIL, PASSWORD).hashes.addAll(account.hashes);
        retryAlarm(alarms).send();
        Host.run(2000);
        // The first firing comes too early by server time, so nothing has reached the account data
        // yet.
        assertFalse(server.getAccounts().get(EMAIL).data.toString().contains("1_hafenfcx"));
        // the alarm resends only calls older than a minute by the server's clock, which the app takes from each
        // reply's Date header; the JDK server writes its own Date header, so the minute is moved on here
        ServerTimeCalendar.setTimeInMillis(System.currentTimeMillis() + 61000);
        // The second firing resends the stored call, which now reaches the account data.
        retryAlarm(alarms).send();
        assertTrue(Host.runUntil(() -> server.getAccounts().get(EMAIL).data.toString().contains("1_hafenfcx"), 10000));
    }
}
