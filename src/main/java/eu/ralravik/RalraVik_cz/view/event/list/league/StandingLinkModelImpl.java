/*
 * Forwards the standings questions to the LeagueEntity currently set; recycle drops it, and any
 * getter called before setLeagueEntity or after recycle throws NullPointerException.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;

public class StandingLinkModelImpl implements StandingLinkModel {

    private LeagueEntity leagueEntity;

    @Override
    public boolean hasStandingInfo() {
        return leagueEntity.hasStandingInfo();
    }

    @Override
    public int getStandingInfo() {
        return leagueEntity.getStandingInfo();
    }

    @Override
    public boolean hasLiveTable() {
        return leagueEntity.hasLiveTable();
    }

    public void recycle() {
        leagueEntity = null;
    }

    public void setLeagueEntity(LeagueEntity leagueEntity) {
        // Replacing the entity redirects every getter to the new league at once.
        this.leagueEntity = leagueEntity;
    }
}
