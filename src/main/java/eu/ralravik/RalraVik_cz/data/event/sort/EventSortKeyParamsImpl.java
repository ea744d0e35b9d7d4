/*
 * Supplies the values by which an event is ordered in a list, read from the event model, its
 * league, the current sort setting and the sort parameters. getKeyMembers gathers six of them into
 * one array in a fixed order to form the sort key, while the other getters expose single values.
 */
package eu.ralravik.RalraVik_cz.data.event.sort;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.sort.SportIdFormatter;
import eu.ralravik.RalraVik_cz.sportList.dependency.sortKeyParams.SortParams;
import eu.ralravik.javalib.data.event.sort.EventSortKeyParams;
import eu.ralravik.javalib.data.event.sort.SortBy;

public class EventSortKeyParamsImpl implements EventSortKeyParams {

    private final EventModel model;
    private final SortParams paramsSort;
    private final SportIdFormatter sportIdFormatter;

    //array to be standalone (no heap alloc)
    private final Object[] hashes = new Object[6];

    public EventSortKeyParamsImpl(EventModel model, SortParams paramsSort, SportIdFormatter sportIdFormatter) {
        this.model = model;
        this.paramsSort = paramsSort;
        this.sportIdFormatter = sportIdFormatter;
    }

    @Override
    public String getEventSort() {
        return model.sort;
    }

    @Override
    public Object[] getKeyMembers() {
        // Slot order is the key's order: top-league flag first, then the chosen sort mode, league
        // sort, start time, event sort and sport order. The same array object is filled and
        // returned on every call, so a caller that keeps an earlier result sees it overwritten.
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
        // The sport id goes through the formatter rather than being taken raw from the model.
        return sportIdFormatter.formatIdForSport(model.sport);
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
    public boolean isIgnorePopular() {
        return paramsSort.isIgnorePopular();
    }

    @Override
    public boolean isTopLeague() {
        return model.league.isTopLeague();
    }
}
