/*
 * Drives the app from its splash screen through Host against a local test server on port 8765 and
 * checks what the event list, side menu, calendar, banner zone and live tab show. Each test gets a
 * fresh server from setUp and must call start() first, which fills the shared fields main and
 * content. The helpers find the topmost shown ListView under a view, tap the row showing a text,
 * and poll with Host.runUntil so the looper, started services and worker threads can run until the
 * expected texts appear.
 */
package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.AdvertZone;
import eu.ralravik.RalraVik_cz.view.AutoResizeImageView;
import standin.StandInServer;

/** The Matches tab by sport and day, the side menu, league stages and the live tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1600dp")
public class EventListJobsTest {
    /**
     * Created before each test and stopped after it; its request log is read as one string to
     * check which feed paths the app fetched.
     */
    private StandInServer server;
    /**
     * Stays null until start() runs, so every test calls start() before touching the UI.
     */
    private EventListActivity main;
    private View content;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own server on the fixed port; tearDown must stop it, or the next
        // test's server could not take the port.
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start() {
        main = Host.startApp();
        content = main.findViewById(R.id.list_wrapper_tabcontent);
        // "ENGLAND" is the first league text expected, so seeing it means the first list has been
        // built from the feed.
        waitFor(content, "ENGLAND");
    }

    @Test
    public void matchesTabShowsLeaguesAndEventsOfTheChosenDay() {
        start();
        List<String> leagues = Host.texts(content);
        assertTrue(leagues.toString(), leagues.containsAll(Arrays.asList("Premier League", "ENGLAND", "Liga 1", "GERMANY")));
        tap(content, "Premier League");
        waitFor(content, "Riverside FC");
        assertTrue(Host.texts(content).containsAll(Arrays.asList("North Town", "East Park", "Hill United")));
        // The expanded league shows only its own events, not those of the other league.
        assertFalse(Host.texts(content).contains("Bergstadt"));
        // the calendar changes the day and the list follows
        pickDay(1);
        // runUntil returns false on timeout, so the assertion fails with the list's texts as its
        // message instead of hanging.
        assertTrue(Host.texts(content).toString(), Host.runUntil(() -> Host.texts(content).contains("Liga 1") && !Host.texts(content).contains("Premier League"), 10000));
        Host.run(1000);
        tap(content, "Match list all matches");
        waitFor(content, "2.40");
        assertTrue("odds column is on by default", Host.texts(content).containsAll(Arrays.asList("Waldheim", "Seeburg", "3.10", "2.90")));
        pickDay(2);
        waitFor(content, "Match list not found");
        // with the setting off the next list has no odds column
        Settings.setBool(Settings.Keys.ODDS_IN_LIST, false);
        pickDay(1);
        waitFor(content, "Liga 1");
        Host.run(1000);
        tap(content, "Match list all matches");
        waitFor(content, "Waldheim");
        assertFalse(Host.texts(content).toString(), Host.texts(content).contains("2.40"));
        // Removing the value brings back the default, so later tests see the odds column.
        Settings.removeValue(Settings.Keys.ODDS_IN_LIST);
    }

    @Test
    public void sideMenuSwitchesSportsAndRacingTemplatesOpenTheirStages() {
        start();
        ListView menu = (ListView) main.findViewById(R.id.menu_drawer_list);
        List<String> sports = Host.texts(menu);
        // Only the part from "Popular sports" on is compared; the numbers between sport names are
        // texts shown in those sports' rows.
        assertEquals(Arrays.asList("Popular sports", "Soccer", "2", "5", "Tennis", "1", "3", "Hockey", "1", "2",
                "Other sports az", "Basketball", "Cycling", "4", "Horse racing", "2"), sports.subList(sports.indexOf("Popular sports"), sports.size()));
        tap(menu, "Tennis");
        waitFor(content, "Harbour Open (World), hard");
        assertFalse(Host.texts(content).contains("Premier League"));
        // horse racing: leagues-only feed, a template's stages, then one stage's events from the league-events feed
        tap(menu, "Horse racing");
        waitFor(content, "Meadow Park");
        assertTrue(server.getRequestLog().toString().contains("l_35_0_"));
        tap(content, "Meadow Park");
        // Waits until the topmost shown list has exactly three rows and the country text is among
        // them, before a row is tapped by index.
        assertTrue(Host.runUntil(() -> list(content).getCount() == 3 && Host.texts(content).contains("GREAT BRITAIN"), 5000));
        // Taps the second laid-out row, whichever stage it shows, hence the either-order check
        // below.
        tapRow(content, 1);
        // the list of one race: its two horses and none of the other race's (stage rows come in either order)
        assertTrue(Host.texts(content).toString(), Host.runUntil(() -> {
            String race = Host.texts(content).toString();
            // && binds tighter than ||, so each side checks one whole race: both of its horses
            // present and a horse of the other race absent.
            return race.contains("Silver Arrow") && race.contains("Night Rain") && !race.contains("Golden Field")
                    || race.contains("Golden Field") && race.contains("Blue Comet") && !race.contains("Silver Arrow");
        }, 10000));
        // horse racing's detail is disabled: a tap on a horse opens none
        tap(content, Host.texts(content).stream().filter(t -> t.startsWith("Silver Arrow") || t.startsWith("Golden Field")).findFirst().get());
        Host.run(2000);
        // String.matches needs the whole string to match, hence the leading and trailing ".*"
        // around the detail feed paths.
        assertFalse(server.getRequestLog().toString(), server.getRequestLog().toString().matches(".*/feed/(dc|dsm)_.*"));
        // cycling: a full feed whose template has two stages
        tap(menu, "Cycling");
        waitFor(content, "Tour Cote");
        tap(content, "Tour Cote");
        waitFor(content, "Stage 1");
        assertTrue(Host.texts(content).contains("Stage 2"));
        tap(content, "Stage 1");
        waitFor(content, "Vidal S.");
        assertFalse(Host.texts(content).contains("Baker T."));
    }

    @Test
    public void menuButtonOpensTheSideMenuWithOneTapAfterASportChange() {
        start();
        // the first start's help overlays go with a tap each
        View decor = main.getWindow().getDecorView();
        // String.valueOf turns a missing dialog into "null" instead of throwing; the loop ends
        // once no help dialog shows within 3 s.
        while (Host.runUntil(() -> String.valueOf(main.getDialogManager().getVisibleDialog()).startsWith("HELP"), 3000)) {
            // The down and up events are 10 ms apart at point (160, 800), the middle of the
            // 320x1600 dp screen set in @Config.
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 800, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 160, 800, 0));
        }
        ListView menu = (ListView) main.findViewById(R.id.menu_drawer_list);
        View menuButton = main.findViewById(R.id.abLeftButton);
        menuButton.performClick();
        assertTrue(Host.runUntil(menu::isShown, 3000));
        tap(menu, "Tennis");
        waitFor(content, "Harbour Open (World), hard");
        // The drawer must be closed after the sport change, so the next click tests opening it
        // from closed.
        assertTrue(Host.runUntil(() -> !menu.isShown(), 3000));
        menuButton.performClick();
        assertTrue("one tap opens the menu", Host.runUntil(menu::isShown, 3000));
        // Back closes the menu, and the next Back asks to leave, as on the first list
        main.onBackPressed();
        assertTrue(Host.runUntil(() -> !menu.isShown(), 3000));
        main.onBackPressed();
        // The second Back leaves the list with a dialog on screen, the question about leaving.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainZoneShowsItsHouseBannerAndATapOpensItsLink() throws Exception {
        start();
        // Takes the first AdvertZone found in the window's whole view tree.
        ViewGroup zone = (ViewGroup) EventDetailJobsTest.allViews(main.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof AdvertZone).findFirst().get();
        // the DownloadManager's part: it fetches the image of zone 1's banner (sample data) for the app
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // getRequest(0) stays null until the app queues its first download, so this polls for it.
        assertTrue(Host.runUntil(() -> Shadows.shadowOf(downloads).getRequest(0) != null, 10000));
        String image = Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).getUri().toString();
        assertEquals("http://127.0.0.1:8765/banners/main.png", image);
        // The DownloadedFiles provider serves this file as the finished download, so its content
        // is copied from the same URL the app asked for.
        BackgroundJobsTest.DownloadedFiles.file = File.createTempFile("banner", ".png");
        try (InputStream in = new URL(image).openStream()) {
            Files.copy(in, BackgroundJobsTest.DownloadedFiles.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Shadows.shadowOf(Shadows.shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Robolectric.setupContentProvider(BackgroundJobsTest.DownloadedFiles.class, "downloads");
        // Marks the request done, registers the provider under "downloads", then sends completion
        // for id 0, the same id the request was read with.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // the banner's image shows, with the overlay on top that takes the taps
        assertTrue(Host.runUntil(() -> EventDetailJobsTest.allViews(zone).stream().anyMatch(v -> v instanceof AutoResizeImageView
                && ((AutoResizeImageView) v).getContentWidth() > 0 && v.isShown()) && zone.getChildAt(zone.getChildCount() - 1).hasOnClickListeners(), 10000));
        // The zone's last child is the overlay that takes the taps.
        zone.getChildAt(zone.getChildCount() - 1).performClick();
        // The click must start an activity whose data is the banner's click link.
        assertEquals("http://127.0.0.1:8765/www/delivery/ck.php?oaparams=2__bannerid=7__zoneid=1",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void liveTabShowsLiveEventsAndFollowsRepairAndUpdateFeeds() {
        start();
        tap((ListView) main.findViewById(R.id.menu_drawer_list), "Hockey");
        waitFor(content, "Ice League");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // the repair feed mends the minute, then the update feed scores and ends the match in place
        assertTrue(Host.runUntil(() -> Host.texts(content).toString().contains("49'"), 10000));
        List<String> live = Host.texts(content);
        // Equal first and last index means the team name appears only once in the tab.
        assertEquals("only the live match", live.indexOf("Ice Wolves"), live.lastIndexOf("Ice Wolves"));
        // The four texts from the home team on are both names and then the scores, 3 and 2.
        assertEquals(Arrays.asList("Ice Wolves", "Frost Bears", "3", "2"), live.subList(live.indexOf("Ice Wolves"), live.indexOf("Ice Wolves") + 4));
        // Moves the main looper's clock 10 s ahead at once, so tasks delayed by up to that much
        // run now.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Host.runUntil(() -> Host.texts(content).contains("4"), 10000));
        live = Host.texts(content);
        assertEquals(Arrays.asList("Ice Wolves", "Frost Bears", "4", "2"), live.subList(live.indexOf("Ice Wolves"), live.indexOf("Ice Wolves") + 4));
        assertFalse(live.toString(), live.toString().contains("49'"));
        // the finished match leaves the tab 30 s after its end (measured by the wall clock), with the next update
        Host.run(30000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(Host.texts(content).toString(), Host.runUntil(() -> !Host.texts(content).contains("Ice Wolves"), 10000));
    }

    private static void waitFor(View root, String text) {
        // Polls for up to 10 s; the failure message lists every text shown under the root.
        assertTrue("no '" + text + "' in " + Host.texts(root), Host.runUntil(() -> Host.texts(root).contains(text), 10000));
    }

    private void pickDay(int day) {
        main.findViewById(R.id.callendarButton).performClick();
        // Gives the calendar 300 ms to open and lay out its rows before they are read.
        Host.run(300);
        ListView calendar = (ListView) main.findViewById(R.id.calendar_menu);
        // Picks the row `day` places after the middle one: with 7 rows, 7 / 2 = 3, so day 1 gives
        // position 4, and with the first visible position at 2 the tapped child is child 2.
        int position = calendar.getCount() / 2 + day;
        calendar.performItemClick(calendar.getChildAt(position - calendar.getFirstVisiblePosition()), position, 0);
    }

    /** The list on top: the last shown list below the view (or the view itself, e.g. the side menu's list). */
    private static ListView list(View view) {
        // The side menu's list is returned even while the drawer is closed, so tests can tap a
        // sport without opening the drawer.
        if (view instanceof ListView && (view.isShown() || view.getId() == R.id.menu_drawer_list)) {
            return (ListView) view;
        }
        ListView found = null;
        // Hidden groups are skipped, and each later shown list overwrites the one found before, so
        // the last one in layout order wins.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView inChild = list(((ViewGroup) view).getChildAt(i));
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }

    /** Taps the list row that shows the text, as a user would, once the list takes taps (not while it slides in). */
    private static void tap(View root, String text) {
        // The result is ignored: after 3 s the tap is tried anyway and fails below if no row
        // matches.
        Host.runUntil(() -> list(root).getOnItemClickListener() != null, 3000);
        ListView list = list(root);
        // Only rows that are laid out are searched, so a row scrolled out of view cannot be
        // tapped; the item position is the first visible position plus the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        // The failure message lists the list's texts so the missing row can be compared with what
        // is shown.
        throw new AssertionError("no row '" + text + "' in " + Host.texts(list));
    }

    private static void tapRow(View root, int index) {
        Host.runUntil(() -> list(root).getOnItemClickListener() != null, 3000);
        ListView list = list(root);
        // The index counts laid-out children, not adapter positions, and is converted as in tap.
        list.performItemClick(list.getChildAt(index), list.getFirstVisiblePosition() + index, 0);
    }
}
