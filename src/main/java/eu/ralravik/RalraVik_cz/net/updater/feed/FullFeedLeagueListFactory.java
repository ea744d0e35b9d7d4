package eu.ralravik.RalraVik_cz.net.updater.feed;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.LeagueListFeedFactory;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;

/**
 * Leagues come with their events in the whole sport/day feed.
 */
public class FullFeedLeagueListFactory implements LeagueListFeedFactory {
    @Override
    public Feed make(int day, Sport sport, boolean hasOdds) {
        // The same full feed the event list uses, with odds if asked.
        return FeedFactory.makeFullFeed(day, sport, hasOdds);
    }
}
