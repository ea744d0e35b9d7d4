/*
 * These tests fix the string keys that EventSortKeyBuilder and LeagueSortKeyBuilder build, with
 * lists sorted in the keys' natural order. The Event stub carries its league sort, top-league flag
 * and start time, and order() sets the sort mode and the popular flag on every event before
 * sorting. The events share one sport, so only league, popularity and start time can separate
 * them.
 */
package eu.ralravik.javalib;

import static org.junit.Assert.assertEquals;

import eu.ralravik.javalib.data.event.sort.EventSortKeyBuilder;
import eu.ralravik.javalib.data.event.sort.EventSortKeyParams;
import eu.ralravik.javalib.data.event.sort.SortBy;
import eu.ralravik.javalib.data.league.sort.LeagueSortKeyBuilder;
import eu.ralravik.javalib.data.league.sort.LeagueSortKeyParams;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The sort keys that order the event lists (by start time or by league, popular leagues first) and the leagues. */
public class SortKeyRulesTest {

    static class Event implements EventSortKeyParams {
        final String name;
        final String leagueSort;
        final boolean top;
        final int start;
        /**
         * These two are not final because order() overwrites them on the shared event objects for
         * each ordering it checks.
         */
        SortBy sortBy;
        boolean ignorePopular;

        Event(String name, String leagueSort, boolean top, int start) {
            this.name = name;
            this.leagueSort = leagueSort;
            this.top = top;
            this.start = start;
        }

        public boolean isIgnorePopular() { return ignorePopular; }
        public String getEventSort() { return name; }
        public boolean isTopLeague() { return top; }
        public String getLeagueSort() { return leagueSort; }
        public int getStartTime() { return start; }
        /**
         * The sport order and id are the same for every event, so the sport never decides the
         * order.
         */
        public int getSportOrder() { return 1; }
        public int getSportId() { return 1; }
        public SortBy getSortBy() { return sortBy; }
        public Object[] getKeyMembers() { return new Object[0]; }
    }

    private static List<String> order(List<Event> events, SortBy sortBy, boolean ignorePopular) {
        EventSortKeyBuilder builder = new EventSortKeyBuilder();
        List<Event> sorted = new ArrayList<>(events);
        for (Event event : sorted) {
            event.sortBy = sortBy;
            event.ignorePopular = ignorePopular;
        }
        // Each event is compared by the key the builder makes from its current sortBy and
        // ignorePopular settings.
        sorted.sort(Comparator.comparing(builder::getSortKey));
        List<String> names = new ArrayList<>();
        for (Event event : sorted) {
            names.add(event.name);
        }
        return names;
    }

    @Test
    public void eventsByStartTimeOrByLeagueWithPopularLeaguesFirst() {
        List<Event> events = List.of(
                new Event("germany-late", "01Germany", false, 1700003000),
                new Event("england-early", "01England", true, 1700001000),
                new Event("germany-early", "01Germany", false, 1700000000),
                new Event("england-late", "01England", true, 1700004000));
        // Popular leagues first: both England games (top league) come before both Germany games,
        // each league in start order.
        assertEquals(List.of("england-early", "england-late", "germany-early", "germany-late"),
                order(events, SortBy.START_TIME, false));
        // Ignoring popularity under START_TIME gives pure start order, at 1700000000, 1700001000,
        // 1700003000 and 1700004000.
        assertEquals(List.of("germany-early", "england-early", "germany-late", "england-late"),
                order(events, SortBy.START_TIME, true));
        // By league name "01England" sorts before "01Germany", and start time orders the games
        // within each league.
        assertEquals(List.of("england-early", "england-late", "germany-early", "germany-late"),
                order(events, SortBy.LEAGUE_NAME, true));
    }

    @Test
    public void leagueKeyPutsTopLeaguesFirstAndDropsShortLeagueSort() {
        LeagueSortKeyBuilder builder = new LeagueSortKeyBuilder();
        // The key is expected to contain the league sort "001England" whole, behind a prefix built
        // from the top flag and sport order.
        assertEquals("0020001England", builder.getSortKey(league("001England", true, 1)));
        // The two-character league sort "01" does not appear in the key, which is only "0021".
        assertEquals("0021", builder.getSortKey(league("01", false, 1)));
    }

    private static LeagueSortKeyParams league(String sort, boolean top, int sportOrder) {
        return new LeagueSortKeyParams() {
            public String getLeagueSort() { return sort; }
            public boolean isTopLeague() { return top; }
            public int getSportOrder() { return sportOrder; }
            public Object[] getKeyMembers() { return new Object[0]; }
        };
    }
}
