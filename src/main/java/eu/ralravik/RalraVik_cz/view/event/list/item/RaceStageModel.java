/*
 * Read side of a stage row: the league, country and stage names, the ids, the stage status with
 * its type, and the main flag.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.data.EventStageType;

/**
 * Stage row of the league-stages list.
 */
public interface RaceStageModel {
    String getLeagueName();

    String getLeagueId();

    String getCountryName();

    String getStageName();

    EventStage getStageStatus();

    EventStageType getStageStatusType();

    boolean isMain();

    String getRaceStageId();
}
