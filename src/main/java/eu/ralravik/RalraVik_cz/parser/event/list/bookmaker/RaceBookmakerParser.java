package eu.ralravik.RalraVik_cz.parser.event.list.bookmaker;

import eu.ralravik.RalraVik_cz.data.EventBookmakerModel;
import eu.ralravik.javalib.parser.Parser;
import eu.ralravik.javalib.utils.NumberUtils;

/**
 * Parses race-specific bookmaker odds and delegates all other keys to the wrapped parser.
 */
public class RaceBookmakerParser implements Parser<EventBookmakerModel> {

    private final Parser<EventBookmakerModel> bookmakerParser;

    public RaceBookmakerParser(Parser<EventBookmakerModel> bookmakerParser) {
        this.bookmakerParser = bookmakerParser;
    }

    @Override
    public void parse(EventBookmakerModel row, String key, String value) {
        ParsedKeys parsedKey = ParsedKeys.getByIdent(key);
        // Unknown keys are dropped here and never reach the wrapped parser.
        if (parsedKey == null) return;

        switch (parsedKey) {
            case ODD_0:
                // The first character of the value is skipped before it is parsed as a number. For
                // example, "x2.5" gives 2.5, and an empty value or anything that cannot be parsed
                // gives 0.
                row.odd1 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0);
                break;
            case ODD_2_1:
                row.odd3 = NumberUtils.parseDoubleSafe(value.substring(Math.min(1, value.length())), 0);
                break;
            default:
                bookmakerParser.parse(row, key, value);
                break;
        }

    }

    @Override
    public void startFeed(EventBookmakerModel row) {
    }

    @Override
    public void startRow(EventBookmakerModel row) {
    }

    @Override
    public void endRow(EventBookmakerModel row) {
    }

    @Override
    public void endFeed(EventBookmakerModel result) {
    }

    @Override
    public EventBookmakerModel getParsedModel() {
        // This decorator keeps no model of its own, so it always returns null.
        return null;
    }
}
