package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list;

/**
 * Label of a stage row: the league (stage) name or the stage start time.
 */
public enum RaceStageType {
    WITH_LEAGUE_NAME,
    WITH_START_TIME
}
