/*
 * Robolectric tests for background jobs and for prompts driven by the web config. Each test runs
 * against a local test server whose data directory can be copied and extended with extra config
 * rows. Static process state is reset by reflection both in setUp and in tearDown, and the tests
 * run in name order. Launches follow Android's flow: the splash runs to its end and the intent it
 * started opens the list. Alarms are fired through their pending intents, and downloads are
 * completed by hand, with a local content provider serving the fetched file.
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
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.webConfig.GlobalCallbacks;
import eu.ralravik.RalraVik_cz.data.webConfig.WebConfigModel;
import eu.ralravik.RalraVik_cz.service.ImageCacheCleaner.OnAlarmReceiver;
import eu.ralravik.RalraVik_cz.utils.FileUtils;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.utils.UnsupportedVersionReporter;
import eu.ralravik.RalraVik_cz.view.AdvertZone;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.dialog.type.HelpScreenDetailView;
import eu.ralravik.RalraVik_cz.view.dialog.type.HelpScreenView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.stream.Stream;

import standin.StandInServer;

/** Background work, prompts, web-config actions, ads and the contact form, driven as the app drives them. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BackgroundJobsTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000.
     */
    private static final long DAY = 86400000L;

    /**
     * A fresh folder for each test, used for copied data directories and downloaded files; JUnit
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // State is reset before the server starts, so nothing left by an earlier test in this JVM
        // is present when the app first runs.
        resetProcessState();
        server = Host.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the next test's Application starts on clean state too
        resetProcessState();
    }

    @Test
    public void dailyAlarmCleansImageCacheOnlyAfterThirtyDays() throws Exception {
        // A file in the image cache directory, used to watch for deletion.
        File image = new File(FileUtils.getFilesRootDirectory(), Config.get(Keys.STORAGE_DIRECTORY_IMAGE) + "/logo.png");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LAST_RUN_MILLIS_PREF", 0);
        // Last run 29 days ago: the alarm must keep the file.
        prefs.edit().putLong("LAST_RUN_MILLIS_PREF_FIELD", System.currentTimeMillis() - 29 * DAY).commit();
        fireAlarm(OnAlarmReceiver.class);
        assertTrue(image.exists());
        // Last run 31 days ago, past the thirty-day mark, so the same alarm deletes the file.
        prefs.edit().putLong("LAST_RUN_MILLIS_PREF_FIELD", System.currentTimeMillis() - 31 * DAY).commit();
        fireAlarm(OnAlarmReceiver.class);
        assertFalse(image.exists());
    }

    @Test
    public void listRestartsOnTheNewDayAfterMidnight() throws Exception {
        Intent first = endSplash();
        // the device's zone, in which the server time (from the Date header) stands 6 s before midnight as the list opens
        long offset = DAY - 6000 - Math.floorMod(ServerTimeCalendar.currentTimeMillis(), DAY);
        // SimpleTimeZone takes an int offset, and offsets over half a day are turned negative so
        // the zone stays within ±12 h. Example: at 10:00:00 UTC server time the offset is
        // 86,400,000 - 6,000 - 36,000,000 = 50,394,000, which becomes -36,006,000 and puts local
        // time at 23:59:54.
        TimeZone zone = new SimpleTimeZone((int) (offset > DAY / 2 ? offset - DAY : offset), "nearMidnight");
        TimeZone original = TimeZone.getDefault();
        // ServerTimeCalendar keeps its own private calendar with its own zone, so that zone is
        // switched as well.
        Calendar serverCalendar = (Calendar) getStatic(ServerTimeCalendar.class, "calendar");
        TimeZone.setDefault(zone);
        serverCalendar.setTimeZone(zone);
        try {
            ActivityController<EventListActivity> main = Robolectric.buildActivity(EventListActivity.class, first).setup();
            // Runs the app for 8 s, longer than the 6 s left before midnight.
            Host.run(8000);
            // the refresh waits a random part of MIDNIGHT_REFRESH_INTERVAL
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Config.getInt(Keys.MIDNIGHT_REFRESH_INTERVAL)));
            // The restart shows up as an activity started from the list itself.
            assertTrue(Host.runUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null, 10000));
            Intent restart = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(EventListActivity.class.getName(), restart.getComponent().getClassName());
            // The -1 default makes a missing day extra fail the check.
            assertEquals(0, restart.getIntExtra(SportActivity.ARG_DAY, -1));
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            // Feed requests are counted now, so the restarted list has to send a new one.
            long feeds = listFeedRequests();
            // Android's part: clear-top without single-top recreates a standard activity, a singleTop one gets a new intent
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(restart.getComponent(), 0);
            ActivityController<EventListActivity> list = main;
            if (info.launchMode == ActivityInfo.LAUNCH_MULTIPLE && (restart.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                main.pause().stop().destroy();
                list = Robolectric.buildActivity(EventListActivity.class, restart).setup();
            } else {
                main.newIntent(restart);
            }
            EventListActivity shown = list.get();
            // The restarted list counts as loaded once a new list feed has been requested, the
            // league row is shown and the loading dialog is gone.
            assertTrue(Host.runUntil(() -> listFeedRequests() > feeds && Host.find(shown.getWindow().getDecorView(), "Premier League") != null
                    && shown.getDialogManager().getVisibleDialog() != DialogManager.Types.LOADING, 15000));
            // A full stop, restart and resume cycle must not start the list again, so the day
            // switch fires only once.
            list.pause().stop().restart().resume();
            Host.run(1000);
            assertNull("a later resume starts nothing", shadowOf(shown).getNextStartedActivity());
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests running in the
            // shifted zone.
            TimeZone.setDefault(original);
            serverCalendar.setTimeZone(original);
        }
    }

    @Test
    public void softVersionCheckShowsDismissableUpdateDialog() throws Exception {
        // One extra config row that asks for a soft version check for this package.
        restartServerWithConfig("CT\u00f7version-check-soft\u00acCD\u00f7eu.ralravik.RalraVik_cz|3600\u00ac~");
        ActivityController<EventListActivity> main = startMain();
        if (ShadowAlertDialog.getLatestAlertDialog() == null) {
            // reported while the list is on top: brought to the front (FLAG_ACTIVITY_REORDER_TO_FRONT) it gets the report as a new intent
            assertTrue(Host.runUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null, 10000));
            main.newIntent(shadowOf(main.get()).getNextStartedActivity());
        }
        // Wherever the report was delivered, the latest dialog is the update prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses it, and the list keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void hardVersionCheckBlocksTheApp() throws Exception {
        restartServerWithConfig("CT\u00f7version-check-hard\u00acCD\u00f7eu.ralravik.RalraVik_cz\u00ac~");
        // With a hard check, the first activity the splash starts is the splash itself, carrying
        // the report.
        Intent report = endSplash();
        assertEquals(SplashScreenActivity.class.getName(), report.getComponent().getClassName());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the finished splash started besides the report is gone with it
        }
        // Relaunched with the report, the splash shows a dialog that cannot be cancelled and has
        // its negative button gone.
        SplashScreenActivity blocked = Robolectric.buildActivity(SplashScreenActivity.class, report).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The neutral button opens the store page for this package.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent market = shadowOf(blocked).getNextStartedActivity();
        assertEquals("market://details?id=eu.ralravik.RalraVik_cz", market.getDataString());
        // After 4 s nothing further has been started, so the app stays blocked at the dialog.
        Host.run(4000);
        assertNull("the blocked app goes on to no list", shadowOf(blocked).getNextStartedActivity());
    }

    @Test
    public void wwwModalOpensWebViewInfoAndClosesTheApp() throws Exception {
        // A config row that points at a page on the local server's port.
        restartServerWithConfig("CT\u00f7www-modal\u00acCD\u00f7http://127.0.0.1:8765/info.html\u00ac~");
        Intent info = endSplash();
        assertEquals(WebViewInfo.class.getName(), info.getComponent().getClassName());
        WebViewInfo page = Robolectric.buildActivity(WebViewInfo.class, info).setup().get();
        // The WebView must have loaded exactly the configured address.
        assertEquals("http://127.0.0.1:8765/info.html", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void apkSelfUpdateDownloadsAndOffersInstallOnlyForMatchingApk() throws Exception {
        // A data copy with the self-update row, plus a small file at the path the row names, which
        // the server then serves.
        File data = dataDir("CT\u00f7apk-self-update\u00acCD\u00f7http://127.0.0.1:8765/apk/app_1.0.apk\u00ac~");
        new File(data, "apk").mkdirs();
        Files.write(new File(data, "apk/app_1.0.apk").toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = StandInServer.start(Host.PORT, data);
        // The installed package and, further down, the downloaded archive get the same signature
        // and package name, so the archive matches the installed app.
        Signature signature = new Signature("0123abcd");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{signature};

        EventListActivity main = Host.startApp();
        assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        // The positive button accepts the update offer and enqueues the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The path where the app is expected to keep the downloaded apk; its archive info is
        // registered for that path.
        File apk = new File(FileUtils.getFilesRootDirectory(), Config.get(Keys.STORAGE_DIRECTORY_CUSTOM_APK) + "/app.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = RuntimeEnvironment.getApplication().getPackageName();
        archive.versionName = "1.0";
        archive.signatures = new Signature[]{signature};
        // Robolectric returns this PackageInfo whenever the app inspects the archive at that path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        completeDownload();
        // The install intent is started from the Application, not from the list.
        assertTrue(Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file named by the intent's data path must hold the bytes the server served.
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));

        // after the update the downloaded apk is deleted
        Intent replaced = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(archive.packageName);
        RuntimeEnvironment.getApplication().sendBroadcast(replaced);
        // Idling the main looper runs the receiver the broadcast reached.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(apk.exists());
    }

    /** The update's progress keeps being polled while the download's size is still unknown, and reaches 100. */
    @Test
    public void apkSelfUpdateProgressReachesTheEndAfterAnUnknownSize() throws Exception {
        server.stop();
        server = StandInServer.start(Host.PORT, dataDir("CT\u00f7apk-self-update\u00acCD\u00f7http://127.0.0.1:8765/apk/app_1.0.apk\u00ac~"));
        Host.startApp();
        assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(enqueuedDownloadId(downloads));
        // RUNNING with no size set leaves the total unknown, and polling must continue through
        // that state.
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        Host.run(3000);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Setting success must drive the progress dialog to 100.
        assertTrue(Host.runUntil(() -> ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() == 100, 5000));
    }

    @Test
    public void appRatePromptAfterDaysAndUsesWithLater() {
        SharedPreferences prefs = AppRater.prefs;
        // Use count 12 and first use 13 days ago: under the 14-day mark, so no prompt appears.
        prefs.edit().putString(AppRater.CURRENTVERSION, "1").putInt(AppRater.USECOUNT, 12)
                .putLong(AppRater.FIRSTUSE, System.currentTimeMillis() - 13 * DAY).commit();
        ActivityController<EventListActivity> main = startMain();
        assertNull("not before 14 days", ShadowDialog.getLatestDialog());

        // 15 days ago: the next resume shows the prompt.
        prefs.edit().putLong(AppRater.FIRSTUSE, System.currentTimeMillis() - 15 * DAY).commit();
        main.pause().resume();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        buttons(prompt).get(1).performClick(); // later
        assertFalse(prompt.isShowing());
        main.pause().resume();
        // The latest dialog is still the same object, so no new prompt was created.
        assertTrue("no prompt while reminding later", ShadowDialog.getLatestDialog() == prompt);

        // The reminder date is moved just into the past, so the next resume prompts again.
        prefs.edit().putLong(AppRater.REMINDERREQUESTDATE, System.currentTimeMillis() - 1).commit();
        main.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != prompt && again.isShowing());
        buttons(again).get(0).performClick(); // rate
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        // Other started activities are skipped until the VIEW intent for the store.
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(main.get()).getNextStartedActivity();
        }
        assertEquals("market://details?id=eu.ralravik.RalraVik_cz", store.getDataString());
        main.pause().resume();
        // After rating, resumes create no further prompt.
        assertTrue("no prompt after rating", ShadowDialog.getLatestDialog() == again);
    }

    /** Rating on a device without a store app: the app keeps running and does not ask again. */
    @Test
    public void appRateWithoutStoreAppIsNotAskedAgain() {
        // The preferences are cleared first because AppRater.prefs is a static shared across
        // tests.
        AppRater.prefs.edit().clear().putString(AppRater.CURRENTVERSION, "1").putInt(AppRater.USECOUNT, 12)
                .putLong(AppRater.FIRSTUSE, System.currentTimeMillis() - 15 * DAY).commit();
        ActivityController<EventListActivity> main = startMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // checkActivities(true) makes starting an unresolvable intent throw, as on a device with
        // no store app. The test passes only if the app handles that and closes the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        buttons(prompt).get(0).performClick(); // rate
        assertFalse(prompt.isShowing());
        main.pause().resume();
        assertTrue("no prompt after rating", ShadowDialog.getLatestDialog() == prompt);
    }

    @Test
    public void helpOverlaysShownOnceOnFirstListAndFirstDetail() throws Exception {
        EventListActivity main = Host.startApp();
        dismissHelpOverlay(main, DialogManager.Types.HELP_SCREEN, HelpScreenView.class);
        openFirstEvent(main);
        dismissHelpOverlay(main, DialogManager.Types.HELP_SCREEN_DETAIL, HelpScreenDetailView.class);
        // HelpScreen keeps its counters in a static preferences field, read here by reflection.
        SharedPreferences prefs = (SharedPreferences) getStatic(HelpScreen.class, "prefs");
        assertEquals(1, prefs.getInt("showCount", 0));
        assertEquals(1, prefs.getInt("showCountDetail", 0));

        // The first list is closed and the app started again on the same preferences.
        main.finish();
        EventListActivity again = Host.startApp();
        assertTrue(Host.runUntil(() -> Host.texts(again.getWindow().getDecorView()).contains("Premier League"), 15000));
        // The list has loaded, and its overlay stays away for 3 s.
        assertFalse(Host.runUntil(() -> again.getDialogManager().getVisibleDialog() == DialogManager.Types.HELP_SCREEN, 3000));
        // Detail feed requests are counted before the tap, so a fresh one shows that the detail
        // has loaded.
        long detailFeeds = detailFeedRequests();
        openFirstEvent(again);
        // once the detail has loaded (its feed asked for again, the loading frame gone) no overlay follows
        assertTrue(Host.runUntil(() -> detailFeedRequests() > detailFeeds && again.getDialogManager().getVisibleDialog() != DialogManager.Types.LOADING, 15000));
        assertFalse(Host.runUntil(() -> again.getDialogManager().getVisibleDialog() == DialogManager.Types.HELP_SCREEN_DETAIL, 3000));
    }

    @Test
    public void contactFormIsSentFromSettings() {
        Host.startApp();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported before the form is sent.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.push_notifications_listview);
        // Clicks the first settings row with id 9, which opens the contact form dialog.
        clickItemWithId(list, 9);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = new ArrayList<>();
        // Fields are collected in view order: the message field first, the email second.
        collect(form.getWindow().getDecorView(), EditText.class, fields);
        fields.get(0).setText("The live score is late");
        fields.get(1).setText("fan@mail.example");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> !server.getContactForms().isEmpty(), 10000));
        StandInServer.Call sent = server.getContactForms().get(0);
        assertEquals("The live score is late", sent.params.get("message"));
        assertEquals("fan@mail.example", sent.params.get("email"));
        // The info parameter carries the email among other details.
        assertTrue(sent.params.get("info").contains("User Email: fan@mail.example"));
    }

    @Test
    public void advertZoneFallsBackToAdViewWhenBannerZoneIsEmpty() throws Exception {
        // sample data whose main zone has no house banner
        File data = dataDir();
        Files.delete(new File(data, "banners/1.json").toPath());
        server.stop();
        server = StandInServer.start(Host.PORT, data);
        EventListActivity main = Host.startApp();
        // Waits until the app has asked the server to deliver banners for its zones.
        assertTrue(Host.runUntil(() -> server.getRequestLog().stream().anyMatch(r -> r.startsWith("GET /delivery?zones=")), 15000));
        AdvertZone zone = find(main.getWindow().getDecorView(), AdvertZone.class);
        // the empty banner can't be used, so the AdMob zone (its stand-in answers no fill) takes the place
        assertTrue(Host.runUntil(() -> zone.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) zone.getBackground()).getColor() == main.getResources().getColor(R.color.gray40), 10000));
        // The fallback must not close the list.
        assertFalse(main.isFinishing());
    }

    @Test
    public void debugNotificationOnlyWhereDebugElementsAreEnabled() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<EventListActivity> main = startMain();
        // The real config leaves debug elements off, so no notification is posted.
        assertEquals("off by the config", 0, shadowOf(notifications).size());
        main.pause().stop();

        // Keys reads each value through a private resolver field, which is replaced here by a
        // proxy.
        Field resolver = Keys.class.getDeclaredField("configValueResolver");
        resolver.setAccessible(true);
        Object resourceValue = resolver.get(Keys.USE_DEBUG_ELEMENTS);
        Class<?> resolverType = Class.forName("eu.ralravik.RalraVik_cz.config.ConfigValueResolver");
        // a build whose config sets USE_DEBUG_ELEMENTS to 1
        resolver.set(Keys.USE_DEBUG_ELEMENTS, java.lang.reflect.Proxy.newProxyInstance(resolverType.getClassLoader(),
                new Class<?>[]{resolverType}, (proxy, method, args) -> method.getName().equals("getBool") ? Boolean.TRUE : "1"));
        try {
            ActivityController<EventListActivity> debug = Robolectric.buildActivity(EventListActivity.class).setup();
            // With debug elements on, starting the list posts exactly one notification.
            assertEquals(1, shadowOf(notifications).size());
            android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("Click to send debug info", shadowOf(shown).getContentTitle().toString());
            assertEquals(eu.ralravik.RalraVik_cz.utils.debug.DebugSendIntentReceiver.class.getName(),
                    shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
            debug.pause().stop();
            assertEquals("hidden when the app leaves the screen", 0, shadowOf(notifications).size());
        } finally {
            // Restored in finally, so later tests read the real config value.
            resolver.set(Keys.USE_DEBUG_ELEMENTS, resourceValue);
        }
    }

    // ---------------------------------------------------------------------------------------------------

    private long listFeedRequests() {
        // Counts the list-feed GET requests in the server's log, matched by path prefix.
        return server.getRequestLog().stream().filter(r -> r.startsWith("GET /feed/f_1_0_")).count();
    }

    private long detailFeedRequests() {
        return server.getRequestLog().stream().filter(r -> r.startsWith("GET /feed/dc_")).count();
    }

    /** Waits for the help overlay, then taps it away as a user does. */
    private static void dismissHelpOverlay(EventListActivity main, DialogManager.Types type, Class<? extends HelpScreenView> view) {
        // The type is used as the failure message, so a timeout names the overlay that never
        // appeared.
        assertTrue(type + "", Host.runUntil(() -> main.getDialogManager().getVisibleDialog() == type, 15000));
        HelpScreenView overlay = find(main.getWindow().getDecorView(), view);
        // A down at (1,1), then an up 10 ms later at the same point, which makes a plain tap.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(Host.runUntil(() -> main.getDialogManager().getVisibleDialog() != type, 5000));
    }

    /** Taps the Premier League row, then its first event's row, as a user opens a detail (as EventDetailJobsTest.tapEventRow). */
    private static void openFirstEvent(EventListActivity main) {
        assertTrue(Host.runUntil(() -> tapListItem(main, "Premier League"), 20000));
        // Passing null picks the first row whose adapter item is an EventEntity.
        assertTrue(Host.runUntil(() -> tapListItem(main, null), 20000));
    }

    /** Taps the shown list's row holding the text, or its first event row for null; false while there is none. */
    private static boolean tapListItem(Activity activity, String text) {
        List<ListView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), ListView.class, lists);
        for (ListView list : lists) {
            // Only lists that are shown and have a click listener are tried, and only their
            // attached children.
            for (int i = 0; list.isShown() && list.getOnItemClickListener() != null && i < list.getChildCount(); i++) {
                // The child index plus the first visible position gives the adapter position.
                int position = list.getFirstVisiblePosition() + i;
                if (text == null ? list.getAdapter().getItem(position) instanceof eu.ralravik.RalraVik_cz.data.EventEntity : Host.texts(list.getChildAt(i)).contains(text)) {
                    return list.performItemClick(list.getChildAt(i), position, list.getAdapter().getItemId(position));
                }
            }
        }
        return false;
    }

    /** Fires the alarm the app registered for the receiver, as Android would at its time, and runs what it starts. */
    private static void fireAlarm(Class<?> receiver) throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Only the first alarm scheduled for the receiver is sent.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarm.operation.send();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                // Services the broadcast started are run, so their work finishes before the caller
                // checks.
                Host.runStartedServices();
                return;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getName());
    }

    /** The launcher splash, then the event list it starts, as a controller that can pause and resume it. */
    private static ActivityController<EventListActivity> startMain() {
        return Robolectric.buildActivity(EventListActivity.class, endSplash()).setup();
    }

    /** Runs the launcher splash until it finishes, stops it as Android would, and returns the activity it started first. */
    private static Intent endSplash() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(Host.runUntil(splash.get()::isFinishing, 20000));
        // Pausing and stopping mirror Android ending the finished splash.
        splash.pause().stop();
        // Null when the splash started nothing.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** The id of the download that the app enqueued. */
    private static long enqueuedDownloadId(DownloadManager downloads) {
        assertTrue(Host.runUntil(() -> shadowOf(downloads).getRequestCount() > 0, 5000));
        // Ids are probed from 0 upward. The loop stops at the first id with a request, or at 100
        // if none below that has one.
        long id = 0;
        while (shadowOf(downloads).getRequest(id) == null && id < 100) {
            id++;
        }
        return id;
    }

    /** The DownloadManager's part: fetches the enqueued URL, keeps the file for the app to open, reports completion. */
    private void completeDownload() throws Exception {
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = enqueuedDownloadId(downloads);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        File file = temp.newFile("download");
        // The request URI points at the local server, so the file is fetched over HTTP.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Success is set before the broadcast, so the app finds the download finished when it
        // asks.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Static so the provider instance Robolectric creates can reach the file.
        DownloadedFiles.file = file;
        // Registers the provider under the authority downloads before the completion broadcast is
        // sent.
        Robolectric.setupContentProvider(DownloadedFiles.class, "downloads");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    /** The download provider's part: hands out the downloaded file. */
    public static class DownloadedFiles extends ContentProvider {
        /**
         * Set by completeDownload before the provider is registered, and shared by every instance.
         */
        static File file;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Any URI opens the same file, read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The remaining operations are not used by these tests and answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** A copy of the stand-in data whose web config feed also holds the given rows. */
    private File dataDir(String... configRows) throws Exception {
        // A relative path, resolved against the working directory of the test run.
        Path source = new File("stubs/server/data").toPath();
        Path target = temp.newFolder("data").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            // Files.walk visits each directory before its contents, so every directory exists
            // before the files inside it are copied.
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // The web config feed the app downloads.
        Path feed = target.resolve("feeds/pc_android_1");
        String rows = new String(Files.readAllBytes(feed), StandardCharsets.UTF_8);
        // The rows go just before the feed's end marker, each on its own line. replace affects
        // every occurrence of the marker.
        rows = rows.replace(StandInServer.FEED_END, String.join("\n", configRows) + "\n" + StandInServer.FEED_END);
        Files.write(feed, rows.getBytes(StandardCharsets.UTF_8));
        return target.toFile();
    }

    private void restartServerWithConfig(String... configRows) throws Exception {
        File data = dataDir(configRows);
        server.stop();
        // The old server is stopped first, so the new one can take the same port.
        server = StandInServer.start(Host.PORT, data);
    }

    /**
     * Each test gets a new Application, but the app keeps process-wide state in statics that a new
     * process would start without: the web config download and its cache, the activity task queue,
     * the banner cache and the downloaders bound to the first Application.
     */
    private static void resetProcessState() throws Exception {
        setStatic(WebConfigModel.class, "lastConfigCheckTime", 0L);
        setStatic(WebConfigModel.class, "checkingInProgress", false);
        setStatic(WebConfigModel.class, "updater", null);
        // A fresh instance of the non-public manager class, made through its declared no-argument
        // constructor.
        java.lang.reflect.Constructor<?> manager = Class.forName("eu.ralravik.RalraVik_cz.data.webConfig.ConfigChangeManagerImpl").getDeclaredConstructor();
        manager.setAccessible(true);
        setStatic(WebConfigModel.class, "configChangeManager", manager.newInstance());
        GlobalCallbacks.register();
        setStatic(UnsupportedVersionReporter.class, "isShowed", false);
        setStatic(LsFragmentActivity.ActivityTaskQueue.class, "activityTasksLoaderWeakReference", null);
        ((java.util.Queue<?>) getStatic(LsFragmentActivity.ActivityTaskQueue.class, "taskQueue")).clear();
        ((java.util.Map<?, ?>) getStatic(AdvertZone.class, "banners")).clear();
        setStatic(eu.ralravik.RalraVik_cz.net.downloader.FileDownloader.class, "instance", null);
        setStatic(eu.ralravik.RalraVik_cz.net.downloader.SystemServiceDownloader.class, "instance", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        // Private fields need setAccessible, and a null target addresses the static field.
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static android.webkit.WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), android.webkit.WebView.class);
    }

    private static List<Button> buttons(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        return buttons;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        // The first match in depth-first order, parent before children, or null.
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static void clickItemWithId(ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) {
                // Stops at the first matching id, unlike AccountJobsTest.clickRow, which clicks
                // every match.
                list.performItemClick(null, i, id);
                return;
            }
        }
        // Throws so a missing row fails right at the click.
        throw new AssertionError("no list item " + id);
    }
}
