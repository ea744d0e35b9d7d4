/*
 * Drives the Tables tab, the league page and the participant page through taps and list scrolling,
 * as a user would, and checks what the screens show. Each test gets a fresh server and starts the
 * app with Host.startApp. It moves on by tab changes and tap, and waits with waitFor for a text
 * before acting on it. It compares the screen's texts with assertInOrder, which only needs the
 * expected texts to appear in that order among others. tap falls back to findInLists when a text
 * is off screen, and find locates the league, team and share icons by their type.
 */
package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.view.MyLeagueIconView;
import eu.ralravik.RalraVik_cz.view.MyTeamsIconView;
import eu.ralravik.RalraVik_cz.view.ShareIconView;
import standin.StandInServer;

/** The Tables tab, the league page and the participant page, reached as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class TablesJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server.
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

    @Test
    public void tablesTabLeadsThroughCountryLeagueAndStageToTheLeaguePage() {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        // a tap on the tab bar sets the TabHost's tab (Robolectric's TabHost keeps no tab views to tap)
        TabHost tabHost = screen.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(TabTypes.TABLES.getTabPosition());
        // Waits for the country list before checking the order of favourite competitions and
        // countries.
        waitFor(screen, "Germany");
        assertInOrder(Host.texts(screen), "Favourite competitions", "England:", "Premier League", "Germany:", "Liga 1", "England", "Germany");
        // Each step waits for a text of the next screen before tapping, since the screens fill in
        // from the feeds while Host runs the app.
        tap(screen, "England");
        waitFor(screen, "National Cup");
        tap(screen, "National Cup");
        waitFor(screen, "Knockout");
        assertInOrder(Host.texts(screen), "National Cup", "England", "Group stage", "Knockout");
        tap(screen, "Group stage");
        // the signs feed lists a live table, so it opens first
        waitFor(screen, "Hill United ▲ +1");
        assertInOrder(Host.texts(screen), "Group A", "1.", "Hill United ▲ +1", "2:0", "2.", "Riverside FC ▼ -1",
                "National Cup", "England", "Detail bookmark standings table", "Tournament page results", "Tournament page fixtures");
        // Table, Home, Form and Top Scorers switch the rows shown on the league page; each wait
        // uses a number only the new view shows, such as 3:0 for Home.
        tap(screen, "Table");
        waitFor(screen, "Home");
        tap(screen, "Home");
        waitFor(screen, "3:0");
        assertInOrder(Host.texts(screen), "Group A", "1.", "Riverside FC", "1", "3:0", "3", "2.", "Hill United", "1", "1:1");
        tap(screen, "Form");
        waitFor(screen, "5:1");
        assertInOrder(Host.texts(screen), "Group A", "1.", "Riverside FC", "2", "5:1", "6", "2.", "Hill United");
        tap(screen, "Top Scorers");
        waitFor(screen, "Dale R.");
        assertInOrder(Host.texts(screen), "Goals", "Assists", "1.", "Dale R.", "4", "1", "2.", "Owen S.", "3", "0");
        // Opens the stage's draw; the last check reads the bracket's teams with their scores in
        // order.
        tap(screen, "Detail bookmark standings draw");
        waitFor(screen, "Semi-finals");
        assertInOrder(Host.texts(screen), "Riverside FC", "2", "1", "North Town", "0", "1", "East Park", "1", "0", "Hill United");
    }

    /** A stage with a draw still shows its Overall table, and its draw. */
    @Test
    public void overallTableOfAStageWithADrawShowsItsRows() {
        View screen = Host.startApp().getWindow().getDecorView();
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(TabTypes.TABLES.getTabPosition());
        waitFor(screen, "England");
        tap(screen, "England");
        waitFor(screen, "National Cup");
        tap(screen, "National Cup");
        waitFor(screen, "Group stage");
        tap(screen, "Group stage");
        waitFor(screen, "Hill United ▲ +1");
        tap(screen, "Table");
        waitFor(screen, "Overall");
        // Overall lists both groups, and the row holding 4:2 may lie below the visible rows, so it
        // is looked up by scrolling.
        tap(screen, "Overall");
        waitFor(screen, "Group B");
        assertInOrder(Host.texts(screen), "Group A", "1.", "Riverside FC", "2", "5:1", "6", "2.", "Hill United", "Group B");
        assertNotNull(findInLists(screen, "4:2"));
        tap(screen, "Detail bookmark standings draw");
        waitFor(screen, "Semi-finals");
    }

    @Test
    public void standingsLinkOpensTheLeaguePageWithResultsPagingMyLeagueAndShare() {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        // ENGLAND heads the day's match list; tapping it shows the matches, whose standings link
        // leads to the league page.
        waitFor(screen, "ENGLAND");
        tap(screen, "ENGLAND");
        waitFor(screen, "Riverside FC");
        tap(screen, "Show standings live table");
        waitFor(screen, "Tournament page results");
        assertInOrder(Host.texts(screen), "1.", "Riverside FC", "10", "22:9", "23", "4.", "North Town");
        tap(screen, "Tournament page results");
        waitFor(screen, "Show more");
        assertInOrder(Host.texts(screen), "North Town", "East Park", "0:2", "Riverside FC", "East Park", "3:1", "Hill United", "North Town", "0:2", "Show more");
        tap(screen, "Show more");
        // the second of the feed's two pages adds the older results and no further "show more"
        waitFor(screen, "1:1");
        // Both lookups scroll the lists, so the older result and the absent show-more row are
        // checked beyond the visible rows too.
        assertNotNull(findInLists(screen, "2:2"));
        assertNull(findInLists(screen, "Show more"));
        tap(screen, "Tournament page fixtures");
        // The feed dates fixtures relative to now; day(7) gives the date a week ahead in the
        // list's own format.
        waitFor(screen, day(7));
        assertInOrder(Host.texts(screen), "Hill United", "North Town", "-", day(7), "East Park", "Riverside FC");

        // the league is a default top league (SG of the list feed); it is removed and added back
        assertTrue(MyLeagues.isTopLeague(1, "198_tEngPrem"));
        // The league icon asks for confirmation; the positive button removes the league, and
        // Host.run(200) lets the change and its toast happen before the checks.
        find(screen, MyLeagueIconView.class).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(200);
        assertFalse(MyLeagues.isTopLeague(1, "198_tEngPrem"));
        assertEquals("Tooltip removed from favourite competitions", ShadowToast.getTextOfLatestToast());
        // The same two steps add the league back.
        find(screen, MyLeagueIconView.class).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(200);
        assertTrue(MyLeagues.isTopLeague(1, "198_tEngPrem"));
        assertEquals("Tooltip added to favourite competitions", ShadowToast.getTextOfLatestToast());

        assertShared(main, screen, "Premier League");
    }

    @Test
    public void searchResultOpensTheParticipantPage() {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        TabHost tabHost = screen.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(TabTypes.MYGAMES.getTabPosition());
        // Host.run(500) lets the tab's views build before the search button is looked up.
        Host.run(500);
        screen.findViewById(R.id.myTeamsSearchButton).performClick();
        // The click starts SearchActivity; followStartedActivity returns that activity so its
        // screen can be used.
        SearchActivity search = Host.followStartedActivity(main, SearchActivity.class);
        View searchScreen = search.getWindow().getDecorView();
        ((TextView) searchScreen.findViewById(R.id.search_field)).setText("Klee");
        waitFor(searchScreen, "Klee Anna");
        tap(searchScreen, "Klee Anna");
        Host.run(500);
        // Tapping the result starts a new EventListActivity for the participant, followed the same
        // way.
        EventListActivity page = Host.followStartedActivity(search, EventListActivity.class);
        View pageScreen = page.getWindow().getDecorView();
        waitFor(pageScreen, "Austria");
        List<String> texts = Host.texts(pageScreen);
        assertInOrder(texts, "WTA - SINGLES", day(-7), "Klee A.", "Fox M.", "2:0", "Austria", "Anna Klee", "WTA: 12.");
        // Only the start of the age line is fixed; texts.toString() as the message shows every
        // text if it fails.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("Age: 25 (")));
        tap(pageScreen, "Tournament page fixtures");
        waitFor(pageScreen, day(2));
        assertInOrder(Host.texts(pageScreen), day(2), "Fox M.", "Klee A.", "-");

        // The team icon asks for confirmation as the league icon does; after the positive button
        // the participant is in MyTeams under annaklee.
        find(pageScreen, MyTeamsIconView.class).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(200);
        assertTrue(MyTeams.isMyTeam("annaklee"));
        assertShared(page, pageScreen, "Klee Anna");
    }

    /** The share button sends the page's screenshot with the text through the system chooser. */
    private static void assertShared(EventListActivity activity, View screen, String text) {
        // Host.run(200) gives the share step time to write the screenshot and start the chooser.
        find(screen, ShareIconView.class).performClick();
        Host.run(200);
        // The started activity is the chooser, whose EXTRA_INTENT holds the ACTION_SEND intent
        // checked below.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
        // The stream Uri's path must name a non-empty file, so a screenshot was written.
        assertTrue(new java.io.File(((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    /** The list's date of the day so many days from today (the feeds place their events relative to now). */
    private static String day(int days) {
        // days * 86400000L is long arithmetic, so day(7) adds 604800000 ms and negative days go
        // back; the pattern gives two-digit day, month and year in the default time zone.
        return new java.text.SimpleDateFormat("dd.MM.yy").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static void waitFor(View screen, String text) {
        // Only views Host.find reaches count, with no list scrolling; on timeout the error lists
        // the screen's texts.
        if (!Host.runUntil(() -> Host.find(screen, text) != null, 10000)) {
            throw new AssertionError(text + " is not shown: " + Host.texts(screen));
        }
    }

    private static void assertInOrder(List<String> texts, String... expected) {
        // Each expected text is searched only after the previous match, so order counts and a
        // repeated text must appear again. Example: texts [A, B, A, C] with expected A, A, C match
        // at 0 (from becomes 1), at 2 (from 3), then at 3 (from 4).
        int from = 0;
        for (String text : expected) {
            int at = texts.subList(from, texts.size()).indexOf(text);
            assertTrue(text + " after position " + from + " in " + texts, at >= 0);
            from += at + 1;
        }
    }

    /** Taps the shown row or view that holds the text, scrolling a list to it if need be, as a user would. */
    private static void tap(View root, String text) {
        // Shown views are searched first; lists are scrolled only when the text is not there.
        View view = Host.find(root, text);
        if (view == null) {
            view = findInLists(root, text);
        }
        if (view == null) {
            throw new AssertionError("no view shows " + text + ": " + Host.texts(root));
        }
        // Climbs from the found view toward the root and taps the first level that reacts: a view
        // with a click listener, or an AdapterView row, which gets an item click with its position
        // and id. The loop stops where the parent is no longer a View.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Scrolls each shown list row by row until a row shows the text. */
    private static View findInLists(View root, String text) {
        for (AbsListView list : lists(root, new java.util.ArrayList<>())) {
            for (int position = 0; position < list.getCount(); position++) {
                // setSelection scrolls to the position, and measuring and laying out at the list's
                // current size builds the rows there, so Host.find can see them; the list stays
                // scrolled at the row found.
                list.setSelection(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                View found = Host.find(list, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<AbsListView> lists(View view, List<AbsListView> found) {
        // A view that is not VISIBLE is skipped with its whole subtree; nested lists are collected
        // too, parents before children.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof AbsListView) {
                found.add((AbsListView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    lists(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, so when several visible views have the type, the order of children
        // decides which one is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
