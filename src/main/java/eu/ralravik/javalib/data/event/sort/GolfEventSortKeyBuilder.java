/*
 * Builds a golf participant's sort key. It joins the padded sport order and sport id, a top-league
 * flag with the league sort and the start time, and a rank section. It then appends the start time
 * again and the padded participant name. The SortBy option decides the order inside the league
 * section.
 */
package eu.ralravik.javalib.data.event.sort;

import eu.ralravik.javalib.data.sort.SortKeyBuilder;
import eu.ralravik.javalib.utils.NumberUtils;
import eu.ralravik.javalib.utils.StringUtils;

public class GolfEventSortKeyBuilder implements SortKeyBuilder<GolfEventSortKeyParams> {

    @Override
    public String getSortKey(GolfEventSortKeyParams params) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.padLeft(params.getSportOrder()+"", 3, "0"));
        sb.append(StringUtils.padLeft(params.getSportId()+"", 3, "0"));
        String leagueSort = params.getLeagueSort();
        int startTime = params.getStartTime();
        SortBy sortEventsBy = params.getSortBy();
        switch (sortEventsBy) {
            case START_TIME:
                // Under START_TIME, the flag honours isIgnorePopular. Under LEAGUE_NAME, it
                // depends only on isTopLeague.
                sb.append((params.isTopLeague() && !params.isIgnorePopular() ? "0" : "1"));
                sb.append(startTime);
                sb.append(leagueSort);
                break;
            case LEAGUE_NAME:
                sb.append((params.isTopLeague() ? "0" : "1"));
                sb.append(leagueSort);
                sb.append(startTime);
                break;
            default:
                throw new IllegalStateException("Unimplemented sort by option [" + sortEventsBy + "]!");
        }
        String rankStr = params.getEventParticipantRank();
        // A missing or empty rank writes "0000". A present rank writes "9999" before it, so ranked
        // participants compare after unranked ones at this position.
        if(rankStr == null || rankStr.isEmpty()){
            sb.append("0000");
        } else {
            sb.append("9999");
            sb.append(StringUtils.padLeft(rankStr, 4, "0"));
            // A finished event that has part-5 results gets ten zeros here. All other ranked
            // participants get the hole-info number.
            if (!params.isScheduled() && params.hasPart5Results()) {
                sb.append("0000000000");
            } else {
                String holeInfo = params.getEventParticipantHoleInfo();
                Long holeInfoAsLong;
                // Hole info counts only if it is all digits and at least three long. A null value,
                // letters or "12" all fall back to 9999999999.
                if (holeInfo == null || !holeInfo.matches("^[0-9]{3,}$")) {
                    holeInfoAsLong = 9999999999L;
                } else {
                    holeInfoAsLong = 9999999999L + NumberUtils.parseLongSafe(holeInfo);
                }
                sb.append(StringUtils.padLeft("" + holeInfoAsLong, 10, "0"));
            }
        }
        sb.append(params.getStartTime());
        // The name is padded on the right with spaces to width 10. Equal keys up to here then
        // order by name.
        sb.append(StringUtils.padRight(params.getParticipantName(), 10, " "));
        return sb.toString();
    }
}
