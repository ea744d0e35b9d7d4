/*
 * Declares the source of parsers for event bookmaker data, lineups and sport-specific event
 * summaries; only the summary parser depends on the sport passed in.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.parser;

import eu.ralravik.RalraVik_cz.data.EventBookmakerModel;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.parser.Parser;

public interface ParserResolver {
    Parser<EventBookmakerModel> getBookmakerParser();

    Parser<Lineup> getLineupsParser();

    Parser<EventModel> getSummaryParser(Sport sport);
}
