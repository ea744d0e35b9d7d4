/*
 * Drives the app end to end under Robolectric, clicking as a user would. Before each test a
 * StandInServer is started, and each test then launches the app and clicks rows, stars, tabs and
 * dialog buttons. It asserts toasts, dialog messages, list texts and the state kept in MyGames,
 * MyTeams and MyLeagues. The private helpers at the bottom find views by their shown text (row,
 * clickRow, shows, teamStar) or by adapter view type (clickItem, findList), and answer presses the
 * latest dialog's button. Some tests run activity lifecycle steps by hand, through Instrumentation
 * or ActivityControllers, so screens pause, stop, restart and resume in the order Android uses.
 */
package eu.ralravik.RalraVik_cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import eu.ralravik.RalraVik_cz.utils.TabTypes;

import standin.StandInServer;

/** My Games, My Teams, My Leagues and search, driven from the app's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MyGamesJobsTest {
    /**
     * Built again before each test and stopped after it; the My Teams search test also reads its
     * request log to see which feeds were fetched.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        // In @After, so the server is stopped even when a test's assertion fails, and the next
        // test starts its own.
        server.stop();
    }

    @Test
    public void starsFromRowAndDetailFillTheMyGamesTabWhichTheTrashEmpties() {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        // The day's list is ready only once Premier League shows; rows searched for before that
        // would not be found.
        assertTrue(Host.runUntil(() -> Host.find(screen, "Premier League") != null, 15000));
        // Starring one game on tomorrow's list and one on today's gives two starred games from
        // different days, which is the count of 2 asserted below.
        pickDay(main, 1);
        shows(screen, "Liga 1");
        clickRow(screen, "Liga 1");
        shows(screen, "Waldheim");
        row(screen, "Waldheim").findViewById(R.id.myGamesButton).performClick();
        pickDay(main, 0);
        openPremierLeague(main);
        row(screen, "Riverside FC").findViewById(R.id.myGamesButton).performClick();
        assertEquals("Tooltip added to my games", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MyGames.count());

        // The detail of the starred game has its own My Games button for the same entry: the first
        // click drops the count to 1 and the second brings it back to 2.
        clickRow(screen, "Riverside FC");
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.myGamesButton).isShown(), 10000));
        main.findViewById(R.id.myGamesButton).performClick();
        assertEquals("Tooltip removed from my games", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyGames.count());
        main.findViewById(R.id.myGamesButton).performClick();
        assertEquals(2, MyGames.count());

        MyGames.postLoad(); // what the next start does: the list is read back from storage
        assertEquals(2, MyGames.count());
        tab(main, TabTypes.MYGAMES);
        // the update feed's game time (51') reaches the starred row
        shows(screen, "51'", "Riverside FC", "Waldheim");

        // The trash button asks first. Only after the positive button does the list empty, leaving
        // the tab's not-found text and a count of 0.
        main.findViewById(R.id.myGamesTrashButton).performClick();
        assertEquals("Mygames remove all", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.runUntil(() -> Host.find(screen, "Mygames match list not found") != null, 10000));
        assertEquals(0, MyGames.count());
    }

    @Test
    public void searchFollowsATeamWhoseGamesTheMyTeamsTabLists() {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        // The search screen is only started by intent here, so the main screen is paused and
        // stopped by hand, as Android would do, before the new activity is followed.
        tapMyTeamsSearch(main);
        instrumentation().callActivityOnPause(main);
        instrumentation().callActivityOnStop(main);
        SearchActivity search = Host.followStartedActivity(main, SearchActivity.class);
        View results = search.findViewById(R.id.results);
        EditText field = (EditText) search.getSupportActionBar().getCustomView().findViewById(R.id.search_field);

        // Two letters get the too-short message. Three letters run a real search, whose results
        // list Riverside FC between the Soccer and England texts.
        field.setText("ri");
        assertTrue(Host.runUntil(() -> Host.find(results, "Search too short query") != null, 5000));
        field.setText("riv");
        assertTrue(Host.runUntil(() -> Host.find(results, "Soccer") != null, 10000));
        assertEquals(List.of("Soccer", "Riverside FC", "England"), Host.texts(results));
        // The team icon asks to confirm. After the positive button, MyTeams holds the team under
        // the key "rivrside", not under its shown name.
        row(results, "Riverside FC").findViewById(R.id.my_teams_icon).performClick();
        assertEquals("Myteams really add to", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(MyTeams.isMyTeam("rivrside"));

        field.setText("");
        // the top-query list (the last results are switched off in UserPrefsLastSearchResults)
        shows(results, "Search most popular searches");
        assertEquals(List.of("Search most popular searches", "Riverside FC", "England", "Hill United"), Host.texts(results).subList(0, 4));

        // Finishing the search and replaying restart, start and resume on the main screen is what
        // lets it show the followed team's game again.
        search.finish();
        instrumentation().callActivityOnRestart(main);
        instrumentation().callActivityOnStart(main);
        instrumentation().callActivityOnResume(main);
        // the followed team's next game comes only from its pmx_ feed
        shows(screen, "East Park");
        // The log must hold a GET of a pmx_ feed that ends in the team key. The regex's optional
        // minus lets the middle number be negative.
        assertTrue(server.getRequestLog().stream().anyMatch(r -> r.matches("GET /feed/pmx_1_-?\\d+_rivrside")));
        // Unfollowing from the team's own row, after the positive answer, takes its only game,
        // East Park, off the list.
        row(screen, "Riverside FC").findViewById(R.id.my_teams_icon).performClick();
        assertEquals("Myteams really remove from", answer(DialogInterface.BUTTON_POSITIVE));
        assertFalse(MyTeams.isMyTeam("rivrside"));
        assertTrue(Host.runUntil(() -> Host.find(screen, "East Park") == null, 10000));
    }

    /** A followed from search, B from its own page (detail logo, participant page, star), screens run as Android runs them. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void unfollowFromTheRowDropsTheGameWhenAnotherTeamWasFollowedFromItsPage() {
        // Built with controllers rather than Host.startApp, so open and back can run each screen's
        // lifecycle. The splash must finish in time, and its started intent then opens the event
        // list.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(Host.runUntil(splash::isFinishing, 20000));
        ActivityController<EventListActivity> app = Robolectric.buildActivity(EventListActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup();
        EventListActivity main = app.get();
        View screen = main.getWindow().getDecorView();
        tapMyTeamsSearch(main);
        ActivityController<SearchActivity> search = open(app, SearchActivity.class);
        View results = search.get().findViewById(R.id.results);
        ((EditText) search.get().getSupportActionBar().getCustomView().findViewById(R.id.search_field)).setText("riv");
        assertTrue(Host.runUntil(() -> Host.find(results, "Riverside FC") != null, 10000));
        row(results, "Riverside FC").findViewById(R.id.my_teams_icon).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        back(search, app);
        shows(screen, "East Park");

        clickRow(screen, "Hill United"); // the live game against Hill United
        // The detail's away logo starts the participant page as a new EventListActivity, which
        // open builds from that intent.
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.fragment_event_detail_imageView_awayImageContainer) != null, 10000));
        ((ViewGroup) main.findViewById(R.id.fragment_event_detail_imageView_awayImageContainer)).getChildAt(0).performClick();
        ActivityController<EventListActivity> page = open(app, EventListActivity.class);
        shows(page.get().getWindow().getDecorView(), "Tournament page fixtures");
        // Following from the participant page makes the second team, and its confirmation is
        // answered before returning.
        page.get().findViewById(R.id.myTeamsButton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        back(page, app);
        // After back, the main screen still holds the game detail; one back press returns it to
        // the list that should now show both teams' games.
        main.onBackPressed();
        // one pmx_ feed for both teams: A's game (East Park) and B's (North Town)
        shows(screen, "East Park", "North Town");

        // teamStar picks the team's own row, not a game row that also shows the name. Unfollowing
        // it drops East Park, while North Town, the other team's game, stays.
        teamStar(screen, "Riverside FC").performClick();
        assertEquals("Myteams really remove from", answer(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.runUntil(() -> Host.find(screen, "East Park") == null, 10000));
        shows(screen, "North Town");
    }

    /** From the day's list: the My Games tab, its My Teams page, then its search button. */
    private static void tapMyTeamsSearch(EventListActivity main) {
        View screen = main.getWindow().getDecorView();
        // Waits for the day's list before switching tabs, and the short run then lets the My Games
        // tab lay out its MYTEAMS text, whose parent is the clicked view.
        assertTrue(Host.runUntil(() -> Host.find(screen, "Premier League") != null, 15000));
        tab(main, TabTypes.MYGAMES);
        Host.run(500);
        ((View) Host.find(screen, "MYTEAMS").getParent()).performClick();
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.myTeamsSearchButton).isShown(), 5000));
        main.findViewById(R.id.myTeamsSearchButton).performClick();
    }

    /** The star of the team's own row in the My Teams list. */
    private static View teamStar(View root, String team) {
        // Starts from the list that holds the first view showing the team, then checks each
        // laid-out child for both a team icon and the team's text. Rows without the icon are
        // skipped, and an AssertionError is thrown when no row has both.
        AdapterView<?> list = (AdapterView<?>) row(root, team).getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            View star = list.getChildAt(i).findViewById(R.id.my_teams_icon);
            if (star != null && Host.find(list.getChildAt(i), team) != null) {
                return star;
            }
        }
        throw new AssertionError("no row of " + team);
    }

    /** Opens the screen the shown one started, running both screens' life cycle as Android does. */
    private static <T extends android.app.Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
        // Android's order: the old screen pauses, the new one is created from the intent the old
        // one started and run to resumed by setup, and only then is the old one stopped. So open
        // must follow the click that started the screen.
        from.pause();
        ActivityController<T> next = Robolectric.buildActivity(type, Shadows.shadowOf(from.get()).getNextStartedActivity()).setup();
        from.stop();
        return next;
    }

    /** Back from the top screen: Android pauses it, brings the one below back and then stops and destroys it. */
    private static void back(ActivityController<?> top, ActivityController<?> below) {
        // finish comes first, so the top screen is already finishing when it pauses. The lower
        // screen restarts and resumes before the top one stops and is destroyed, as on a back
        // press.
        top.get().finish();
        top.pause();
        below.restart().resume();
        top.stop().destroy();
    }

    @Test
    public void leaguePageTogglePinsTheLeagueAfterConfirming() {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.find(screen, "Premier League") != null, 15000));
        // the feed's SG leagues are the default favourites
        assertEquals(List.of("Favourite competitions", "Premier League", "ENGLAND", "1", "3", "Liga 1"),
                after(Host.texts(screen), "Favourite competitions", 6));
        clickRow(screen, "Premier League");
        assertTrue(Host.runUntil(() -> Host.find(screen, "Riverside FC") != null, 10000));
        // The standings link is found by its adapter view type rather than by a shown text.
        clickItem(screen, EventListAdapter.ViewType.STANDINGS_LINK.ordinal());
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.myleaguesButton).isShown(), 10000));
        main.findViewById(R.id.myleaguesButton).performClick();
        assertEquals("Favourite competitions really remove from", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Tooltip removed from favourite competitions", ShadowToast.getTextOfLatestToast());

        // Two back presses leave the standings page and the league page. Premier League then shows
        // under Other competitions az, with Liga 1 the only favourite left.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(Host.runUntil(() -> Host.find(screen, "Other competitions az") != null, 10000));
        assertEquals(List.of("Favourite competitions", "Liga 1", "GERMANY", "1", "2", "Other competitions az", "Premier League"),
                after(Host.texts(screen), "Favourite competitions", 7));
    }

    /** Hockey's one default favourite league, removed on its league page, stays removed when the app starts again. */
    @Test
    public void removingTheOnlyDefaultFavouriteLeagueOutlastsARestart() {
        EventListActivity main = Host.startApp();
        View screen = main.getWindow().getDecorView();
        // The side menu lists the sports, and clicking Hockey switches the day's list to hockey.
        View menu = main.findViewById(R.id.menu_drawer_list);
        assertTrue(Host.runUntil(() -> Host.find(menu, "Hockey") != null, 15000));
        clickRow(menu, "Hockey");
        shows(screen, "Ice League");
        clickRow(screen, "Ice League");
        shows(screen, "Ice Wolves");
        clickItem(screen, EventListAdapter.ViewType.STANDINGS_LINK.ordinal());
        assertTrue(Host.runUntil(() -> main.findViewById(R.id.myleaguesButton).isShown(), 10000));
        main.findViewById(R.id.myleaguesButton).performClick();
        assertEquals("Favourite competitions really remove from", answer(DialogInterface.BUTTON_POSITIVE));
        main.onBackPressed();
        main.onBackPressed();
        shows(screen, "Other competitions az");

        MyLeagues.load(); // what the next start does: the leagues are read back from storage
        Host.run(1000);
        // After the reload, Other competitions az follows the header directly, so the removed
        // default favourite did not come back.
        assertEquals(List.of("Favourite competitions", "Other competitions az", "Ice League"),
                after(Host.texts(screen), "Favourite competitions", 3));
    }

    /** Waits until the view shows all the texts. */
    private static void shows(View root, String... texts) {
        // Every text has to be found in the same check. When time runs out, the failure lists the
        // texts the view held.
        if (!Host.runUntil(() -> List.of(texts).stream().allMatch(text -> Host.find(root, text) != null), 10000)) {
            throw new AssertionError("expected " + List.of(texts) + " in " + Host.texts(root));
        }
    }

    private static android.app.Instrumentation instrumentation() {
        // Reaches the Instrumentation through Robolectric's activity thread, so lifecycle steps
        // can be called on activities that were not built with a controller.
        return ((android.app.ActivityThread) org.robolectric.RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    private static View openPremierLeague(EventListActivity main) {
        View screen = main.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.find(screen, "Premier League") != null, 15000));
        clickRow(screen, "Premier League");
        assertTrue(Host.runUntil(() -> Host.find(screen, "Riverside FC") != null, 10000));
        return screen;
    }

    /** Picks a day (0 today, 1 tomorrow) from the action bar's calendar. */
    private static void pickDay(EventListActivity main, int day) {
        main.findViewById(R.id.callendarButton).performClick();
        Host.run(500);
        ListView days = (ListView) main.findViewById(R.id.calendar_menu);
        // Counting from the middle entry: with seven days listed, getCount() / 2 is 3, so day 1
        // picks position 4 and day 0 picks 3.
        int position = days.getCount() / 2 + day;
        // The clicked view comes straight from the adapter, so performItemClick gets a row view
        // even when none is laid out at that position.
        days.performItemClick(days.getAdapter().getView(position, null, days), position, days.getItemIdAtPosition(position));
        Host.run(500);
    }

    private static List<String> after(List<String> texts, String first, int count) {
        int from = texts.indexOf(first);
        // Cut at the list's end: with 7 texts, the header at 4 and count 6, the slice is 4 to 7. A
        // missing header gives index -1, and subList throws.
        return texts.subList(from, Math.min(texts.size(), from + count));
    }

    private static void tab(EventListActivity main, TabTypes tab) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab.getTabPosition());
    }

    /** Presses a button of the dialog on show and returns its message. */
    private static String answer(int button) {
        // The first run lets the dialog show. Its message is read before the click because the
        // click may dismiss it, and reset makes sure a later answer never presses this dialog
        // again.
        Host.run(200);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = Shadows.shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        ShadowAlertDialog.reset();
        Host.run(200);
        return message;
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View view = Host.find(root, text);
        // Climbs from the text's view until the parent is an AdapterView, which gives the list
        // row. If the text is not shown, find returns null and the first getParent call throws.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void clickRow(View root, String text) {
        View row = row(root, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position comes from the list itself, so it matches the adapter's numbering whatever
        // rows the list has recycled.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps the first row of the given view type, as a user scrolling down to it would. */
    private static void clickItem(View root, int viewType) {
        ListView list = findList(root);
        // Scans the adapter rather than the laid-out children, so a row off screen can still be
        // clicked, with null passed as its view.
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (list.getAdapter().getItemViewType(position) == viewType) {
                list.performItemClick(null, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    private static ListView findList(View view) {
        // Depth first, and the first ListView that is shown and has an adapter wins, which skips
        // lists on hidden tabs.
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
