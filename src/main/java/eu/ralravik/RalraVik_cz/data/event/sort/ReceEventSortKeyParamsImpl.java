/*
 * Supplies ordering values for race events, and differs from the plain event key in two places.
 * The event sort puts a four-digit race-result position before the participant's name, and the
 * start time comes from the league's race stage rather than from the event. getKeyMembers fills a
 * reused six-slot array in the same order as the plain implementation.
 */
package eu.ralravik.RalraVik_cz.data.event.sort;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;
import eu.ralravik.RalraVik_cz.data.sort.SportIdFormatter;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortParams;
import eu.ralravik.javalib.data.event.sort.EventSortKeyParams;
import eu.ralravik.javalib.data.event.sort.SortBy;
import eu.ralravik.javalib.utils.StringUtils;

public class ReceEventSortKeyParamsImpl implements EventSortKeyParams {
    private final EventModel model;
    private final SortParams paramsSort;
    private final SportIdFormatter sportIdFormatter;

    //array to be standalone (no heap alloc)
    private final Object[] hashes = new Object[6];

    public ReceEventSortKeyParamsImpl(EventModel model, SortParams paramsSort, SportIdFormatter sportIdFormatter) {
        this.model = model;
        this.paramsSort = paramsSort;
        this.sportIdFormatter = sportIdFormatter;
    }

    @Override
    public String getEventSort() {
        // padLeft pads to four characters with zeros, so a race sort of 7 with home name Rider
        // gives "0007Rider". Events without race results get the "9999" prefix, which in string
        // order comes after any lower padded position.
        String prefix = model.raceResults == null ? StringUtils.padLeft("9999", 4, "0") : StringUtils.padLeft(model.raceResults.getSort()+"", 4, "0");
        return   prefix + model.homeName;
    }

    @Override
    public Object[] getKeyMembers() {
        hashes[0] = isTopLeague();
        hashes[1] = getSortBy();
        hashes[2] = getLeagueSort();
        hashes[3] = getStartTime();
        hashes[4] = getEventSort();
        hashes[5] = getSportOrder();
        return hashes;
    }

    @Override
    public String getLeagueSort() {
        return model.league.getModel().sort;
    }

    @Override
    public SortBy getSortBy() {
        return SortByTypes.getSelected().getSortBy();
    }

    @Override
    public int getSportId() {
        return sportIdFormatter.formatIdForSport(model.sport);
    }

    @Override
    public int getSportOrder() {
        return model.league.getSortKeyParams().getSportOrder();
    }

    @Override
    public int getStartTime() {
        // With no race stage info the start time is 0.
        RaceStageInfo ri = model.league.getRaceStageInfo();
        return ri==null ? 0 : ri.startTime();
    }

    @Override
    public boolean isIgnorePopular() {
        return paramsSort.isIgnorePopular();
    }

    @Override
    public boolean isTopLeague() {
        return model.league.isTopLeague();
    }
}
