/*
 * Contract for the objects a parser run shares: the event list, event heap, rebuild container and
 * bookmaker holder, plus clean to drop them after use.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.EventHeap;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerInfoParseModelHolder;

public interface EventModelParserConfig {

    void clean();

    BookmakerInfoParseModelHolder getBookmakerInfoParserHolder();

    EventHeap getEventHeap();

    EventModelParser.EventsToRebuildProvidersContainer getEventsToRebuildProvidersContainer();

    EventListEntity getList();
}
