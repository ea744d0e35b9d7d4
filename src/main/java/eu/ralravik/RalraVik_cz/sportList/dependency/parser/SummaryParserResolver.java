/*
 * Picks and caches the parser for an event's summary tab: either a columns parser chosen from the
 * sport's event-detail layout or a parser fixed by the summary type. Both getters share one cached
 * field, and whichever first stores a parser decides what every later call to either method
 * returns, so call order matters.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.parser;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.parser.event.detail.summary.ColumnsParser;
import eu.ralravik.RalraVik_cz.parser.event.detail.summary.CyclingParser;
import eu.ralravik.RalraVik_cz.parser.event.detail.summary.GolfParser;
import eu.ralravik.RalraVik_cz.parser.event.detail.summary.HorizontalParser;
import eu.ralravik.RalraVik_cz.parser.event.detail.summary.VerticalParser;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SportSummaryType;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SummaryTabConvertViewManager;
import eu.ralravik.javalib.parser.Parser;

public class SummaryParserResolver {

    private final SummaryTabConvertViewManager summaryConvertViewManager;

    /**
     * Lazily filled and never reset; it stays null until one of the getters manages to create a
     * parser.
     */
    private Parser<EventModel> parser;

    private final SportSummaryType params;

    public SummaryParserResolver(SummaryTabConvertViewManager summaryConvertViewManager, SportSummaryType params) {
        this.summaryConvertViewManager = summaryConvertViewManager;
        this.params = params;
    }

    public Parser<EventModel> getSummaryParser() {
        if (this.parser == null) {
            // A null summary type makes this switch throw NullPointerException, and any value
            // without a case throws IllegalArgumentException; in both cases the cache stays empty,
            // so the next call tries again.
            switch (this.params) {
                case VERTICAL:
                    this.parser = new VerticalParser();
                    break;
                case HORIZONTAL:
                    this.parser = new HorizontalParser();
                    break;
                case GOLF:
                    this.parser = new GolfParser();
                    break;
                case RACING:
                    // Only the racing parser needs extra collaborators, and both are taken from
                    // the shared summary convert view manager.
                    this.parser = new CyclingParser(summaryConvertViewManager.getCyclingConvertViewManager(),
                            summaryConvertViewManager.getJerseyConvertViewManager());
                    break;
                default:
                    throw new IllegalArgumentException("Unknown summary type!!");
            }
        }
        return this.parser;
    }

    public Parser<EventModel> getSummaryParser(Sport sport) {
        if (this.parser == null) {
            // Resolves the sport's non-duel dependency config to learn its event-detail layout;
            // this lookup runs on every call until a parser is cached.
            final DependencyConfig config = DependencyConfig.forSportNoDuel(sport);
            final DependencyResolver dependency = Dependency.getForConfig(config);
            final EventDetailLayoutType eventDetailLayoutType = dependency.getEventDetailLayoutType();

            // With no layout the cache stays null and null is returned, which ParserResolverImpl
            // treats as the cue to fall back.
            if (eventDetailLayoutType != null) {
                this.parser = new ColumnsParser(summaryConvertViewManager, eventDetailLayoutType);
            }
        }

        return this.parser;
    }

}
