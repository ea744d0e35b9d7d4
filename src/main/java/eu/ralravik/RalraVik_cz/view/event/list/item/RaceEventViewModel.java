/*
 * A read-only view of one racer's row data. RacingEventFiller uses it for the name, jerseys, rank,
 * status, time column, and the nested no-duel model it fills first.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.event.RaceResults;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;

import java.util.Set;

public interface RaceEventViewModel {

    String raceTeamNameShort();

    String racerName();

    String eventParticipantRank();

    EventStageType stageType();

    RaceResults raceResults();

    int eventParticipantStatus();

    Set<Jersey> jerseys();

    boolean isFirst();

    boolean eventParticipantOnCourse();

    NoDuelEventModel getNoDuelEventModel();

}
