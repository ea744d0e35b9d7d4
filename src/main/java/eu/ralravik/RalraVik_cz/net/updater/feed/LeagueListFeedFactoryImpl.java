package eu.ralravik.RalraVik_cz.net.updater.feed;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.LeagueListFeedFactory;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;

/**
 * The leagues-only feed of a sport and day (it carries no odds).
 */
public class LeagueListFeedFactoryImpl implements LeagueListFeedFactory {
    @Override
    public Feed make(int day, Sport sport, boolean hasOdds) {
        // hasOdds is ignored and only the sport id is passed on.
        return FeedFactory.makeLeaguesFeed(day, sport.getId());
    }
}
