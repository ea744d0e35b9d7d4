/*
 * Ignores templateId and builds the whole sport/day feed with the given odds flag, returned as the
 * SportAndDayDependentFeed the my-game interface requires.
 */
package eu.ralravik.RalraVik_cz.net.updater.feed;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.MyGameDownloadFeedFactory;
import eu.ralravik.javalib.net.updater.event.list.feed.SportAndDayDependentFeed;

/**
 * A my-game event comes with the whole sport/day feed.
 */
public class FullFeedMyGameFactory implements MyGameDownloadFeedFactory {
    @Override
    public SportAndDayDependentFeed make(int day, Sport sport, boolean hasOdds, String templateId) {
        return FeedFactory.makeFullFeed(day, sport, hasOdds);
    }
}
