/*
 * Adapts a LeagueEntity and a separately supplied stage name to RaceStageModel. Stage status and
 * status type are converted from the entity's ids on every call, and the name comes from the
 * constructor rather than from the entity.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.League.RaceStageInfo;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;

public class RaceStageModelImpl implements RaceStageModel {
    private final LeagueEntity leagueEntity;
    private final String stageName;

    public RaceStageModelImpl(LeagueEntity leagueEntity, String stageName) {
        this.leagueEntity = leagueEntity;
        this.stageName = stageName;
    }

    @Override
    public String getLeagueName() {
        // The league name is the entity's short name, and the league id is its template id.
        return leagueEntity.getShortName();
    }

    @Override
    public String getLeagueId() {
        return leagueEntity.getTemplateId();
    }

    @Override
    public String getCountryName() {
        return leagueEntity.getCountryName();
    }

    @Override
    public String getStageName() {
        return stageName;
    }

    @Override
    public EventStage getStageStatus() {
        return EventStage.getById(leagueEntity.getStageStatusId());
    }

    @Override
    public EventStageType getStageStatusType() {
        return EventStageType.getById(leagueEntity.getStageStatusTypeId());
    }

    @Override
    public boolean isMain() {
        RaceStageInfo raceStageInfo = leagueEntity.getRaceStageInfo();
        // A missing RaceStageInfo counts as not main, so such entities never get the main-stage
        // handling in RaceStageHolderFiller.
        return raceStageInfo != null && raceStageInfo.isMain();
    }

    @Override
    public String getRaceStageId() {
        return leagueEntity.getTournamentStageId();
    }
}
