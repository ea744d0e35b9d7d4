/*
 * Builds an event's sort key by joining the sport order, a top-league flag, the league sort value
 * and the start time, then the event's own sort value. The SortBy option decides the order of
 * these parts, and an unknown option throws.
 */
package eu.ralravik.javalib.data.event.sort;

import eu.ralravik.javalib.data.sort.SortKeyBuilder;
import eu.ralravik.javalib.utils.StringUtils;

public class EventSortKeyBuilder implements SortKeyBuilder<EventSortKeyParams> {

    @Override
    public String getSortKey(EventSortKeyParams params) {
        StringBuilder sb = new StringBuilder();
        // The sport order goes through padLeft with width 3 and filler "0". Every key therefore
        // starts with this sport section.
        sb.append(StringUtils.padLeft(params.getSportOrder()+"", 3, "0"));
        String leagueSort = params.getLeagueSort();
        int startTime = params.getStartTime();
        SortBy sortEventsBy = params.getSortBy();
        // leagueSort must be non-null and at least two characters long, or substring throws. For
        // "AB123" the head is "AB" and the tail is "123".
        String leagueSorHead = leagueSort.substring(0, 2);
        String leagueSortTail = leagueSort.substring(2);

        switch (sortEventsBy) {
            case START_TIME:
                // This is "0" only for a top league whose popularity is not ignored. Such keys
                // compare lower here than keys with "1".
                sb.append((params.isTopLeague() && !params.isIgnorePopular() ? "0" : "1"));
                sb.append(leagueSorHead);
                sb.append(startTime);
                sb.append(leagueSortTail);
                break;
            case LEAGUE_NAME:
                String topLeague = params.isTopLeague() ? "0" : "1";
                // When popularity is ignored, the league head comes before the top-league flag, so
                // the league head decides the order first.
                if (params.isIgnorePopular()) {
                    sb.append(leagueSorHead);
                    sb.append(topLeague);
                } else {
                    sb.append(topLeague);
                    sb.append(leagueSorHead);
                }
                sb.append(leagueSortTail);
                sb.append(startTime);
                break;
            default:
                throw new IllegalStateException("Unimplemented sort by option [" + sortEventsBy + "]!");
        }

        sb.append(params.getEventSort());

        return sb.toString();
    }
}
