/*
 * Ignores templateId and builds the whole sport/day feed with the given odds flag, so calls that
 * differ only in template get the same kind of feed.
 */
package eu.ralravik.RalraVik_cz.net.updater.feed;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.dependency.net.EventListFeedFactory;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;

/**
 * The whole sport/day feed, whatever the template.
 */
public class FullFeedEventListFactory implements EventListFeedFactory {
    @Override
    public Feed make(int day, Sport sport, boolean hasOdds, String templateId) {
        return FeedFactory.makeFullFeed(day, sport, hasOdds);
    }
}
