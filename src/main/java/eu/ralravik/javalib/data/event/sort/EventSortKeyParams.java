/*
 * Supplies the values EventSortKeyBuilder reads. That builder does not read getSportId.
 */
package eu.ralravik.javalib.data.event.sort;

import eu.ralravik.javalib.data.sort.SortKeyParams;

public interface EventSortKeyParams extends SortKeyParams {

    boolean isIgnorePopular();
    String getEventSort();
    boolean isTopLeague();
    String getLeagueSort();
    int getStartTime();
    int getSportOrder();
    int getSportId();
    SortBy getSortBy();

}
