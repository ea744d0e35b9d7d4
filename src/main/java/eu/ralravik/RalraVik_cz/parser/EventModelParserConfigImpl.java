/*
 * Mutable holder for the objects a parser run shares: build fills all four fields and returns the
 * same instance as the interface, the getters hand them out, and clean nulls them so the holder
 * can be filled again.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.EventHeap;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerInfoParseModelHolder;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerInfoParser;

public class EventModelParserConfigImpl implements EventModelParserConfig {
    private EventListEntity list;
    private EventHeap eventHeap;
    private EventModelParser.EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer;
    private BookmakerInfoParser bookmakerInfoParserHolder;

    /**
     * Overwrites every field, with null arguments too, so one instance can be reused between
     * builds.
     */
    public EventModelParserConfig build(
            EventListEntity list,
            EventHeap eventHeap,
            EventModelParser.EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer,
            BookmakerInfoParser bookmakerInfoParserHolder
    ) {
        this.list = list;
        this.eventHeap = eventHeap;
        this.eventsToRebuildProvidersContainer = eventsToRebuildProvidersContainer;
        this.bookmakerInfoParserHolder = bookmakerInfoParserHolder;
        return this;
    }

    @Override
    public void clean() {
        this.list = null;
        this.eventHeap = null;
        this.eventsToRebuildProvidersContainer = null;
        this.bookmakerInfoParserHolder = null;
    }

    @Override
    public BookmakerInfoParseModelHolder getBookmakerInfoParserHolder() {
        // Only the holder inside the stored bookmaker parser is exposed; null when none was set or
        // after clean.
        return bookmakerInfoParserHolder != null ? bookmakerInfoParserHolder.getHolder() : null;
    }

    @Override
    public EventHeap getEventHeap() {
        return eventHeap;
    }

    @Override
    public EventModelParser.EventsToRebuildProvidersContainer getEventsToRebuildProvidersContainer() {
        return eventsToRebuildProvidersContainer;
    }

    @Override
    public EventListEntity getList() {
        return list;
    }
}
