/*
 * Supplies the ordering values for a golf event: league sort, participant rank, schedule state,
 * presence of a fifth-part home result, hole info, start time, participant name, chosen sort mode,
 * top-league flag and sport order. getKeyMembers packs these ten into one reused array in that
 * order, and each getter reads the event model, its league or the sort parameters directly.
 */
package eu.ralravik.RalraVik_cz.data.event.sort;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortParams;
import eu.ralravik.javalib.data.event.sort.GolfEventSortKeyParams;
import eu.ralravik.javalib.data.event.sort.SortBy;

public class GolfEventSortKeyParamsImpl implements GolfEventSortKeyParams {

    private final EventModel model;
    private final SortParams paramsSort;

    //array to be standalone (no heap alloc)
    private final Object[] hashes = new Object[10];

    public GolfEventSortKeyParamsImpl(EventModel model, SortParams paramsSort) {
        this.model = model;
        this.paramsSort = paramsSort;
    }

    @Override
    public String getEventParticipantHoleInfo() {
        return model.eventParticipantHoleInfo;
    }

    @Override
    public String getEventParticipantRank() {
        return model.eventParticipantRank;
    }

    @Override
    public Object[] getKeyMembers() {
        // This order differs from the plain event key, with league sort first and the top-league
        // flag near the end. The same array object is returned each time and is overwritten on
        // every call.
        hashes[0] = getLeagueSort();
        hashes[1] = getEventParticipantRank();
        hashes[2] = isScheduled();
        hashes[3] = hasPart5Results();
        hashes[4] = getEventParticipantHoleInfo();
        hashes[5] = getStartTime();
        hashes[6] = getParticipantName();
        hashes[7] = getSortBy();
        hashes[8] = isTopLeague();
        hashes[9] = getSportOrder();
        return hashes;
    }

    @Override
    public String getLeagueSort() {
        return model.league.getSort();
    }

    @Override
    public String getParticipantName() {
        // The participant name is taken from the model's home name field.
        return model.homeName;
    }

    @Override
    public SortBy getSortBy() {
        return SortByTypes.getSelected().getSortBy();
    }

    @Override
    public int getSportId() {
        // Unlike the other key implementations, the sport id is read straight from the model
        // without a formatter.
        return model.sportId;
    }

    @Override
    public int getSportOrder() {
        return model.league.getSortKeyParams().getSportOrder();
    }

    @Override
    public int getStartTime() {
        return model.startTime;
    }

    @Override
    public boolean hasPart5Results() {
        // True only when a PART_5 home result is present, since a null result counts as absent.
        return model.getHomeResult(EventResultType.PART_5) != null;
    }

    @Override
    public boolean isIgnorePopular() {
        return paramsSort.isIgnorePopular();
    }

    @Override
    public boolean isScheduled() {
        return model.isScheduled();
    }

    @Override
    public boolean isTopLeague() {
        return model.league.isTopLeague();
    }
}
