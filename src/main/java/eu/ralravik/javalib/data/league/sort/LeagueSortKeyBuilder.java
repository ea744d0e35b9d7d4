/*
 * Builds a league sort key from the sport order plus one, padded to three characters, then a
 * top-league flag, then the league sort value if it is long enough.
 */
package eu.ralravik.javalib.data.league.sort;

import eu.ralravik.javalib.data.sort.SortKeyBuilder;
import eu.ralravik.javalib.utils.StringUtils;

public class LeagueSortKeyBuilder implements SortKeyBuilder<LeagueSortKeyParams> {

    @Override
    public String getSortKey(LeagueSortKeyParams params) {
        String topLeague = params.isTopLeague() ? "0" : "1";
        String value = StringUtils.padLeft((params.getSportOrder() + 1) + "", 3, "0");
        String leagueSort = params.getLeagueSort();
        // A league sort that is null or shorter than three characters is dropped, and the key ends
        // at the flag. "AB" is dropped, while "ABC" is kept.
        if(leagueSort!=null && leagueSort.length() >= 3) {
            return value + topLeague + leagueSort;
        }else{
            return value + topLeague;
        }
    }
}
