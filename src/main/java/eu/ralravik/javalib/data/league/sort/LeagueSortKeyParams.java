/*
 * Supplies the values LeagueSortKeyBuilder reads.
 */
package eu.ralravik.javalib.data.league.sort;

import eu.ralravik.javalib.data.sort.SortKeyParams;

public interface LeagueSortKeyParams extends SortKeyParams {

    String getLeagueSort();
    boolean isTopLeague();
    int getSportOrder();
}
