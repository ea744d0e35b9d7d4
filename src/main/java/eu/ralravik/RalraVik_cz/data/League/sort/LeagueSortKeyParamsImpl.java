/*
 * Supplies a league's sort key parts from its model: whether it is a top league, the shared sport
 * list's order for its sport, and its sort string.
 */
package eu.ralravik.RalraVik_cz.data.League.sort;

import eu.ralravik.RalraVik_cz.data.LeagueModel;
import eu.ralravik.RalraVik_cz.data.SportListEntity;
import eu.ralravik.javalib.data.league.sort.LeagueSortKeyParams;

public class LeagueSortKeyParamsImpl implements LeagueSortKeyParams {

    private final LeagueModel model;
    private final Object[] hashes = new Object[5];

    public LeagueSortKeyParamsImpl(LeagueModel model) {
        this.model = model;
    }

    @Override
    public Object[] getKeyMembers() {
        hashes[0] = isTopLeague();
        hashes[1] = getSportOrder();
        hashes[2] = getLeagueSort();
        return hashes;
    }

    @Override
    public String getLeagueSort() {
        return model.sort;
    }

    @Override
    public int getSportOrder() {
        return SportListEntity.getSharedInstance().getSportOrderForSort(model.sport);
    }

    @Override
    public boolean isTopLeague() {
        return model.isTopLeague();
    }

}
