package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import eu.ralravik.RalraVik_cz.utils.navigation.Navigator;
import standin.StandInServer;

/** Event detail: header, the tabs from the common feed's DX list, and the update feed's signs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class EventDetailJobsTest {
    /**
     * Assigned before each test and stopped after it; every request-count assertion reads this
     * instance's log.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail the way the app's navigator does for an event id (the push tap path): splash, then the event list with the detail on top. */
    static View openDetail(String eventId) {
        // The settings bundle is nested in the intent under ACTIVITY_SETTINGS_BUNDLE, carrying
        // both the event id and a notification id of 1, as a push tap would.
        Bundle settings = new Bundle();
        settings.putString(Navigator.ACTIVITY_SETTINGS_BUNDLE_EVENT_ID, eventId);
        settings.putLong(Navigator.ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID, 1);
        Intent intent = new Intent().putExtra(Navigator.ACTIVITY_SETTINGS_BUNDLE, settings);
        // setup() runs the splash through create, start and resume before the test waits for it to
        // finish.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        assertTrue("the splash ends", Host.runUntil(splash::isFinishing, 20000));
        // The splash's next started activity is followed to EventListActivity, and its decor view
        // is returned so callers search the whole window, not just one fragment.
        return Host.followStartedActivity(splash, EventListActivity.class).getWindow().getDecorView();
    }

    /**
     * Polls up to 20000 ms until every given text is among Host.texts(view). With no texts the
     * empty list is always contained, so it returns at once; a null text makes List.of throw
     * NullPointerException.
     */
    static boolean waitFor(View view, String... texts) {
        return Host.runUntil(() -> Host.texts(view).containsAll(List.of(texts)), 20000);
    }

    static void clickTab(View screen, String title) {
        // Takes the first tabsText view with that exact title in the pre-order walk and clicks its
        // parent rather than the text itself. It does not wait, so the tab strip must already be
        // laid out; a missing title fails at once with AssertionError.
        for (View v : allViews(screen)) {
            if (v.getId() == R.id.tabsText && title.equals(((TextView) v).getText().toString())) {
                ((View) v.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * Pre-order walk that lists the root first, then each child's subtree in child order. For a
     * root with children A (holding A1) and B, it gives [root, A, A1, B]; a plain View gives a
     * one-element list.
     */
    static List<View> allViews(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(allViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    static long requests(StandInServer server, String feed) {
        // Counts log entries ending in "/" plus the feed name. The slash keeps "dc_1_socUpd11"
        // from also counting a longer name such as "xdc_1_socUpd11". An entry with anything after
        // the name, like a query string, is not counted.
        return server.getRequestLog().stream().filter(r -> r.endsWith("/" + feed)).count();
    }

    /** Taps the event's row in the Matches list, as a user opens a detail. */
    static View tapEventRow(String eventId) {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        // The Premier League row is tapped first, polling until a shown list with a click listener
        // holds that row.
        assertTrue(Host.runUntil(() -> tapRow(screen, "Premier League"), 20000));
        // One-element arrays carry the found list and position out of the lambda, which may only
        // capture effectively final locals.
        android.widget.ListView[] list = new android.widget.ListView[1];
        int[] position = {-1};
        assertTrue("the list shows the event " + eventId, Host.runUntil(() -> {
            for (View v : allViews(screen)) {
                // Only shown lists that already have an adapter are searched; the first
                // EventEntity whose id equals eventId wins.
                if (v instanceof android.widget.ListView && v.isShown() && ((android.widget.ListView) v).getAdapter() != null) {
                    android.widget.ListAdapter adapter = ((android.widget.ListView) v).getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Object item = adapter.getItem(i);
                        if (item instanceof eu.ralravik.RalraVik_cz.data.EventEntity && eventId.equals(((eu.ralravik.RalraVik_cz.data.EventEntity) item).getId())) {
                            list[0] = (android.widget.ListView) v;
                            position[0] = i;
                            return true;
                        }
                    }
                }
            }
            return false;
        }, 20000));
        // The click passes a null row view and the adapter's own item id. The -1 start position is
        // never used, because the assertion above fails first if no row was found.
        list[0].performItemClick(null, position[0], list[0].getAdapter().getItemId(position[0]));
        return screen;
    }

    /** Taps the shown list's row that holds the text, once the list takes taps; false while there is none. */
    static boolean tapRow(View screen, String text) {
        for (View v : allViews(screen)) {
            // Only shown lists whose item click listener is set count, so a list that is still
            // loading yields false and runUntil keeps polling.
            if (v instanceof android.widget.ListView && v.isShown() && ((android.widget.ListView) v).getOnItemClickListener() != null) {
                android.widget.ListView list = (android.widget.ListView) v;
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (Host.texts(list.getChildAt(i)).contains(text)) {
                        // Only attached children are scanned, so a row must be on screen. The
                        // child index is turned into an adapter position by adding
                        // getFirstVisiblePosition(): with first visible 3 and child 2, position 5
                        // is clicked.
                        return list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void detailShowsHeaderAndSummary() {
        View screen = tapEventRow("socLive1");
        assertTrue(Host.texts(screen).toString(), waitFor(screen, "Riverside FC", "Hill United", "2", "1",
                "1st Half", "Carter J.", "(Lane M.)", "2nd Half", "Berg O.", "Channel 1"));
        // the odds rows come from df_lod_ (the common feed says CO÷y) and df_eod_, which only the preload fetches
        assertTrue(Host.texts(screen).toString(), waitFor(screen, "Live odds", "1.30", "5.50", "9.50", "Odds", "1.40", "4.75", "8.25"));
        // the bet buttons open the affiliate links
        assertEquals("http://127.0.0.1:8765/bookmaker/16/?from=android-detail&sport=1", clickForLink(withText(screen, "1.40")));
        // Only the prefix through outcome=1& is compared, so the rest of that query is not
        // checked.
        assertTrue(clickForLink(withText(screen, "1.30")).startsWith("http://127.0.0.1:8765/bookmaker/16/?from=android-betslip-detail-live&sport=1&match=socLive1&outcome=1&"));
        // The bet-live container's first child is the view that is checked for visibility and
        // clicked.
        View betLive = ((ViewGroup) screen.findViewById(R.id.fragment_event_detail_tab_summary_bookmaker_button_bet_live)).getChildAt(0);
        assertTrue(betLive.isShown());
        assertEquals("http://127.0.0.1:8765/bookmaker/16/?from=android-detail&sport=1", clickForLink(betLive));
    }

    @Test
    public void tabsShowTheirFeeds() {
        View screen = openDetail("socLive1");
        assertTrue(waitFor(screen, "Carter J."));
        View content = screen.findViewById(R.id.event_detail_tabcontent);
        // Each row is a tab title followed by texts that must appear in the tab content once that
        // tab is chosen.
        String[][] tabs = {
                {"Detail bookmark statistics", "Attack", "Ball Possession", "58%", "42%", "Red Cards"},
                {"Detail bookmark lineups", "4-4-2", "Moss K.", "Stone R.", "Coaches", "Weiss A."},
                {"Detail bookmark live commentary", "Goal! Lane M. puts Riverside FC ahead.", "The second half is under way."},
                {"Detail bookmark odds comparison", "1X2", "Full Time", "4.20", "6.50"},
                {"Detail bookmark h2h", "Last matches: Riverside FC", "East Park", "3:1", "Head-to-head matches"},
                {"Detail bookmark standings table", "Table", "North Town", "7:19", "Relegation"}};
        for (String[] tab : tabs) {
            clickTab(screen, tab[0]);
            // Drops the title, so the statistics row yields its five expected texts.
            String[] texts = java.util.Arrays.copyOfRange(tab, 1, tab.length);
            assertTrue(tab[0] + ": " + Host.texts(content), waitFor(content, texts));
            if (tab[0].equals("Detail bookmark live commentary")) {
                // the important sub-tab keeps only the rows marked important
                View important = allViews(content).stream().filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Live commentary bookmark important")).findFirst().get();
                while (!important.isClickable()) important = (View) important.getParent();
                important.performClick();
                // Passes only when the non-important row has gone and an important one is still
                // shown, within 10000 ms.
                assertTrue(Host.texts(content).toString(), Host.runUntil(() -> !Host.texts(content).contains("The second half is under way.")
                        && Host.texts(content).contains("Goal! Novak T. levels for Hill United."), 10000));
            }
            if (tab[0].equals("Detail bookmark odds comparison")) {
                // a bookmaker row opens its affiliate link in the browser
                View row = allViews(content).stream().filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals("4.20")).findFirst().get();
                while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
                row.performClick();
                // getNextStartedActivity takes the browser intent off the application's
                // started-activity record.
                Intent browser = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertEquals("http://127.0.0.1:8765/bookmaker/16/?from=android-odds-comparison&sport=1", browser.getDataString());
            }
        }
    }

    @Test
    public void liveOddsBesideBetLiveAndPlayersOnField() {
        View screen = openDetail("socLive1");
        assertTrue(waitFor(screen, "Live odds", "1.30", "9.50"));
        android.graphics.Rect odds = onScreen(withText(screen, "9.50"));
        android.graphics.Rect bet = onScreen(((ViewGroup) screen.findViewById(R.id.fragment_event_detail_tab_summary_bookmaker_button_bet_live)).getChildAt(0));
        // Both rectangles must be non-empty and must not overlap; their vertical order is not
        // checked.
        assertTrue(odds + " under " + bet, !odds.isEmpty() && !bet.isEmpty() && !android.graphics.Rect.intersects(odds, bet));
        clickTab(screen, "Detail bookmark lineups");
        assertTrue(waitFor(screen, "Moss K.", "Stone R."));
        // the short names stand on the field, each team in its half
        View home = screen.findViewById(R.id.field_wrapper_home), away = screen.findViewById(R.id.field_wrapper_away);
        View moss = Host.find(home, "Moss"), stone = Host.find(away, "Stone");
        // Each player's screen rectangle must lie wholly inside its own team's half of the field.
        assertTrue(Host.texts(home) + " " + Host.texts(away), moss != null && stone != null
                && onScreen(home).contains(onScreen(moss)) && onScreen(away).contains(onScreen(stone)));
    }

    @Test
    public void changedUpdateSignRefetchesOnlyThatTab() {
        // g_1_socUpd11 carries a new SUMMARY sign (CD) and the unchanged COMMON and STATISTICS signs
        View screen = openDetail("socUpd11");
        assertTrue(waitFor(screen, "Upton FC", "Archer B."));
        // Waits up to 25000 ms until the update feed was fetched and the summary feed more than
        // once, meaning it was fetched again after the preload.
        assertTrue(Host.runUntil(() -> requests(server, "g_1_socUpd11") > 0 && requests(server, "df_su_1_socUpd11") > 1, 25000));
        assertEquals(1, requests(server, "dsm_1_socUpd11"));
        assertEquals(1, requests(server, "dc_1_socUpd11"));
        assertEquals(1, requests(server, "df_st_1_socUpd11")); // the preload's one fetch, no refetch
    }

    /** Clicks the view or the clickable view that holds it, and returns the link the browser is sent. */
    static String clickForLink(View target) {
        while (!target.hasOnClickListeners()) target = (View) target.getParent();
        // Clicks the nearest ancestor with a click listener, which may be the target itself.
        target.performClick();
        // The link is the data string of the next activity the application was asked to start.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    static android.graphics.Rect onScreen(View view) {
        // Builds a screen rectangle from the location and size: at (10, 20) with width 100 and
        // height 50 it is Rect(10, 20, 110, 70).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    static View withText(View screen, String text) {
        // Returns the first shown TextView whose text matches exactly; with none, get() throws
        // NoSuchElementException.
        return allViews(screen).stream().filter(v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)).findFirst().get();
    }

    @Test
    public void tennisDetailShowsMatchHistoryAndDraw() {
        View screen = openDetail("tenLive1");
        assertTrue(waitFor(screen, "Klee A.", "Fox M."));
        View content = screen.findViewById(R.id.event_detail_tabcontent);
        clickTab(screen, "Detail bookmark match history");
        assertTrue(Host.texts(content).toString(), waitFor(content, "Game 1", "15:0, 30:0, 40:0", "Game 2", "0:15, 15:15, 15:30"));
        clickTab(screen, "Detail bookmark standings draw");
        assertTrue(Host.texts(content).toString(), waitFor(content, "Semi-finals", "Novy P.", "Hadox J."));
        // The tennis draw feed must have been fetched exactly once across the tab switches.
        assertEquals(1, requests(server, "dr_rWtaOpen_sWtaOpen_tenLive1"));
    }

    @Test
    public void cricketDetailShowsPlayerStatistics() {
        View screen = openDetail("crkLive1");
        assertTrue(waitFor(screen, "Harbour XI", "Valley XI"));
        View content = screen.findViewById(R.id.event_detail_tabcontent);
        clickTab(screen, "Detail bookmark player statistics cricket");
        assertTrue(Host.texts(content).toString(), waitFor(content, "Batsman", "Singh R.", "54", "38", "Khan A."));
    }

    @Test
    public void starAddsEventToMyGames() {
        View screen = openDetail("socLive1");
        assertTrue(waitFor(screen, "Carter J."));
        // The event is checked absent before the star is tapped, so the count of 1 afterwards
        // comes from this click.
        assertEquals(null, MyGames.getEntry("socLive1"));
        screen.findViewById(R.id.myGamesButton).performClick();
        assertTrue(((android.widget.Checkable) screen.findViewById(R.id.myGamesButton)).isChecked());
        assertEquals(1, MyGames.count());
        assertTrue(MyGames.getEntry("socLive1") != null);
    }

    @Test
    public void shareSendsTextWithEventLinkAndScreenshot() {
        View screen = openDetail("socLive1");
        assertTrue(waitFor(screen, "Carter J."));
        android.app.Activity activity = (android.app.Activity) screen.findViewById(R.id.shareButton).getContext();
        screen.findViewById(R.id.shareButton).performClick();
        // The chooser is read only after Host.run(500).
        Host.run(500);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("?r=1:socLive1"));
        android.net.Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A non-empty file at the stream URI's path shows that the screenshot was written.
        assertTrue(new java.io.File(image.getPath()).length() > 0);
    }

    @Test
    public void detailOfLiga1MatchOpensWithLogos() {
        // Bergstadt - Waldheim (socLive2) from the Liga 1 list: the header with the teams' logos
        View screen = Host.startApp().getWindow().getDecorView();
        // Each tap is polled separately, because the Liga 1 rows appear only after the first tap.
        assertTrue(Host.runUntil(() -> tapRow(screen, "Liga 1"), 20000));
        assertTrue(Host.runUntil(() -> tapRow(screen, "Bergstadt"), 20000));
        assertTrue(Host.runUntil(() -> {
            ViewGroup logos = screen.findViewById(R.id.fragment_event_detail_imageView_homeImageContainer);
            // Passes once the logo container and its first child are both shown.
            return logos != null && logos.isShown() && logos.getChildAt(0).isShown();
        }, 20000));
    }

    @Test
    public void detailMakesItsAdZone() {
        View screen = tapEventRow("socLive1");
        // the placeholder becomes the detail's zone, which asks for zones=2 (zones keep their banner for the run)
        assertTrue(Host.runUntil(() -> screen.findViewById(R.id.detail_zone) instanceof eu.ralravik.RalraVik_cz.view.AdvertZone, 20000));
    }

    @Test
    public void participantLogoOpensParticipantPage() {
        View screen = openDetail("socLive1");
        assertTrue(waitFor(screen, "Carter J."));
        android.app.Activity activity = (android.app.Activity) screen.findViewById(R.id.shareButton).getContext();
        // The home team's first logo view is clicked.
        View logo = ((ViewGroup) screen.findViewById(R.id.fragment_event_detail_imageView_homeImageContainer)).getChildAt(0);
        logo.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventListActivity.class.getName(), next.getComponent().getClassName());
        // The started EventListActivity must carry a fragment arguments bundle whose text holds
        // the participant's id.
        assertTrue(next.getBundleExtra("FRAGMENT_ARGUMENTS_BUNDLE").toString(), next.getBundleExtra("FRAGMENT_ARGUMENTS_BUNDLE").toString().contains("rivrside"));
    }
}
