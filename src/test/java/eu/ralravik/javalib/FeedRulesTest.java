/*
 * These tests fix the feed format that SimpleParser reads and hand its cells to a SimpleParsable.
 * A row is cells joined by "¬" and ended by "~", and each cell is a key and a value split by "÷".
 * The recorder collects each row's accepted cells between startRow and endRow. The last test runs
 * the same parser through SimpleParsableWrapper into LineupParser and checks where players land on
 * the formation lines.
 */
package eu.ralravik.javalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import eu.ralravik.javalib.data.event.lineup.FormationLine;
import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.Team;
import eu.ralravik.javalib.data.event.lineup.factory.ModelFactoryImpl;
import eu.ralravik.javalib.net.parser.SimpleParsable;
import eu.ralravik.javalib.parser.SimpleParsableWrapper;
import eu.ralravik.javalib.parser.SimpleParser;
import eu.ralravik.javalib.parser.event.detail.LineupParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feed format every job reads (rows, cells, key/value) and the lineup formation mapping built on it. */
public class FeedRulesTest {

    /** Records each row's accepted cells and the raw row the parser hands on. */
    static class Recorder implements SimpleParsable {
        final List<String> rows = new ArrayList<>();
        final List<String> rawRows = new ArrayList<>();
        /**
         * Replaced at every startRow, so each recorded row string holds only that row's cells.
         */
        StringBuilder row;

        public String preParse(String key, String value, Object context) {
            // Passes each value on unchanged, so the assertions see the cell text exactly as it
            // stands in the feed.
            return value;
        }

        public boolean simpleParse(String key, String value, Object context) {
            row.append(key).append('=').append(value).append(';');
            // Returning true accepts every cell the parser offers, so any cell missing from a row
            // was dropped by the parser itself.
            return true;
        }

        public void endRow(Object context, StringBuilder raw, StringBuilder parsed) {
            rows.add(row.toString());
            rawRows.add(raw.toString());
        }

        public void endFeed(Object context) {
        }

        public void startFeed(Object context) {
        }

        public void startRow(Object context) {
            row = new StringBuilder();
        }

        public Object switchContext(String key, String value, Object context) {
            // A null context keeps the same (null) context for every cell.
            return null;
        }
    }

    @Test
    public void feedRowsCellsAndEmptyValues() {
        Recorder recorder = new Recorder();
        // The cells "broken" (no "÷") and "CC÷x÷y" (two "÷") are expected to be skipped, and a row
        // left with no cells ("CC÷x÷y¬" alone) yields no row. An empty value still counts as a
        // cell, as "AB=" and "A1=" show.
        SimpleParser.parse(recorder, "AA÷1¬AB÷¬broken¬~CC÷x÷y¬DD÷2¬~A1÷¬~", null);
        assertEquals(Arrays.asList("AA=1;AB=;", "DD=2;", "A1=;"), recorder.rows);
        // The skipped "broken" cell is expected to be absent from the raw row as well.
        assertEquals("AA÷1¬AB÷¬~", recorder.rawRows.get(0));

        Recorder empty = new Recorder();
        SimpleParser.parse(empty, "", null);
        assertEquals(0, empty.rows.size());
    }

    @Test
    public void feedReadInChunksGivesTheSameRows() {
        Recorder whole = new Recorder();
        SimpleParser.parse(whole, "AA÷1¬AB÷2¬~CC÷3¬~A1÷¬~", null);
        Recorder chunked = new Recorder();
        // The chunk edges fall inside a key ("A" | "B") and between a key and its value, so rows
        // must not depend on where the input is cut. The last argument is a no-op callback.
        SimpleParser.parse(chunked, Arrays.asList("AA÷1¬A", "B÷2¬~CC÷", "3¬~A1÷¬~"), null, () -> { });
        assertEquals(whole.rows, chunked.rows);
    }

    @Test
    public void lineupPositionsMapOntoFormationLines() {
        LineupParser parser = new LineupParser(new ModelFactoryImpl());
        String feed = "LA÷Lineups¬~LB÷Starting¬~LC÷1¬LD÷1-4-4-2¬~"
                + "LH÷gk¬LI÷Keeper¬LG÷3¬LL÷1¬~LH÷p3¬LI÷Three¬LL÷3¬~LH÷p11¬LI÷Eleven¬LL÷11¬~"
                + "LH÷p12¬LI÷Twelve¬LL÷12¬~LH÷sub¬LI÷Bench¬~";
        SimpleParser.parse(new SimpleParsableWrapper(parser), feed, null);
        Lineup lineup = parser.getParsedModel();

        List<FormationLine> lines = lineup.getFormations().get(0).getLines(Team.HOME);
        assertEquals(4, lines.size());
        int[] sizes = {1, 4, 4, 2};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], lines.get(i).getPlayers().size());
        }
        assertEquals("Keeper", lines.get(0).getPlayers().get(0).getName());
        // position 3 of 1-4-4-2: second line, second slot; 11: last line, last slot
        assertEquals("Three", lines.get(1).getPlayers().get(1).getName());
        assertEquals("Eleven", lines.get(3).getPlayers().get(1).getName());
        // Nobody holds position 2, so its slot is expected to be the shared placeholder instance
        // rather than null.
        assertSame(Player.EMPTY_PLAYER_PLACEHOLDER, lines.get(1).getPlayers().get(0));
        // position 12 lies past the formation and the bench player has none: both stay in the group lists only
        assertEquals(5, lineup.getGroups().get(0).getPlayers(Team.HOME).size());
    }
}
