/*
 * Chooses the feed by template: a null templateId is passed on to the fallback factory as null,
 * and any other id gets the feed of that template's events.
 */
package eu.ralravik.RalraVik_cz.net.updater.feed;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.EventListFeedFactory;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;

/**
 * The events of one tournament template; without a template the fallback factory decides.
 */
public class LeagueEventListFactoryImpl implements EventListFeedFactory {
    private final EventListFeedFactory fallback;

    public LeagueEventListFactoryImpl(EventListFeedFactory fallback) {
        this.fallback = fallback;
    }

    @Override
    public Feed make(int day, Sport sport, boolean hasOdds, String templateId) {
        // Only null triggers the fallback; any non-null id, whatever its content, goes to the
        // league events feed.
        if (templateId == null) {
            return fallback.make(day, sport, hasOdds, null);
        }
        return FeedFactory.makeLeagueEventsFeed(day, sport, hasOdds, templateId);
    }
}
