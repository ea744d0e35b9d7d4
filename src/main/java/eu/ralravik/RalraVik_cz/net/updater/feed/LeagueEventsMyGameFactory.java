package eu.ralravik.RalraVik_cz.net.updater.feed;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.MyGameDownloadFeedFactory;
import eu.ralravik.javalib.net.updater.event.list.feed.SportAndDayDependentFeed;

/**
 * A my-game event comes with the feed of its tournament template; without a template the fallback
 * factory decides.
 */
public class LeagueEventsMyGameFactory implements MyGameDownloadFeedFactory {
    private final MyGameDownloadFeedFactory fallback;

    public LeagueEventsMyGameFactory(MyGameDownloadFeedFactory fallback) {
        this.fallback = fallback;
    }

    @Override
    public SportAndDayDependentFeed make(int day, Sport sport, boolean hasOdds, String templateId) {
        // Only null takes the fallback, and the fallback is passed null, so it gets no template to
        // narrow by.
        if (templateId == null) {
            return fallback.make(day, sport, hasOdds, null);
        }
        return FeedFactory.makeLeagueEventsFeed(day, sport, hasOdds, templateId);
    }
}
