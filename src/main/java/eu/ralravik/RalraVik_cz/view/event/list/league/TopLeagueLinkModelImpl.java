/*
 * Adapts a league entity to the top league link model by passing both flags through to it. After
 * recycle drops the entity, either getter fails until a new one is set.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;

public class TopLeagueLinkModelImpl implements TopLeagueLinkModel {

    private LeagueEntity leagueEntity;

    @Override
    public boolean hasStandingInfo() {
        return leagueEntity.hasStandingInfo();
    }

    @Override
    public boolean isTopLeague() {
        return leagueEntity.isTopLeague();
    }

    public void recycle() {
        leagueEntity = null;
    }

    public void setLeagueEntity(LeagueEntity leagueEntity) {
        this.leagueEntity = leagueEntity;
    }
}
