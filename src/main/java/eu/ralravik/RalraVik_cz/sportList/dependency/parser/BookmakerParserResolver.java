package eu.ralravik.RalraVik_cz.sportList.dependency.parser;

import eu.ralravik.RalraVik_cz.data.EventBookmakerModel;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerParser;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.RaceBookmakerParser;
import eu.ralravik.javalib.parser.Parser;

/**
 * Creates the bookmaker parser on first use and keeps it; races read their extra outcomes on top
 * of the standard parser.
 */
public class BookmakerParserResolver {
    private final BookmakerParserType type;
    private Parser<EventBookmakerModel> parser;

    public BookmakerParserResolver(BookmakerParserType type) {
        this.type = type;
    }

    public Parser<EventBookmakerModel> getParser() {
        // Made once per resolver on first use; the null check takes no lock.
        if (parser == null) {
            // A null type throws NullPointerException here; any type other than RACE gets the
            // standard parser.
            switch (type) {
                case RACE:
                    // The race parser wraps its own standard parser instance.
                    parser = new RaceBookmakerParser(new BookmakerParser());
                    break;
                default:
                    parser = new BookmakerParser();
                    break;
            }
        }
        return parser;
    }
}
