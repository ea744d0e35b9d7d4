package eu.ralravik.RalraVik_cz.view.league.list;

import eu.ralravik.RalraVik_cz.sportList.Sport;

/**
 * Model of the "all matches" link row.
 */
public interface AllMatchesLinkViewModel {
    /**
     * Count for the today badge; zero hides the badge.
     */
    int getEventsCount();

    /**
     * Count for the live badge; zero hides the badge.
     */
    int getLiveEventsCount();

    Sport getSport();
}
