/*
 * Static entry point that passes each summary feed callback to the event's sport-specific summary
 * parser. That parser is found through the league's dependency resolver using the event's sport.
 * parse, startFeed and endFeed also go to EventTvParser first; row callbacks go only to the sport
 * parser. Parsers such as CyclingParser keep feed state in their fields, so the resolver must
 * return the same instance for the whole feed.
 */
package eu.ralravik.RalraVik_cz.parser.event.detail.summary;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.parser.EventDetailParser;
import eu.ralravik.RalraVik_cz.parser.EventModelParserConfigImpl;
import eu.ralravik.RalraVik_cz.parser.EventTvParser;
import eu.ralravik.javalib.parser.Parser;

public class EventSummaryParser extends EventDetailParser.Parser {

    static EventModelParserConfigImpl eventModelParserConfig = new EventModelParserConfigImpl();


    /**
     * Resolved again on every call; nothing is cached here.
     */
    private static Parser<EventModel> getParser(EventModel model) {
        return model.league.getDependencyResolver().getParserResolver().getSummaryParser(model.sport);
    }


    public static void parse(String key, String value, EventModel eventModel) {
        EventTvParser.parse(key, value, eventModel);
        getParser(eventModel).parse(eventModel, key, value);
    }

    public static void startRow(EventModel eventModel) {
        getParser(eventModel).startRow(eventModel);
    }

    public static void endRow(EventModel eventModel) {
        getParser(eventModel).endRow(eventModel);
    }

    public static void startFeed(EventModel eventModel) {
        EventTvParser.startFeed(eventModel);
        getParser(eventModel).startFeed(eventModel);
    }

    public static void endFeed(EventModel eventModel) {
        EventTvParser.endFeed(eventModel);

        getParser(eventModel).endFeed(eventModel);
    }

}
