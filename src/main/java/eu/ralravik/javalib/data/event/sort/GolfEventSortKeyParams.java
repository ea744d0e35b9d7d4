/*
 * Supplies the values GolfEventSortKeyBuilder reads. The rank, hole info, scheduled flag and
 * part-5 results flag decide the rank section of the key.
 */
package eu.ralravik.javalib.data.event.sort;

import eu.ralravik.javalib.data.sort.SortKeyParams;

public interface GolfEventSortKeyParams extends SortKeyParams {

    boolean isIgnorePopular();
    boolean isTopLeague();
    String getLeagueSort();
    int getStartTime();
    int getSportOrder();
    int getSportId();
    SortBy getSortBy();
    String getEventParticipantRank();
    boolean hasPart5Results();
    String getParticipantName();
    boolean isScheduled();
    String getEventParticipantHoleInfo();
}
