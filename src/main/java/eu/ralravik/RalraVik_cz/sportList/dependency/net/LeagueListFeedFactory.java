package eu.ralravik.RalraVik_cz.sportList.dependency.net;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;

/**
 * Feed of the league list of a sport and day.
 */
public interface LeagueListFeedFactory {
    /**
     * Implementations may ignore hasOdds.
     */
    Feed make(int day, Sport sport, boolean hasOdds);
}
