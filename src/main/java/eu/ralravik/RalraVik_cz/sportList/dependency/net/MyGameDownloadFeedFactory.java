package eu.ralravik.RalraVik_cz.sportList.dependency.net;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.net.updater.event.list.feed.SportAndDayDependentFeed;

/**
 * Feed a my-game event is downloaded with.
 */
public interface MyGameDownloadFeedFactory {
    /**
     * templateId may be null.
     */
    SportAndDayDependentFeed make(int day, Sport sport, boolean hasOdds, String templateId);
}
