/*
 * Supplies event-detail parsers: bookmaker parsing is delegated to a resolver built from the
 * bookmaker parser type, lineups get a new parser on every call, and summaries come from a
 * SummaryParserResolver that tries the sport's columns layout before the configured summary type.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.parser;

import eu.ralravik.RalraVik_cz.data.EventBookmakerModel;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SportSummaryType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SummaryTabConvertViewManager;
import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.data.event.lineup.factory.ModelFactoryImpl;
import eu.ralravik.javalib.parser.Parser;
import eu.ralravik.javalib.parser.event.detail.LineupParser;

public class ParserResolverImpl implements ParserResolver {

    private final SummaryParserResolver summaryParserResolver;
    private final BookmakerParserResolver bookmakerParserResolver;

    public ParserResolverImpl(SportSummaryType type, BookmakerParserType bookmakerParserType) {
        // Each instance owns its own summary convert view manager and summary resolver, so cached
        // summary parsers are not shared between ParserResolverImpl instances.
        summaryParserResolver = new SummaryParserResolver(new SummaryTabConvertViewManager(), type);
        bookmakerParserResolver = new BookmakerParserResolver(bookmakerParserType);
    }

    @Override
    public Parser<EventBookmakerModel> getBookmakerParser() {
        return bookmakerParserResolver.getParser();
    }

    @Override
    public Parser<Lineup> getLineupsParser() {
        return new LineupParser(new ModelFactoryImpl());
    }

    @Override
    public Parser<EventModel> getSummaryParser(Sport sport) {
        // Because SummaryParserResolver caches one parser for both lookups, after the first
        // non-null result every later call returns that parser whatever sport is passed.
        Parser<EventModel> parser = summaryParserResolver.getSummaryParser(sport);
        // falls back to the summary-type parser when the sport has no columns layout
        if(parser == null) {
            parser = summaryParserResolver.getSummaryParser();
        }

        return parser;
    }
}
