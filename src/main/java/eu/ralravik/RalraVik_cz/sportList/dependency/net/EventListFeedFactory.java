package eu.ralravik.RalraVik_cz.sportList.dependency.net;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;

/**
 * Feed of an event list of a sport and day, optionally of one tournament template.
 */
public interface EventListFeedFactory {
    /**
     * templateId is null when the whole list is wanted.
     */
    Feed make(int day, Sport sport, boolean hasOdds, String templateId);
}
